/*
 * Records a shape outline as a list of path operations plus a parallel list of shadow drawing
 * operations. lineTo and addArc extend both lists and track the current end point and heading
 * angle. applyToPath replays the path operations onto a Path under a matrix.
 * createShadowCompatOperation first turns the heading to the end angle, then packages a snapshot
 * of the shadow operations into one drawable operation. resetTo clears both lists and sets the
 * start, end and angle state. Angles are in degrees, as Path.arcTo uses them.
 */
package app.shape;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import s1.ShadowRenderer;

/**
 * パス操作のリストを保持し、ターゲットの {@code Path} に適用するクラスです。
 *
 * <p>
 * {@link #lineTo} や {@link #addArc} で操作を追加し、 {@link #applyToPath} でまとめて適用します。
 * シャドウ描画用の操作も並行して保持します。
 * </p>
 */
public class ShapePath {

    /** リセット時の初期角度（上向き） */
    private static final float ANGLE_UP = 270f;

    /** {@link PathOperation} のリスト */
    private final List<PathOperation> pathOperations = new ArrayList<>();

    /** シャドウ描画用の {@link PathDrawOp} のリスト */
    @SuppressWarnings("deprecation")
    private final List<PathDrawOp> shadowCompatOperations = new ArrayList<>();

    /** 互換性のないShapeまたはパスメソッドが使用されたかどうか */
    private boolean containsIncompatibleShadowOp;

    /** startX — パスの開始X座標。 */
    @Deprecated
    public float startX;

    /** startY — パスの開始Y座標。 */
    @Deprecated
    public float startY;

    /** endX — パスの終点X座標。 */
    @Deprecated
    public float endX;

    /** endY — パスの終点Y座標。 */
    @Deprecated
    public float endY;

    /** シャドウ描画における現在の角度。 */
    @Deprecated
    public float currentShapeAngle;

    /** 形状の終了角度。 {@link #createShadowCompatOperation(Matrix)} で使われます。 */
    @Deprecated
    public float endShapeAngle;

    /**
     * Constructor
     */
    public ShapePath() {
        // Starts at the origin heading up, with the end shape angle also 270.
        reset(0, 0);
    }

    /**
     * 現在の角度から指定した角度までをつなぐarcを、シャドウ描画用のリスト
     * {@link #shadowCompatOperations} に追加します。<br>
     * 角度が同じ場合、または差が180度を超える場合は何もしません。
     *
     * @param angle - arcの終了角度です。
     */
    private void addShadowCompatArc(float angle) {
        // Adds a zero-radius arc at the current end point that turns the shadow heading to the
        // given angle, so corner shadows join consecutive edges.
        if (getCurrentShapeAngle() == angle) {
            return;
        }

        // The turn is measured forward modulo 360. From 350 to 20 it is (20 - 350 + 360) % 360 =
        // 30.
        float angleDif = ((angle - getCurrentShapeAngle()) + 360f) % 360f;

        // Going from 20 to 350 gives 330, so nothing is added and the heading stays unchanged
        // here.
        if (angleDif > 180) {
            return;
        }

        // 現在の終点を中心とする大きさ0のarc
        final float capX = getEndX();
        final float capY = getEndY();
        // The bounds collapse to the end point itself; only the start and sweep angles carry the
        // turn.
        ArcOperation operation = new ArcOperation(capX, capY, capX, capY);
        operation.setStartAngle(getCurrentShapeAngle());
        operation.setSweepAngle(angleDif);
        shadowCompatOperations.add(new ArcDrawOp(operation));
        setCurrentShapeAngle(angle);
    }

