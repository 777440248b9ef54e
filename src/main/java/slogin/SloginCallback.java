package slogin;

import java.util.EventListener;

/**
 * Slogin的コールバック。
 */
public interface SloginCallback extends EventListener {

    /**
     * Sloginが成功したとき。
     *
     */
    void onSloginSuccess();

    /**
     * Sloginが失敗したとき。
     */
    void onFailure(String errorCode);
}
