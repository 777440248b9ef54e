/*
 * Supplies every subclass with the same base view: a score-team layout bound to a
 * GameDetailScoreModel. Any other content type, null included, yields null, and each subclass
 * builds only the detail view.
 */
package jp.co.weltalin.android.sports.sportsnavi.frontend.game;

import android.view.LayoutInflater;
import android.view.View;

import app.ad.AdContent;
import app.ad.GameDetailScoreModel;
import app.databinding.GameDetailScoreTeamBinding;

public abstract class BaseGameViewFactory implements GameViewFactory {
    @Override
    public View createBaseView(AdContent adContent, LayoutInflater inflater) {
        if (adContent instanceof GameDetailScoreModel == false) {
            return null;
        }
        GameDetailScoreTeamBinding binding = GameDetailScoreTeamBinding.inflate(inflater);
        binding.setScore((GameDetailScoreModel) adContent);
        return binding.getRoot();
    }

}
