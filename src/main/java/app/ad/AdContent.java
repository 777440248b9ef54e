/*
 * Ad body contract: an emptiness test, which AdGroup.isInvalid consults, plus a factory for its
 * view.
 */
package app.ad;

import jp.co.weltalin.android.sports.sportsnavi.frontend.game.GameViewFactory;

public interface AdContent {
    boolean isEmpty();
    GameViewFactory createView();
}
