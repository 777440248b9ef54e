/*
 * Clips a view on API 22+ through a ViewOutlineProvider that outlines a rounded rectangle from the
 * shared bounds and cornerRadius. Each applyClip recomputes the radius and decides whether the
 * outline alone can represent the shape. It can when the model reports a round rectangle, or when
 * a fully rounded shape with one side's corners flat can have its bounds enlarged past the view.
 * When it cannot, outline clipping is turned off and ShapeClipHelper's canvas clipping takes over.
 * The provider reads the state left by applyClip whenever the outline is invalidated.
 */
package app.shape;

import android.graphics.Outline;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.annotation.DoNotInline;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

/**
 * API 22 以上向け Outline クリップ
 */
@RequiresApi(22)
class OutlineClipHelper extends ShapeClipHelper {

    /**
     * True when the outline matches the shape; requiresCompatClipping returns true whenever this
     * is false.
     */
    private boolean compatShadowApplied = false;
    private float cornerRadius = 0f;

    OutlineClipHelper(@NonNull View view) {
        setupOutlineProvider(view);
    }

    /**
     * Takes only the top-right corner size; trySetCompatBounds may then replace it with the size
     * of the rounded side.
     */
    private float computeCornerRadius() {
        if (shapeAppearanceModel != null && bounds != null) {
            return shapeAppearanceModel.topRightCornerSize.getCornerSize(bounds);
        }
        return 0f;
    }

    @DoNotInline
    private void setupOutlineProvider(View view) {
        view.setOutlineProvider(
                new ViewOutlineProvider() {
                    @Override
                    public void getOutline(View view, Outline outline) {
                        // Leaves the outline unset until a model and non-empty bounds exist; the
                        // edges are truncated to int.
                        if (shapeAppearanceModel == null || bounds.isEmpty()) return;
                        outline.setRoundRect(
                                (int) bounds.left,
                                (int) bounds.top,
                                (int) bounds.right,
                                (int) bounds.bottom,
                                cornerRadius);
                    }
                });
    }

    private boolean isRoundRect() {
        return !bounds.isEmpty()
                && shapeAppearanceModel != null
                && shapeAppearanceModel.isRoundRect(bounds);
    }

    /**
     * Handles shapes whose four corners are all RoundedCornerTreatment, with two adjacent corners
     * of size 0 and the other two equal. It pushes the bounds outward past the flat side by the
     * radius, so the outline becomes a plain round rectangle. The enlarged rectangle is written
     * into bounds itself.
     */
    private boolean trySetCompatBounds() {
        if (bounds.isEmpty()
                || shapeAppearanceModel == null
                || !compatShadowEnabled
                || shapeAppearanceModel.isRoundRect(bounds)
                || !hasCompatCornerTreatments(shapeAppearanceModel)) {
            // 互換用の境界を設定できないので false を返す
            return false;
        }

        float tlRadius = shapeAppearanceModel.getTopLeftCornerSize().getCornerSize(bounds);
        float trRadius = shapeAppearanceModel.getTopRightCornerSize().getCornerSize(bounds);
        float blRadius = shapeAppearanceModel.getBottomLeftCornerSize().getCornerSize(bounds);
        float brRadius = shapeAppearanceModel.getBottomRightCornerSize().getCornerSize(bounds);
        // Example: bounds (0, 0, 100, 50) with left corners 0 and right corners 10 become (-10, 0,
        // 100, 50) with radius 10.
        if (tlRadius == 0 && blRadius == 0 && trRadius == brRadius) {
            // Left
            bounds.set(bounds.left - trRadius, bounds.top, bounds.right, bounds.bottom);
            cornerRadius = trRadius;
            return true;
        } else if (tlRadius == 0 && trRadius == 0 && blRadius == brRadius) {
            // Up
            bounds.set(bounds.left, bounds.top - blRadius, bounds.right, bounds.bottom);
            cornerRadius = blRadius;
            return true;
        } else if (trRadius == 0 && brRadius == 0 && tlRadius == blRadius) {
            // Right
            bounds.set(bounds.left, bounds.top, bounds.right + tlRadius, bounds.bottom);
            cornerRadius = tlRadius;
            return true;
        } else if (blRadius == 0 && brRadius == 0 && tlRadius == trRadius) {
            // Down
            bounds.set(bounds.left, bounds.top, bounds.right, bounds.bottom + tlRadius);
            cornerRadius = tlRadius;
            return true;
        }
        return false;
    }

    private static boolean hasCompatCornerTreatments(ShapeAppearanceModel shapeAppearanceModel) {
        return shapeAppearanceModel.getTopLeftCorner() instanceof RoundedCornerTreatment
                && shapeAppearanceModel.getTopRightCorner() instanceof RoundedCornerTreatment
                && shapeAppearanceModel.getBottomLeftCorner() instanceof RoundedCornerTreatment
                && shapeAppearanceModel.getBottomRightCorner() instanceof RoundedCornerTreatment;
    }

    @Override
    void applyClip(@NonNull View view) {
        this.cornerRadius = computeCornerRadius();
        // isRoundRect short-circuits, so bounds are enlarged only when the outline cannot already
        // express the shape.
        compatShadowApplied = isRoundRect() || trySetCompatBounds();
        // Outline clipping is on only when the outline matches and compat clipping is not forced.
        // Otherwise the view is redrawn, so drawClipped applies the canvas path.
        view.setClipToOutline(!requiresCompatClipping());
        if (requiresCompatClipping()) {
            view.invalidate();
        } else {
            view.invalidateOutline();
        }
    }

    @Override
    boolean requiresCompatClipping() {
        return !compatShadowApplied || forceCompatClipping;
    }
}
