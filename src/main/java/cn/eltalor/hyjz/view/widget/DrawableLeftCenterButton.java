/*
 * Button that centres its text and compound drawable as one group: before each draw it narrows the
 * text area with right padding and shifts the canvas so the group sits in the middle.
 */
package cn.eltalor.hyjz.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

public class DrawableLeftCenterButton extends AppCompatButton {

	public DrawableLeftCenterButton(Context context) {
		super(context);
	}

	public DrawableLeftCenterButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DrawableLeftCenterButton(Context context, AttributeSet attrs,
                                    int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Uses the left drawable, or the right one when the left is absent. Example: width 300, text
	 * 100, icon 40 and drawable padding 10 give content 150, right padding 150 and a shift of 75,
	 * leaving 75 on each side. Left padding is reset to 0.
	 */
	private Canvas centerContent(Canvas canvas){
		Drawable[] drawables = getCompoundDrawables();
		if(drawables == null){
			return canvas;
		}
		Drawable left = drawables[0];
		if(left == null){
			left = drawables[2];
		}
		//文本宽度
		float txtWidth = getPaint().measureText(getText().toString());
		//所有内容的宽度
		float contentWidth = txtWidth+left.getIntrinsicWidth()+getCompoundDrawablePadding();

		//右侧padding把绘制区域缩小到内容宽度
		setPadding(0, 0, (int)(getWidth()-contentWidth), 0);
		//x坐标为(本视图宽度-内容宽度)/2
		canvas.translate((getWidth()-contentWidth)/2, 0);

		return canvas;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas = centerContent(canvas);
		super.onDraw(canvas);
	}
}
