/*
 * Binds one pickup game to a card: a title, a subtitle, a center icon chosen by resource id, and
 * left and right logos whose visibility follows flags on the game. setGame stores the game, sets
 * dirty bit 1 and requests a rebind, while invalidateAll sets bit 2. executeBindings takes and
 * clears the flags and, when either low bit is set, derives every value from the game and applies
 * them together. The static block lists three layout areas that are found by resource id.
 */
package app.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.article2.BindingAdapters;
import jp.co.weltalin.android.sports.sportsnavi.R;
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.OlympicGuidancePickupGame;

public class OlympicPickupBinding extends ItemOlympicPickupGameBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Bit 1 marks a new game and bit 2 a full rebind. -1 holds every bit until invalidateAll in
     * the constructor leaves just 2.
     */
    private long mDirtyFlags = -1L;

    public OlympicPickupBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        this(component, root, mapBindings(component, root, 9, sIncludes, sViewsWithIds));
    }

    private OlympicPickupBinding(DataBindingComponent component, View root, Object[] objects) {
        // Slots 6 to 8 are the areas listed in the static block; the other slots hold the views
        // that mapBindings finds by their binding tags.
        super(component, root, 0, (ImageView)objects[4], (ImageView)objects[5], (ConstraintLayout)objects[8], (ImageView)objects[3], (TextView)objects[2], (ConstraintLayout)objects[7], (ConstraintLayout)objects[6], (TextView)objects[1]);
        this.mboundView0 = (ConstraintLayout)objects[0];
        this.mboundView0.setTag((Object)null);
        this.leftLogo.setTag((Object)null);
        this.rightLogo.setTag((Object)null);
        this.centerIcon.setTag((Object)null);
        this.statusText.setTag((Object)null);
        this.titleText.setTag((Object)null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean handled = true;
        switch(variableId) {
        case 7:
            // Id 7 is the same id setGame reports to property listeners. Other ids return false.
            this.setGame((OlympicGuidancePickupGame)variable);
            break;
        default:
            handled = false;
        }

        return handled;
    }

    @Override
    public void setGame(@Nullable OlympicGuidancePickupGame game) {
        this.pickupGame = game;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        OlympicGuidancePickupGame game = this.pickupGame;
        int leftLogoVisibility = 0;
        String status = null;
        int iconResId = 0;
        String title = null;
        boolean iconHidden;
        boolean rightLogoVisible;
        int centerIconVisibility;
        int rightLogoVisibility;
        int statusVisibility;
        int titleVisibility;
        // With a null game every flag stays false and both strings stay null, which gives a
        // visible icon with resource 0, both logos gone, and the status and title gone.
        if ((dirtyFlags & 3L) != 0L) {
            iconHidden = false;
            rightLogoVisible = false;
            boolean leftLogoVisible = false;
            if (game != null) {
                iconResId = game.getStatusLabel();
                status = game.getSubTitle();
                iconHidden = game.isNotStarted();
                rightLogoVisible = game.isFinal();
                leftLogoVisible = game.isJapaneseAthlete();
                title = game.getTitle();
            }

            if ((dirtyFlags & 3L) != 0L) {
                if (iconHidden) {
                    dirtyFlags |= 2048L;
                } else {
                    dirtyFlags |= 1024L;
                }
            }

            if ((dirtyFlags & 3L) != 0L) {
                if (rightLogoVisible) {
                    dirtyFlags |= 8L;
                } else {
                    dirtyFlags |= 4L;
                }
            }

            if ((dirtyFlags & 3L) != 0L) {
                if (leftLogoVisible) {
                    dirtyFlags |= 32L;
                } else {
                    dirtyFlags |= 16L;
                }
            }

            // TextUtils.isEmpty is true for null as well as for an empty string, so a missing
            // subtitle hides the status text rather than leaving a blank line.
            boolean statusEmpty = TextUtils.isEmpty(status);
            // 0 is View.VISIBLE and 8 is View.GONE. So a game that has not started hides the
            // center icon, a final game shows the right logo, and a Japanese-athlete game shows
            // the left logo.
            centerIconVisibility = iconHidden ? 8 : 0;
            rightLogoVisibility = rightLogoVisible ? 0 : 8;
            leftLogoVisibility = leftLogoVisible ? 0 : 8;
            boolean titleEmpty = TextUtils.isEmpty(title);
            if ((dirtyFlags & 3L) != 0L) {
                if (statusEmpty) {
                    dirtyFlags |= 128L;
                } else {
                    dirtyFlags |= 64L;
                }
            }

            if ((dirtyFlags & 3L) != 0L) {
                if (titleEmpty) {
                    dirtyFlags |= 512L;
                } else {
                    dirtyFlags |= 256L;
                }
            }

            statusVisibility = statusEmpty ? 8 : 0;
            titleVisibility = titleEmpty ? 8 : 0;
        } else {
            titleVisibility = 0;
            statusVisibility = 0;
            centerIconVisibility = 0;
            rightLogoVisibility = 0;
        }

        if ((dirtyFlags & 3L) != 0L) {
            this.leftLogo.setVisibility(leftLogoVisibility);
            this.rightLogo.setVisibility(rightLogoVisibility);
            this.centerIcon.setVisibility(centerIconVisibility);
            // The icon image comes from getStatusLabel as a resource id, and it is set even when
            // the icon is hidden.
            BindingAdapters.bindImageByResourceId(this.centerIcon, iconResId);
            TextViewBindingAdapter.setText(this.statusText, status);
            this.statusText.setVisibility(statusVisibility);
            TextViewBindingAdapter.setText(this.titleText, title);
            this.titleText.setVisibility(titleVisibility);
        }

    }

    static {
        sIncludes = null;
        // Maps the three area view ids to array slots 6, 7 and 8 so mapBindings can place them.
        SparseIntArray viewsWithIds = new SparseIntArray();
        sViewsWithIds = viewsWithIds;
        viewsWithIds.put(R.id.olympic_pickup_game_text_area, 6);
        viewsWithIds.put(R.id.olympic_pickup_game_subtitle_area, 7);
        viewsWithIds.put(R.id.olympic_pickup_game_icon_area, 8);
    }
}
