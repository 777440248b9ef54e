/*
 * Detail-view factory for VideoAdContent: it inflates the score header layout and binds the
 * content as its model; any other content type gives null.
 */
package jp.co.weltalin.android.sports.sportsnavi.frontend.game;

import android.view.LayoutInflater;
import android.view.View;

import app.ad.AdContent;
import app.ad.VideoAdContent;
import app.databinding.GameDetailHeaderWsScoreBinding;

public class GameInfoViewFactory extends BaseGameViewFactory {
    @Override
    public View createDetailView(AdContent adContent, LayoutInflater inflater) {
        if (adContent instanceof VideoAdContent == false) {
            return null;
        }
        GameDetailHeaderWsScoreBinding binding = GameDetailHeaderWsScoreBinding.inflate(inflater);
        binding.setScoreModel((VideoAdContent) adContent);
        return binding.getRoot();
    }
}