    /**
     * 開始角度までをつなぐarcを追加した後、 {@link PathDrawOp} をシャドウ描画用のリスト
     * {@link #shadowCompatOperations} に追加し、現在の角度を終了角度にします。
     *
     * @param currentOp - シャドウ描画用に追加される {@link ShapePath.PathDrawOp} 。
     * @param beginAngle - 操作の開始角度
     * @param endAngle   - 終了角度
     */
    private void addShadowCompatOperation(
            @SuppressWarnings("deprecation") PathDrawOp currentOp, float beginAngle, float endAngle)
    {
        // The bridging arc is queued before the operation, so the heading turns to beginAngle
        // first; it then jumps to endAngle without another arc.
        addShadowCompatArc(beginAngle);
        shadowCompatOperations.add(currentOp);
        setCurrentShapeAngle(endAngle);
    }

    private float getCurrentShapeAngle() {
        return currentShapeAngle;
    }

    private float getEndShapeAngle() {
        return endShapeAngle;
    }

    private void setCurrentShapeAngle(float currentShapeAngle) {
        this.currentShapeAngle = currentShapeAngle;
    }

    private void setEndShapeAngle(float endShapeAngle) {
        this.endShapeAngle = endShapeAngle;
    }

    private void setEndX(float endX) {
        this.endX = endX;
    }

    private void setEndY(float endY) {
        this.endY = endY;
    }

    private void setStartX(float startX) {
        this.startX = startX;
    }

    private void setStartY(float startY) {
        this.startY = startY;
    }

    /**
     * 楕円の境界と角度で指定したarcを追加します。<br>
     * {@link #pathOperations} と
     * {@link #shadowCompatOperations} の両方に追加します。<br>
     *
     * @param left       - 楕円の左端
     * @param top        - 楕円の上端
     * @param right      - 楕円の右端
     * @param bottom     - 楕円の下端
     * @param startAngle - arcの開始角度（度）
     * @param sweepAngle - arcの掃引角度（度）
     */
    public void addArc(float left, float top, float right, float bottom, float startAngle,
                       float sweepAngle)
    {
        // The same ArcOperation object is held by the path list and by its ArcDrawOp, so both use
        // identical bounds and angles.
        ArcOperation operation = new ArcOperation(left, top, right, bottom);
        operation.setStartAngle(startAngle);
        operation.setSweepAngle(sweepAngle);
        pathOperations.add(operation);
        ArcDrawOp drawOp = new ArcDrawOp(operation);

        float endAngle = (startAngle + sweepAngle);

        boolean drawNegativeAngle = sweepAngle < 0;
        // For a negative sweep, the shadow angles are rotated by 180. Start 90 with sweep -90
        // gives shadow angles 270 and (180 + 0) % 360 = 180.
        float startShadowAngle = drawNegativeAngle ? (180 + startAngle) % 360 : startAngle;
        float endShadowAngle = drawNegativeAngle ? (180 + endAngle) % 360 : endAngle;

        addShadowCompatOperation(drawOp, startShadowAngle, endShadowAngle);

        // Example: the oval (0, 0, 20, 10) ending at 90 degrees has center (10, 5) and radii 10
        // and 5, so the end point becomes (10, 10). The start point is not moved.
        final float centerX = (left + right) * .5f;
        final float centerY = (top + bottom) * .5f;
        final float xRadius = ((right - left) * .5f);
        final float yRadius = ((bottom - top) * .5f);

        // 弧の終点 = 円の中心 +  (x半径*cos θ, y半径*sinθ)
        setEndX(centerX + (xRadius * (float) Math.cos(Math.toRadians(endAngle))));
        setEndY(centerY + (yRadius * (float) Math.sin(Math.toRadians(endAngle))));
    }

    /**
     * 保持しているすべてのパス操作を、指定した行列とともにターゲットのパスに適用します。<br>
     *
     * @param transform ターゲットのマトリックス
     * @param path      ターゲット
     */
    public void applyToPath(Matrix transform, Path path) {
        // Operations are replayed in insertion order without clearing, so two calls append the
        // shape twice. Nothing here calls moveTo, so the first operation continues from the path's
        // current last point.
        for (int i = 0, size = pathOperations.size(); i < size; i++) {
            PathOperation pathOperation = pathOperations.get(i);
            pathOperation.transformPath(transform, path);
        }
    }

