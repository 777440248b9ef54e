/*
 * Base for per-API clipping of shaped views: create returns Api33ClipHelper on API 33+ and
 * OutlineClipHelper below that. It keeps the shape model, the bounds, and a clip path computed
 * from them. Each setter updates state, recomputes the path when the shape or bounds change, and
 * then calls the subclass's applyClip. drawClipped clips the canvas with that path whenever the
 * subclass reports that compat clipping is required.
 */
package app.shape;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import f1.AdBaseView.DrawCallback;

/**
 * {@link Shapeable} ビューのクリッピングを扱うユーティリティクラスです
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public abstract class ShapeClipHelper {

    @Nullable
    ShapeAppearanceModel shapeAppearanceModel;
    /**
     * When true, OutlineClipHelper reports canvas clipping as required even if the outline would
     * fit.
     */
    boolean forceCompatClipping = false;
    /**
     * Read by OutlineClipHelper, which only enlarges bounds for an outline when this is true.
     */
    boolean compatShadowEnabled = false;

    @NonNull
    public static ShapeClipHelper create(@NonNull View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return new Api33ClipHelper(view);
        }
        return new OutlineClipHelper(view);
    }

    RectF bounds = new RectF();
    final Path clipPath = new Path();

    /**
     * Zero-size bounds count as valid; only inverted rectangles are rejected.
     */
    private boolean hasValidBounds() {
        return bounds.left <= bounds.right && bounds.top <= bounds.bottom;
    }

    private void updateClipPath() {
        if (!hasValidBounds() || shapeAppearanceModel == null) {
            // We don't have valid data to calculate the clip path yet. Skip.
            return;
        }

        // When this is skipped, clipPath keeps whatever it held before.
        ShapeAppearancePathProvider.getInstance()
                .calculatePath(shapeAppearanceModel, /* interpolation= */ 1f, bounds, clipPath);
    }

    abstract void applyClip(@NonNull View view);

    public boolean getForceCompatClipping() {
        return forceCompatClipping;
    }

    public void drawClipped(@NonNull Canvas canvas, @NonNull DrawCallback drawCallback) {
        // An empty path falls back to unclipped drawing, so content is still drawn before a path
        // exists. save and restore keep the clip from outlasting this callback.
        if (requiresCompatClipping() && !clipPath.isEmpty()) {
            canvas.save();
            canvas.clipPath(clipPath);
            drawCallback.draw(canvas);
            canvas.restore();
        } else {
            drawCallback.draw(canvas);
        }
    }

    public void setBounds(@NonNull View view, @NonNull RectF bounds) {
        // Keeps the caller's RectF itself, not a copy, so later changes to that object by the
        // caller or by a subclass show up here.
        this.bounds = bounds;
        updateClipPath();
        applyClip(view);
    }

    public void setShapeAppearanceModel(
            @NonNull View view, @NonNull ShapeAppearanceModel shapeAppearanceModel)
    {
        this.shapeAppearanceModel = shapeAppearanceModel;
        updateClipPath();
        applyClip(view);
    }

    public void setForceCompatClipping(@NonNull View view, boolean forceCompatClipping) {
        // Reapplies only on a real change, unlike setCompatShadowEnabled, which always reapplies.
        if (forceCompatClipping != this.forceCompatClipping) {
            this.forceCompatClipping = forceCompatClipping;
            applyClip(view);
        }
    }

    public void setCompatShadowEnabled(@NonNull View view, boolean compatShadowEnabled) {
        this.compatShadowEnabled = compatShadowEnabled;
        applyClip(view);
    }

    abstract boolean requiresCompatClipping();
}
