/*
 * Link ad content carrying a url and label; it keeps the inherited emptiness test and builds a new
 * GameDetailScoreViewFactory on each createView call.
 */
package app.ad;

import jp.co.weltalin.android.sports.sportsnavi.frontend.game.GameDetailScoreViewFactory;
import jp.co.weltalin.android.sports.sportsnavi.frontend.game.GameViewFactory;

public class LinkAdContent extends GameDetailScoreModel {
    public LinkAdContent(){

    }

    public String url;
    public String label;

    @Override
    public GameViewFactory createView() {
        return new GameDetailScoreViewFactory();
    }

}