    /**
     * {@code True}, 互換性のないシャドーイングが使用されている場合は、そうでない場合は {@code false}
     */
    boolean getContainsIncompatibleShadowOp() {
        return containsIncompatibleShadowOp;
    }

    /**
     * 終了角度までのarcを追加した後、現在のシャドウ描画用の操作をまとめて描画する
     * {@link ShapePath.PathDrawOp} を作成します。<br>
     *
     * @param transform 描画に使う変換行列
     */
    @SuppressWarnings("deprecation")
    @NonNull
    PathDrawOp createShadowCompatOperation(final Matrix transform) {
        // Turns the heading to the end shape angle set by resetTo. Because this changes the shadow
        // list, a second call adds nothing further.
        addShadowCompatArc(getEndShapeAngle());

        // Copies the matrix and the list, so later edits to this ShapePath or to the caller's
        // matrix do not change the returned operation; the contained draw ops are still shared.
        final Matrix finalTransform = new Matrix(transform);
        final List<PathDrawOp> operations = new ArrayList<>(shadowCompatOperations);

        return new PathDrawOp() {
            @SuppressWarnings("deprecation")
            @Override
            public void draw(
                    Matrix matrix,
                    ShadowRenderer shadowRenderer,
                    int offset,
                    Canvas canvas)
            {
                final int count = operations.size();
                for (int i = 0; i < count; i++) {
                    // The matrix passed to draw is not used; each child draws with the transform
                    // captured at creation.
                    operations.get(i).draw(finalTransform, shadowRenderer, offset, canvas);
                }
            }
        };
    }

    float getEndX() {
        return endX;
    }

    float getEndY() {
        return endY;
    }

    float getStartX() {
        return startX;
    }

    float getStartY() {
        return startY;
    }

    /**
     * 現在の終点から点（x、y）までの直線を追加します。追加後、終点は（x、y）になります。<br>
     * {@link #pathOperations} と
     * {@link #shadowCompatOperations} の両方に追加します。<br>
     *
     * @param x - 直線の終点のX座標
     * @param y - Y-coordinate of the end point of the straight line
     */
    public void lineTo(float x, float y) {
        LineOperation operation = new LineOperation();
        operation.endX = x;
        operation.endY = y;

        pathOperations.add(operation);
        // LineDrawOp captures the current end point as its start, which is why the end point is
        // moved only afterward.
        LineDrawOp drawOp = new LineDrawOp(operation, getEndX(), getEndY());
        // A line's shadow heading is its angle plus 270, and begin equals end because a line does
        // not turn. A line to the right (angle 0) gives 270, and one going down at 45 degrees
        // gives 315.
        addShadowCompatOperation(drawOp, drawOp.getLineAngle() + 270, drawOp.getLineAngle() + 270);

        setEndX(x);
        setEndY(y);
    }

    /**
     * @param startX 出力の開始X座標。
     * @param startY 出力の開始位置(Y座標)
     */
    public void reset(float startX, float startY) {
        // Zero sweep makes the end shape angle equal the start heading of 270.
        resetTo(startX, startY, ANGLE_UP, 0f);
    }

    /**
     * 保持している操作をすべて消し、開始位置、初期角度、掃引角度を指定してやり直します。<br>
     *
     * @param startX     出力の開始X座標
     * @param startY     開始Y位置
     * @param startAngle 開始角度
     * @param sweepAngle 掃引角度
     */
    public void resetTo(float startX, float startY, float startAngle, float sweepAngle) {
        setStartX(startX);
        setStartY(startY);
        // The end point starts equal to the start point, so the first lineTo's shadow segment
        // begins there.
        setEndX(startX);
        setEndY(startY);
        setCurrentShapeAngle(startAngle);
        // Example: start 270 with sweep 180 gives 450 % 360 = 90.
        setEndShapeAngle((startAngle + sweepAngle) % 360);
        pathOperations.clear();
        shadowCompatOperations.clear();
        containsIncompatibleShadowOp = false;
    }

