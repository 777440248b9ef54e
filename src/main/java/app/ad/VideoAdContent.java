/*
 * Video ad content that keeps the inherited emptiness test and builds a new GameInfoViewFactory on
 * each createView call.
 */
package app.ad;

import jp.co.weltalin.android.sports.sportsnavi.frontend.game.GameInfoViewFactory;
import jp.co.weltalin.android.sports.sportsnavi.frontend.game.GameViewFactory;

public class VideoAdContent extends GameDetailScoreModel {
    public VideoAdContent(){

    }

    @Override
    public GameViewFactory createView() {
        return new GameInfoViewFactory();
    }
}
