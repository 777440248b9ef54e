/*
 * Callbacks a sender uses to report an item index, its removal, and attachment.
 */
package app.callback;

import jp.co.weltalin.android.sports.sportsnavi.DisplayUtil;

public interface Listener<S> {

    void notifyItem(S sender, int index);

    void notifyRemoved(S sender);

    void notifyAttached(S sender, DisplayUtil displayUtils);

}
