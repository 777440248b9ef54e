/*
 * Holds the concrete views of the medal row and copies the fields of an OlympicGuidanceMedal into
 * them. The constructor maps the layout's tagged views into a five-slot array and keeps the root
 * and the four text views. It then calls invalidateAll so the first bind covers everything.
 * setMedal and setVariable store the medal, set a dirty bit and request a rebind. executeBindings
 * later reads and clears the bits under the instance lock and rewrites all four texts.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.weltalin.android.sports.sportsnavi.R;

/**
 * Binds the item_olympic_medal layout to ItemOlympicMedalBinding.
 */
public class ItemOlympicMedalBindingImpl extends ItemOlympicMedalBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is always the root; the four ids registered here fill slots 1 to 4 of the array
        // that the private constructor casts field by field.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.olympic_medal_title, 1);
        sViewsWithIds.put(R.id.olympic_medal_gold, 2);
        sViewsWithIds.put(R.id.olympic_medal_silver, 3);
        sViewsWithIds.put(R.id.olympic_medal_bronze, 4);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView titleText;
    @NonNull
    private final android.widget.TextView goldText;
    @NonNull
    private final android.widget.TextView silverText;
    @NonNull
    private final android.widget.TextView bronzeText;

    public ItemOlympicMedalBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the slot count, the root plus the four ids from the static block; it must grow if a
        // view is added there.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ItemOlympicMedalBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag on the root before setRootTag below stores this binding against
        // that view.
        this.mboundView0.setTag(null);
        this.titleText = (android.widget.TextView) bindings[1];
        this.goldText = (android.widget.TextView) bindings[2];
        this.silverText = (android.widget.TextView) bindings[3];
        this.bronzeText = (android.widget.TextView) bindings[4];
        setRootTag(root);
        // Runs last, after every view field is assigned, because the rebind it requests reads
        // those fields.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 is the invalidate-all bit and 0x1 is the medal bit set by setMedal; plain
            // assignment here drops any earlier bits, since 0x2 already means rebind everything.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            // Id 1 is the medal variable; any other id returns false to tell the caller the
            // variable was not taken.
            case 1:
                // A value of any other type makes this cast throw ClassCastException.
                setMedal((jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.OlympicGuidanceMedal) variable);
                return true;
        }
        return false;
    }

    @Override
    public void setMedal(@Nullable jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.OlympicGuidanceMedal medal) {
        // Replaces any earlier medal; passing null is allowed and clears the row's texts at the
        // next rebind.
        this.mMedal = medal;
        synchronized(this) {
            // OR keeps a pending 0x2 bit, so a full rebind already scheduled is not narrowed to
            // the medal alone.
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable fields are tracked, and a change inside the
        // medal object never triggers a rebind on its own.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Reads and clears the bits in one locked step, so a setMedal call arriving during the
            // binding below sets a fresh bit and gets its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.OlympicGuidanceMedal medal = mMedal;
        // 0x3 covers both bits: flags 0x1 after setMedal or 0x2 after invalidateAll both enter,
        // and only 0 skips the block.
        if ((dirtyFlags & 0x3L) != 0) {
            // When the medal is null, every text view gets null and shows empty.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(titleText, medal != null ? medal.getTitle() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(goldText, medal != null ? medal.getGoldText() : null);
            // Silver and bronze are ints turned into strings here, so a count of 3 shows as "3";
            // gold already comes as text from getGoldText.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(silverText, medal != null ? String.valueOf(medal.getSilver()) : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(bronzeText, medal != null ? String.valueOf(medal.getBronze()) : null);
        }
    }

    /**
     * Starts with every bit set, so any rebind before invalidateAll still rewrites everything;
     * invalidateAll then replaces it with 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
