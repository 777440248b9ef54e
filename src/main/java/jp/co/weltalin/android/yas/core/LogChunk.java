/*
 * Holds one chunk of logs as two lists, the log IDs and the log messages. Both input lists are
 * copied, so later changes by the caller, such as clearing a reused buffer, do not alter the
 * chunk.
 */
package jp.co.weltalin.android.yas.core;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * チャンク単位のログ、およびそのIDのリスト
 *
 */

class LogChunk {

    /**
     * ログのユニークIDリスト
     */
    private List<Long> ids;

    /**
     * ログのメッセージリスト
     */
    private List<String> messages;

    LogChunk(List<Long> ids, List<String> messages) {

        // nullが渡された場合は空のリストのままとする
        this.ids = new ArrayList<Long>();
        this.messages = new ArrayList<String>();

        // If either list is null, both lists stay empty, so a chunk never holds IDs without
        // messages or messages without IDs.
        if (ids == null || messages == null) {
            return;
        }

        copyIds(ids);
        copyMessages(messages);

    }

    private void copyIds(@NonNull List<Long> src) {

        List<Long> copiedIds = new ArrayList<Long>();

        for (Long id : src) {
            copiedIds.add(id);
        }

        this.ids = copiedIds;

    }

    private void copyMessages(@NonNull List<String> src) {

        List<String> copiedMessages = new ArrayList<String>();

        for (String s : src) {
            copiedMessages.add(s);
        }

        this.messages = copiedMessages;

    }

    List<Long> getIds() {
        return ids;
    }

    List<String> getMessages() {
        return messages;
    }

}
