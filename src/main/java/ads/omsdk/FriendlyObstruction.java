/*
 * Bundles a view, its friendly-obstruction type and a description so they can be registered with
 * an ad session later. Equality and hash depend only on the view, so two instances wrapping the
 * same view count as duplicates in sets and maps.
 */
package ads.omsdk;

import android.view.View;

import androidx.annotation.Nullable;

import jp.co.weltalin.android.ads.sharedlib.omsdk.YJFriendlyObstructionType;

/**
 * Storing information to register a FriendlyObstruction with the session.
 */
public class FriendlyObstruction {
    private View view;
    private YJFriendlyObstructionType obstructionType;
    private String description;

    public FriendlyObstruction(View v, YJFriendlyObstructionType type, String description) {
        this.view = v;
        this.obstructionType = type;
        this.description = description;
    }

    public View getView() {
        return view;
    }

    public String getDescription() {
        return description;
    }

    public YJFriendlyObstructionType getObstructionType() {
        return obstructionType;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // Views are compared by reference, so type and description are ignored. A null argument
        // fails instanceof and yields false.
        return (obj instanceof FriendlyObstruction) && ((FriendlyObstruction) obj).getView() == this.view;
    }

    @Override
    public int hashCode() {
        // Requires a non-null view; a view constructed as null throws NullPointerException here.
        return this.view.hashCode();
    }
}
