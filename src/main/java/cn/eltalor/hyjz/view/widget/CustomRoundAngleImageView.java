/*
 * Image view that clips its drawing to a rectangle with rounded corners, each corner taking its
 * own radius from XML attributes. initAttributes reads the radii, onLayout stores the view's size,
 * and onDraw builds a clip path from both before the image view draws inside it. Each corner is a
 * quadratic curve whose control point is the corner itself, which approximates a circular arc.
 */
package cn.eltalor.hyjz.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import cn.eltalor.hyjz.R;

import com.blankj.utilcode.util.LogUtils;

public class CustomRoundAngleImageView extends AppCompatImageView {

    /**
     * Pixel size cached by onLayout. Both stay 0 until the first layout, so a draw before that
     * never clips.
     */
    float viewWidth;
    float viewHeight;
    private int cornerRadius;
    private int topLeftRadius;
    private int topRightRadius;
    private int bottomRightRadius;
    private int bottomLeftRadius;
    /**
     * A corner attribute equal to this value falls back to the shared radius, so an explicit 0 on
     * one corner still gets the shared radius. Example: radius 8dp with left_top_radius 0 gives a
     * top-left radius of 8dp.
     */
    private int unsetValue = 0;

    public CustomRoundAngleImageView(Context context) {
        this(context, null);
        initAttributes(context, null);
    }

    public CustomRoundAngleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initAttributes(context, attrs);
    }

    public CustomRoundAngleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // Path clipping needs a software layer before API 18
            setLayerType(LAYER_TYPE_SOFTWARE, null);

        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Custom_Round_Image_View);

        cornerRadius = typedArray.getDimensionPixelOffset(R.styleable.Custom_Round_Image_View_radius, unsetValue);
        topLeftRadius = typedArray.getDimensionPixelOffset(R.styleable.Custom_Round_Image_View_left_top_radius, unsetValue);
        topRightRadius = typedArray.getDimensionPixelOffset(R.styleable.Custom_Round_Image_View_right_top_radius, unsetValue);
        bottomRightRadius = typedArray.getDimensionPixelOffset(R.styleable.Custom_Round_Image_View_right_bottom_radius, unsetValue);
        bottomLeftRadius = typedArray.getDimensionPixelOffset(R.styleable.Custom_Round_Image_View_left_bottom_radius, unsetValue);

        LogUtils.d("CustomRoundAngleImageView init radius: "+cornerRadius);

        if(unsetValue == topLeftRadius ) topLeftRadius = cornerRadius;
        if(unsetValue == topRightRadius ) topRightRadius = cornerRadius;
        if(unsetValue == bottomRightRadius ) bottomRightRadius = cornerRadius;
        if(unsetValue == bottomLeftRadius ) bottomLeftRadius = cornerRadius;

        // Recycled only after every attribute has been read; the array must not be used after
        // this.
        typedArray.recycle();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        //Get Width and Height in pixels for each of the corners
        int topLeftWidthAndHeight = Math.max(topLeftRadius, bottomLeftRadius);
        int topRightWidthAndHeight = Math.max(topRightRadius, bottomRightRadius);

        //If the corners don't fit into the view, ignore them.
        int totalWidth = topLeftWidthAndHeight + topRightWidthAndHeight;
        // The needed width is the larger left radius plus the larger right one, and the needed
        // height is the larger top plus the larger bottom. Example: all radii 20 in a 40x40 view
        // pass the width test (40 >= 40) but fail the height test (40 > 40), so nothing is
        // clipped.
        int totalHeight = Math.max(topLeftRadius, topRightRadius) + Math.max(bottomLeftRadius, bottomRightRadius);

        if (viewWidth >= totalWidth && viewHeight > totalHeight) {
            Path clippingPath = new Path();
            //Top left
            clippingPath.moveTo(topLeftRadius, 0);

            //Top right
            clippingPath.lineTo(viewWidth - topRightRadius, 0);
            clippingPath.quadTo(viewWidth, 0, viewWidth, topRightRadius);

            //Bottom Right
            clippingPath.lineTo(viewWidth, viewHeight - bottomRightRadius);
            clippingPath.quadTo(viewWidth, viewHeight, viewWidth - bottomRightRadius, viewHeight);

            //Bottom Left
            clippingPath.lineTo(bottomLeftRadius, viewHeight);
            clippingPath.quadTo(0, viewHeight, 0, viewHeight - bottomLeftRadius);

            //Top Left
            clippingPath.lineTo(0, topLeftRadius);
            clippingPath.quadTo(0, 0, topLeftRadius, 0);

            // The clip is set before super.onDraw, so everything the image view paints stays
            // inside the path.
            canvas.clipPath(clippingPath);
        }
        super.onDraw(canvas);
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // getWidth and getHeight are final only after layout, so the size is captured here for
        // onDraw.
        viewWidth = getWidth();
        viewHeight = getHeight();

    }
}