    /**
     * パスに適用する操作の基底クラスです。
     */
    public abstract static class PathOperation {
        /**
         * A scratch matrix that transformPath overwrites on every call with the inverse of the
         * given matrix.
         */
        protected final Matrix transformMatrix = new Matrix();

        /**
         * 変換行列を考慮して、この操作をパスに適用します。<br>
         *
         * @param matrix 変換するマトリックス
         * @param path   対象のパス
         */
        public abstract void transformPath(Matrix matrix, Path path);
    }

    /**
     * arcを追加する {@link PathOperation} です。
     */
    public static class ArcOperation extends PathOperation {
        /**
         * A static scratch rectangle shared by every ArcOperation; its contents matter only during
         * a single arcTo call.
         */
        private static final RectF tempRect = new RectF();
        @Deprecated
        public float left;
        @Deprecated
        public float top;
        @Deprecated
        public float right;
        @Deprecated
        public float bottom;
        @Deprecated
        public float startAngle;
        @Deprecated
        public float sweepAngle;

        /**
         * The angles stay 0 until set, which addArc and addShadowCompatArc do right after
         * construction.
         */
        public ArcOperation(float left, float top, float right, float bottom) {
            setLeft(left);
            setTop(top);
            setRight(right);
            setBottom(bottom);
        }

        private float getBottom() {
            return bottom;
        }

        private float getLeft() {
            return left;
        }

        private float getRight() {
            return right;
        }

        private float getStartAngle() {
            return startAngle;
        }

        private float getSweepAngle() {
            return sweepAngle;
        }

        private float getTop() {
            return top;
        }

        private void setBottom(float bottom) {
            this.bottom = bottom;
        }

        private void setLeft(float left) {
            this.left = left;
        }

        private void setRight(float right) {
            this.right = right;
        }

        private void setStartAngle(float startAngle) {
            this.startAngle = startAngle;
        }

        private void setSweepAngle(float sweepAngle) {
            this.sweepAngle = sweepAngle;
        }

        private void setTop(float top) {
            this.top = top;
        }

        @Override
        public void transformPath(@NonNull Matrix matrix, @NonNull Path path) {
            // Maps the path back into the operation's own coordinates, appends there, then maps
            // forward again. As a result, the arc bounds are expressed untransformed while the
            // path stays transformed.
            Matrix inverse = this.transformMatrix;
            matrix.invert(inverse);
            path.transform(inverse);
            tempRect.set(getLeft(), getTop(), getRight(), getBottom());
            // With forceMoveTo false, arcTo joins the previous last point to the arc's start with
            // a straight line.
            path.arcTo(tempRect, getStartAngle(), getSweepAngle(), false);
            path.transform(matrix);
        }
    }

    /**
     * 直線を追加する {@link PathOperation} です。
     */
    public static class LineOperation extends PathOperation {
        // 終点のX座標
        private float endX;
        // 終点のY座標
        private float endY;

        @Override
        public void transformPath(@NonNull Matrix matrix, @NonNull Path path) {
            // Uses the same inverse, append, forward sequence as ArcOperation, so the end point is
            // in untransformed coordinates.
            Matrix inverse = this.transformMatrix;
            matrix.invert(inverse);
            path.transform(inverse);
            path.lineTo(endX, endY);
            path.transform(matrix);
        }
    }

    /** シャドウを描画する操作の基底クラスです。 */
    abstract static class PathDrawOp {
        /**
         * Static and shared by all instances, so any change to it would affect every drawIdentity
         * call.
         */
        static final Matrix identityMatrix = new Matrix();

        /**
         * 描画時に使う作業用の行列です。<br>
         */
        final Matrix tempMatrix = new Matrix();

