/*
 * Lets the user pan and pinch-zoom an image under a crop window, then cuts the window's contents
 * out as a bitmap. A single Matrix holds the image transform. The first global layout that finds a
 * drawable scales the image to cover the window, centres it, and fixes baseScale, midScale and
 * maxScale. In onTouch, each touch goes first to the double-tap detector, then to the scale
 * detector and the drag code. Each of these post-multiplies the matrix and applies it again. The
 * horizontal padding must be set before that first layout, because the window's vertical padding
 * is derived from it as a 4:3 frame.
 */
package cn.eltalor.hyjz.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import cn.eltalor.hyjz.util.DebugLog;

public class ClipZoomImageView extends ImageView
        implements ScaleGestureDetector.OnScaleGestureListener, View.OnTouchListener,
        ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * 最大及中间缩放比例
     */
    public static float maxScale = 4;
    /**
     * Both scale limits are static, so every instance's first layout overwrites them for all
     * instances.
     */
    static float midScale = 0.05f;
    /**
     * Scratch buffer reused by getScale so that reading the scale allocates nothing.
     */
    private final float[] matrixValues = new float[9];
    /**
     * Cleared by AutoScaleRunnable when it snaps to its target scale.
     */
    boolean isAnimating;
    /**
     * 初始化时的缩放比例
     */
    float baseScale = 1;
    /**
     * Guards the one-time fit in onGlobalLayout. It is cleared only after a fit with a drawable
     * and is never set back, so a drawable set later keeps the current matrix.
     */
    private boolean mOnce = true;
    /**
     * 缩放的手势检测
     */
    private ScaleGestureDetector mScaleGestureDetector = null;
    /**
     * 图片的变换矩阵
     */
    private final Matrix matrix = new Matrix();
    /**
     * 手势检测
     */
    private GestureDetector mGestureDetector;
    /**
     * 拖动的处理
     */
    private int mLastPointerCount;
    /**
     * Average pointer position of the previous event; drags are measured from it.
     */
    private float mLastX;
    private float mLastY;
    private boolean isDragging;
    /**
     * 上下左右的padding
     */
    private float horizontalPadding;
    /**
     * Derived in onGlobalLayout so that the window between the paddings is 3:4 high to wide.
     */
    private float verticalPadding;

    /**
     * 构造方法
     *
     * @param context context
     */
    public ClipZoomImageView(Context context) {
        this(context, null);
    }

    /**
     * 在构造函数中进行初始化操作
     *
     * @param context context
     * @param attrs   attrs
     */
    public ClipZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // MATRIX scale type makes the view draw with the matrix passed to setImageMatrix instead
        // of fitting the image itself.
        setScaleType(ScaleType.MATRIX);
        mGestureDetector = new GestureDetector(context,
                new ClipDoubleTapListener(this));
        mScaleGestureDetector = new ScaleGestureDetector(context, this);
        // The view handles its own touches through onTouch.
        this.setOnTouchListener(this);
    }

    /**
     * Returns true for any movement, so the first ACTION_MOVE after the pointer count settles
     * starts a drag.
     */
    private boolean canDrag(float dx, float dy) {
        return true;
    }

    /**
     * Called after every matrix change; its body is empty, so it has no effect.
     */
    private void onMatrixChanged() {

    }

    /**
     * 获得图片放大缩小以后的宽和高以及left，right等属性
     *
     * @return mRectF
     */
    private RectF getMatrixRectF() {
        // Maps the drawable's intrinsic bounds through the matrix to get its on-screen rectangle.
        // With no drawable the result is an empty rect at the origin.
        RectF rectF = new RectF();
        Drawable d = getDrawable();
        if (null != d) {
            rectF.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            matrix.mapRect(rectF);
        }
        return rectF;
    }

    /**
     * 返回截取之后的bitmap
     *
     * @return Bitmap
     */
    public Bitmap getClippedBitmap() {

        // Renders the whole view, with the current matrix, into an ARGB bitmap, then copies out
        // the window. Example: a 1080x1920 view with horizontal padding 40 has vertical padding
        // (1920 - 1000*3/4)/2 = 585, so the crop is 1000x750 starting at (40, 585).
        Bitmap bmp = Bitmap.createBitmap(
                getWidth(),
                getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas cas = new Canvas(bmp);
        this.draw(cas);

        // 截取部分区域
        bmp = Bitmap.createBitmap(bmp, (int) horizontalPadding, (int) verticalPadding,
                (int) (getWidth() - 2 * horizontalPadding),
                (int) (getHeight() - 2 * verticalPadding));
        return bmp;
    }

    /**
     * 获得当前的缩放比例
     *
     * @return scale
     */
    public final float getScale() {
        // Only MSCALE_X is read. Every postScale here uses the same factor for x and y, so it
        // equals the y scale.
        matrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with the removal in onDetachedFromWindow so that a detached view gets no layout
        // callbacks.
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        // After the first fit, later layouts leave the matrix alone.
        if (!mOnce) return;

        Drawable d = getDrawable();
        // With no drawable yet, mOnce stays true and the next layout tries again.
        if (d == null) return;

        // Sizes the window's height to 3/4 of its width and centres it vertically.
        verticalPadding = (getHeight() - (getWidth() - 2 * horizontalPadding) * 3 / 4) / 2;

        int width = getWidth();
        int height = getHeight();
        int dw = d.getIntrinsicWidth();
        int dh = d.getIntrinsicHeight();
        // Stays 1 when the image already covers the crop window in both directions. A side that
        // exactly equals the window counts as covering it.
        float scale = 1.0f;
        // 如果图片的宽或者高小于裁剪区域，则放大至铺满裁剪区域
        if (dw < (getWidth() - horizontalPadding * 2)
                && dh >= (getHeight() - verticalPadding * 2)) {

            // Narrower but at least as tall as the window: the width is stretched to fit. Example:
            // 500x1000 in 1000x750 gives scale 2.
            scale = getWidth() * 1.0f - horizontalPadding * 2;
            scale = scale / dw;
        }
        if (dh < (getHeight() - verticalPadding * 2)
                && dw >= (getWidth() - horizontalPadding * 2)) {

            // Shorter but at least as wide as the window: the height is stretched to fit. Example:
            // 2000x300 in 1000x750 gives scale 2.5.
            scale = getHeight() * 1.0f - verticalPadding * 2;
            scale = scale / dh;
        }
        // Smaller in both directions: the larger ratio is used so that both sides cover the
        // window. Example: a 500x300 image in a 1000x750 window gives max(2, 2.5) = 2.5.
        if (dw < (getWidth() - horizontalPadding * 2)
                && dh < (getHeight() - verticalPadding * 2)) {

            float scaleW = getWidth() * 1.0f - horizontalPadding * 2;
            scaleW = scaleW / dw;
            float scaleH = getHeight() * 1.0f - verticalPadding * 2;
            scaleH = scaleH / dh;
            scale = Math.max(scaleW, scaleH);
        }

        // baseScale becomes the lower bound for pinching, and the two limits are 2x and 4x of it.
        // An image larger than the window keeps scale 1 and is not shrunk.
        baseScale = scale;
        midScale = baseScale * 2;
        maxScale = baseScale * 4;

        // 图片移动至屏幕中心
        matrix.postTranslate((width - dw) / 2,
                (height - dh) / 2);
        matrix.postScale(scale, scale,
                getWidth() / 2, getHeight() / 2);

        // 图片变换
        setImageMatrix(matrix);

        // Cleared only after a real fit.
        mOnce = false;

        DebugLog.log("ClipZoomImageView.java onGlobalLayout once, scale: "
                + scale + ", SCALE_MID: " + midScale
                + ", SCALE_MAX: " + maxScale + ", width: " + width + ", dw: " + dw
                + ", height: " + height + ", dh: " + dh
                + ", getWidth(): " + getWidth() + ", getHeight(): " + getHeight());
    }

    @Override
    public boolean onScale(ScaleGestureDetector scaleGestureDetector) {

        // Read before this step's scaling, so the clamp below is measured against the scale in
        // effect when the event arrived.
        float currentScale = getScale();
        float scaleFactor = scaleGestureDetector.getScaleFactor();

        Drawable d = getDrawable();
        // Returning true tells the detector this event was used, so the next factor is measured
        // from it.
        if (d == null) return true;

        DebugLog.log("ClipZoomImageView.java onScale, scaleFactor: "
                + scaleFactor + ", detector.getFocusX(): " + scaleGestureDetector.getFocusX()
                + ", detector.getFocusY(): " + scaleGestureDetector.getFocusY());
        // 进行缩放, kept between the fit scale and the maximum scale
        scaleFactor = Math.max(baseScale / currentScale, Math.min(maxScale / currentScale, scaleFactor));
        // Worked clamp: with baseScale 1, maxScale 4, current scale 3.5 and a pinch factor of 1.5,
        // min(4/3.5, 1.5) = 1.143, which lands exactly on scale 4.
        matrix.postScale(scaleFactor, scaleFactor,
                scaleGestureDetector.getFocusX(), scaleGestureDetector.getFocusY());

        onMatrixChanged();

        setImageMatrix(matrix);
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
        // Returning true lets the scale gesture proceed, so onScale receives the later events.
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // A touch the double-tap detector consumes is withheld from the scale detector and the
        // drag code.
        if (mGestureDetector.onTouchEvent(motionEvent))
            return true;
        mScaleGestureDetector.onTouchEvent(motionEvent);
        // Drags follow the average position of all pointers, so moving two fingers together pans
        // while pinching.
        float x = 0, y = 0;
        int pointerCount = motionEvent.getPointerCount();
        for (int i = 0; i < pointerCount; i++) {
            x += motionEvent.getX(i);
            y += motionEvent.getY(i);
        }
        x /= pointerCount;
        y /= pointerCount;

        // When a finger is added or lifted, the average point jumps. Re-anchoring here keeps that
        // jump from being applied as a pan.
        if (mLastPointerCount != pointerCount) {
            isDragging = false;
            mLastX = x;
            mLastY = y;
        }
        mLastPointerCount = pointerCount;
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_MOVE:
                float dx = x - mLastX;
                float dy = y - mLastY;
                if (!isDragging) {
                    isDragging = canDrag(dx, dy);
                }
                if (isDragging) {
                    if (getDrawable() != null) {

                        // 进行平移
                        matrix.postTranslate(dx, dy);
                        onMatrixChanged();

                        setImageMatrix(matrix);
                    }
                }
                // The anchor moves on each ACTION_MOVE, so each event pans only by its own delta.
                mLastX = x;
                mLastY = y;
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Resetting the count makes the next gesture re-anchor on its first event.
                mLastPointerCount = 0;
                break;
        }

        // Always consumes the touch, so the view keeps receiving the rest of the gesture.
        return true;
    }

    /**
     * 横向的padding
     *
     * @param padding padding
     */
    public void setHorizontalPadding(int padding) {
        // Read by the first fit in onGlobalLayout and by getClippedBitmap, so it has to be set
        // before the first layout.
        horizontalPadding = padding;
    }

    class AutoScaleRunnable implements Runnable {
        /**
         * Zooms to targetScale about a focal point in steps of 7% per frame, then corrects to the
         * exact target.
         */
        private float focalX, focalY;
        // 缩放的目标值
        private float targetScale;
        // 缩放时进行值的改变
        private float tmpScale;

        public AutoScaleRunnable(float targetScale, float x, float y) {
            this.targetScale = targetScale;
            this.focalX = x;
            this.focalY = y;
            float cs = getScale();
            // Picks zooming in or out by comparing the current scale with the target. Example:
            // going from 1 to 2 takes 11 steps of 1.07, ending at about 2.105.
            tmpScale = cs < this.targetScale ? 1.07f : 0.93f;
            DebugLog.log("ClipZoomImageView.java AutoScaleRunnable, scale: "
                    + cs + ", mTargetScale: " + targetScale + ", tmpScale: " + tmpScale);
        }

        @Override
        public void run() {
            // 进行缩放
            matrix.postScale(tmpScale, tmpScale,
                    focalX, focalY);
            onMatrixChanged();

            setImageMatrix(matrix);

            float currentScale = getScale();

            DebugLog.log("ClipZoomImageView.java run, tmpScale: "
                    + tmpScale + ", currentScale: " + currentScale);
            // Keeps stepping while the target has not been passed in the chosen direction, posting
            // itself again every 16 ms.
            if ((tmpScale > 1f && currentScale < targetScale)
                    || (tmpScale < 1f && targetScale < currentScale)) {
                postDelayed(this, 16);
            } else {
                // 设置为目标的缩放比例
                float deltaScale = targetScale / currentScale;
                matrix.postScale(deltaScale, deltaScale,
                        focalX, focalY);
                onMatrixChanged();

                // 设置图片
                setImageMatrix(matrix);
                // Cleared only once the exact target is reached.
                isAnimating = false;

                DebugLog.log("ClipZoomImageView.java run, deltaScale: "
                        + deltaScale);
            }
        }
    }
}
