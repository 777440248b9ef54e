/*
 * Logs the change of the FIDO last failure time from the previous log entry to the new one once
 * shared data reports it was updated, tagged with FidoBaseActivity's log tag.
 */
package jp.co.weltalin.yconnect.sso.fido;

import net.calnovan.AppLogger;
import jp.co.weltalin.yconnect.data.storage.FidoLogList;
import jp.co.weltalin.yconnect.sso.share.SharedDataUpdateListener;

final class FailureTimeCallback implements SharedDataUpdateListener {
    final FidoLogList.FidoLog previousLog;
    final FidoLogList.FidoLog newLog;

    FailureTimeCallback(FidoLogList.FidoLog previousLog, FidoLogList.FidoLog newLog) {
        this.previousLog = previousLog;
        this.newLog = newLog;
    }

    @Override
    public final void onUpdated() {
        String tag = FidoBaseActivity.getTag();
        StringBuilder builder = new StringBuilder().append("updated last failure time ");
        FidoLogList.FidoLog previous = previousLog;
        // A missing previous entry prints as "null", while newLog is read without a check and must
        // be non-null.
        AppLogger.log(tag, builder.append(previous != null ? Long.valueOf(previous.getLastFailureTime()) : null).append(" to ").append(newLog.getLastFailureTime()).toString());
    }
}