        /**
         * 指定した変換行列でシャドウを描画します。<br>
         *
         * @param transform 変換行列
         * @param shadowRenderer シャドウの描画に使うレンダラー
         * @param shadowElevation シャドウの高さ
         * @param canvas 出力用キャンバス
         */
        public abstract void draw(
                Matrix transform,
                ShadowRenderer shadowRenderer,
                int shadowElevation,
                Canvas canvas);

        public final void drawIdentity(
                ShadowRenderer shadowRenderer, int shadowElevation, Canvas canvas)
        {
            // Draws in the operation's own coordinates, with no transform applied.
            draw(identityMatrix, shadowRenderer, shadowElevation, canvas);
        }
    }

    /**
     * arcのシャドウを描画する {@link ShapePath.PathDrawOp} です。
     */
    static class ArcDrawOp extends PathDrawOp {
        private final ArcOperation arcOperation;

        public ArcDrawOp(ArcOperation arcOperation) {
            this.arcOperation = arcOperation;
        }

        @Override
        public void draw(
                Matrix transform,
                @NonNull ShadowRenderer shadowRenderer,
                int shadowElevation,
                @NonNull Canvas canvas)
        {
            // Reads the live ArcOperation on each draw, so the values are those current at draw
            // time.
            float startAngle = arcOperation.getStartAngle();
            float sweepAngle = arcOperation.getSweepAngle();
            final float left = arcOperation.getLeft();
            final float top = arcOperation.getTop();
            final float right = arcOperation.getRight();
            final float bottom = arcOperation.getBottom();

            // Receives the whole oval bounds; for a bridging arc these form a point-sized
            // rectangle.
            shadowRenderer.drawCornerShadow(
                    canvas,
                    transform,
                    new RectF(left, top, right, bottom) /* bounds */,
                    shadowElevation,
                    startAngle,
                    sweepAngle);
        }
    }

    /**
     * 直線のシャドウを描画する {@link ShapePath.PathDrawOp} です。
     */
    static class LineDrawOp extends PathDrawOp {
        private final LineOperation lineOperation;
        /**
         * The start point is the ShapePath end point at the moment lineTo created this op.
         */
        private final float startY;
        private final float startX;

        public LineDrawOp(LineOperation lineOperation, float startX, float startY) {
            this.lineOperation = lineOperation;
            this.startX = startX;
            this.startY = startY;
        }

        @Override
        public void draw(
                Matrix transform,
                @NonNull ShadowRenderer shadowRenderer,
                int shadowElevation,
                @NonNull Canvas canvas)
        {
            // Describes the shadow as a horizontal segment from the origin with the line's length.
            // Example: start (0, 0) and end (3, 4) give length 5.
            float length = lineOperation.endY - startY;
            float hypotenuseLength = (float) Math.hypot(lineOperation.endX - startX, length);
            RectF bounds = new RectF(0, 0, hypotenuseLength, 0);
            tempMatrix.set(transform);
            // The pre-ops compose as transform, then translate, then rotate. The segment is
            // rotated by the line angle first, then moved to the start point, then transformed.
            tempMatrix.preTranslate(startX, startY);

            tempMatrix.preRotate(getLineAngle());

            shadowRenderer.drawEdgeShadow(canvas, tempMatrix, bounds, shadowElevation);
        }

        /**
         * @return 水平方向から見た直線の角度（度）
         */
        float getLineAngle() {
            float horizontalLength = lineOperation.endY - startY;
            float currentHorizontalLength = lineOperation.endX - startX;
            // atan yields -90 to 90 degrees; (0, 0) to (3, 4) gives about 53.13. A vertical line
            // divides by zero, giving an infinity and an angle of ±90.
            double lineAngleRadians = Math.atan(horizontalLength / currentHorizontalLength);

            //noinspection UnnecessaryLocalVariable
            float lineAngle = (float) Math.toDegrees(lineAngleRadians);
            return lineAngle;
        }
    }
}
