/*
 * Declares access to a possibly null ContentPlayerViewController and a release operation.
 */
package app.player2;

import androidx.annotation.Nullable;

import jp.co.weltalin.android.ymlv.player.content.common.ContentPlayerViewController;

public interface PlayerControllerProvider {

    @Nullable
    ContentPlayerViewController getController();

    void release();
}
