/*
 * Fills the article headline item from one OlympicGuidanceArticleHeadline. The layout uses only
 * binding tags, so mapBindings fills four slots: root at 0, image at 1, subtitle at 2 and title at
 * 3. setArticle, called directly or through setVariable with id 2, stores the article, raises flag
 * 0x1 and requests a rebind. executeBindings then reads the article and sets text, image and
 * visibility on the views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.article2.BindingAdapters;

public class ItemOlympicArticleHeadlineBindingImpl extends ItemOlympicArticleHeadlineBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no includes and no id-only views, so both lookup tables are null.
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ItemOlympicArticleHeadlineBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemOlympicArticleHeadlineBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields: nothing is observed, so onFieldChange returns false.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.root.setTag(null);
        this.title.setTag(null);
        this.image.setTag(null);
        this.subtitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 makes the guarded block in executeBindings run, because that block tests
                // 0x3.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 2: id of the article variable
        if (2 == variableId) {
            setArticle((jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.OlympicGuidanceArticleHeadline) variable);
        }
        else {
            // Unknown ids return false and leave the article unchanged.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setArticle(@Nullable jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.OlympicGuidanceArticleHeadline Article) {
        this.mArticle = Article;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of property id 2, the same id setVariable accepts.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so a setArticle call during the pass sets
        // new bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String articleTitle = null;
        java.lang.String articleThumbnail = null;
        boolean articleCopyrightIsEmpty = false;
        int articleCopyrightIsEmptyViewVISIBLEViewGONE = 0;
        jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.OlympicGuidanceArticleHeadline article = mArticle;
        java.lang.String articleCopyright = null;
        boolean articleTitleIsEmpty = false;
        int articleSubtitleTextViewVISIBLEViewGONE = 0;

        // Runs when the article changed (0x1) or the whole binding was invalidated (0x2).
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null article all three strings stay null, and TextUtils.isEmpty then
                // reports both texts as empty.
                if (article != null) {
                    // read article.thumbnail
                    articleThumbnail = article.getThumbnail();
                    // read article.title
                    articleTitle = article.getTitle();
                    // read article.copyright
                    articleCopyright = article.getCopyright();
                }


                // read TextUtils.isEmpty(article.title)
                articleTitleIsEmpty = android.text.TextUtils.isEmpty(articleTitle);
                // read TextUtils.isEmpty(article.copyright)
                articleCopyrightIsEmpty = android.text.TextUtils.isEmpty(articleCopyright);
            if((dirtyFlags & 0x3L) != 0) {
                if(articleTitleIsEmpty) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(articleCopyrightIsEmpty) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
                // read TextUtils.isEmpty(article.title) ? View.GONE : View.VISIBLE
                articleSubtitleTextViewVISIBLEViewGONE = ((articleTitleIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read TextUtils.isEmpty(article.copyright) ? View.GONE : View.VISIBLE
                articleCopyrightIsEmptyViewVISIBLEViewGONE = ((articleCopyrightIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, articleCopyright);
            this.title.setVisibility(articleCopyrightIsEmptyViewVISIBLEViewGONE);
            // BindingAdapters.bindImageNoImg2 receives the thumbnail string, which is null when
            // there is no article.
            BindingAdapters.bindImageNoImg2(this.image, articleThumbnail);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitle, articleTitle);
            this.subtitle.setVisibility(articleSubtitleTextViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): article
        flag 1 (0x2L): null
        flag 2 (0x4L): TextUtils.isEmpty(article.copyright) ? View.GONE : View.VISIBLE
        flag 3 (0x8L): TextUtils.isEmpty(article.copyright) ? View.GONE : View.VISIBLE
        flag 4 (0x10L): TextUtils.isEmpty(article.title) ? View.GONE : View.VISIBLE
        flag 5 (0x20L): TextUtils.isEmpty(article.title) ? View.GONE : View.VISIBLE
    flag mapping end*/
}
