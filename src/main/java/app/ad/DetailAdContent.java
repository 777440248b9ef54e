/*
 * Detail ad content that adds required texts to the inherited emptiness test and builds its view
 * with a new ScoreItemBuilder.
 */
package app.ad;

import android.text.TextUtils;

import jp.co.weltalin.android.sports.sportsnavi.frontend.game.GameViewFactory;
import jp.co.weltalin.android.sports.sportsnavi.frontend.game.ScoreItemBuilder;

public class DetailAdContent extends GameDetailScoreModel {

    public String headline;
    public String subline;
    public String badge;
    public String imageUrl;
    public String linkUrl;

    public DetailAdContent(){

    }

    @Override
    public boolean isEmpty() {
        return super.isEmpty()
                || TextUtils.isEmpty(headline)
                || TextUtils.isEmpty(badge)
                || TextUtils.isEmpty(linkUrl);
    }

    @Override
    public GameViewFactory createView() {
        return new ScoreItemBuilder();
    }
}
