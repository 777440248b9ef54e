package app.shape;

import androidx.annotation.NonNull;

/**
 * 形状モデルを設定できるビューが実装するインタフェースです。
 *
 */
public interface Shapeable {

    /**
     * shape appearance model setter.
     */
    void setShapeAppearanceModel(@NonNull ShapeAppearanceModel shapeAppearanceModel);
}
