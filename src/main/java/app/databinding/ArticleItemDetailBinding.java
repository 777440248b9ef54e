/*
 * Fills the ArticleItemStreamMovieBinding fields from a view tree and shows the bound article's
 * title in the description text. The constructor maps the root and seven views with ids into eight
 * slots, then hands slots 1 to 7 to the parent. setArticle and invalidateAll set dirty bits and
 * request a rebind; executeBindings later takes and clears the bits, then writes the text. Only
 * description is ever written; the other views are just exposed.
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
 * Binds the layout_article_item_stream_movie layout to ArticleItemStreamMovieBinding.
 */
public class ArticleItemDetailBinding extends ArticleItemStreamMovieBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each number is the view's slot in the array that mapBindings returns. Slot 0 is the
        // root, so the seven ids take slots 1 to 7.
        sViewsWithIds.put(R.id.article_item_player_container, 1);
        sViewsWithIds.put(R.id.article_item_player, 2);
        sViewsWithIds.put(R.id.article_item_ad_icon, 3);
        sViewsWithIds.put(R.id.article_item_info_layout, 4);
        sViewsWithIds.put(R.id.article_item_logo_image, 5);
        sViewsWithIds.put(R.id.article_item_logo_name, 6);
        sViewsWithIds.put(R.id.article_item_description, 7);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ArticleItemDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the slot count: the root plus the seven views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ArticleItemDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields: no observable object is watched, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[1]
            , (jp.co.weltalin.android.sports.sportsnavi.frontend.video.VideoPlayerView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so the first executeBindings writes the description even if
        // setArticle is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 is the invalidate-all bit, kept apart from the 0x1 that setArticle sets.
            // executeBindings tests the mask 0x3, so either bit makes it write the title.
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
            case 1:
                // Id 1 is the article variable. Any other id returns false, so the caller learns
                // that the variable was not taken. A value that is not a VideoItemBase fails the
                // cast.
                setArticle((jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.VideoItemBase) variable);
                return true;
        }
        return false;
    }

    @Override
    public void setArticle(@Nullable jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.VideoItemBase article) {
        // The article is stored before the bit is set, so the rebind that follows reads the new
        // value.
        this.mArticle = article;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change can mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // The bits are read and cleared under the same lock the setters use. A setArticle that
            // runs during this pass sets its bit afterwards and gets a rebind of its own.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.VideoItemBase article = mArticle;
        // Example: after only setArticle, dirtyFlags is 0x1, and 0x1 & 0x3 is nonzero, so the
        // title is written. With a null article, null text is written.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(description, article != null ? article.getTitle() : null);
        }
    }

    /**
     * Starts with all bits set. Java runs this initializer after the super constructor and before
     * the constructor body, whose invalidateAll then sets it to 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
