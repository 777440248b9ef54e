/*
 * Fields are public and mutable, filled by whoever builds the model. isEmpty checks only the two
 * names with TextUtils.isEmpty, so null or "" on either side makes the model empty, while missing
 * scores, links or stadium do not.
 */
package app.ad;

import android.text.TextUtils;

/**
 * Score of one game shown in a game-list result: both sides' name, score and link, the combined
 * score text and the game's stadium, status and sub score. Subclasses pick the detail view.
 */
public abstract class GameDetailScoreModel implements AdContent {

    public String firstName;
    public String firstScore;
    public String firstLink;

    public String secondName;
    public String secondScore;
    public String secondLink;

    public String scoreText;
    public String stadium;
    public String status;
    public String subScore;

    /**
     * A score needs both sides' names.
     */
    @Override
    public boolean isEmpty() {
        return TextUtils.isEmpty(firstName) || TextUtils.isEmpty(secondName);
    }
}
