/*
 * Image view that takes the width it is offered and sets its height from the drawable's aspect
 * ratio; without a drawable it measures like a plain image view.
 */
package cn.eltalor.hyjz.view.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ResizableImageView extends ImageView {
    public ResizableImageView(Context context) {
        super(context);
    }

    public ResizableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            int width = MeasureSpec.getSize(widthMeasureSpec);// 测量尺寸，获取宽度
            // Example: an offered width of 300 and a 200x100 drawable give ceil(300*100/200) =
            // 150. The height spec is ignored.
            int height = (int) Math.ceil((float) width * drawable.getIntrinsicHeight()
                    / drawable.getIntrinsicWidth());// 根据测量的宽、和真实的高宽比例获取高度
            setMeasuredDimension(width, height);// 设置该view测量的大小（如果不设置就会报错）
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
