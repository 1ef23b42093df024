/*
 * Draws a crop overlay: a translucent black ring covers the view outside a central circle, and a
 * 5-pixel white outline marks that circle, whose diameter is the view width less 200 pixels.
 */
package cn.eltalor.hyjz.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ClipView extends View {

    private Context context;

    public ClipView(Context context) {
        this(context,null);
        this.context = context;
    }

    public ClipView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
        this.context = context;
    }

    public ClipView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //int 宽度
        int width = this.getWidth();//获得控件宽度
        //int 高度
        int height = this.getHeight();//获得控件高度
        // Example for a 1080 x 1920 view: round_width is 880, the center is (540, 960) and
        // maxWidth is 1101. The black stroke of width 1101 sits on radius 988 and spans about 437
        // to 1538, which leaves the 440-radius window clear and reaches past every corner.
        int round_width = width-200;
        int center_x = width/2;
        int center_y = height/2;
        // Distance from the center to a corner.
        int maxWidth = (int) Math.sqrt(center_x*center_x+center_y*center_y);
        Paint paint = new Paint();
        paint.setAntiAlias(true);//抗锯齿
        paint.setDither(true);//防抖动
        paint.setColor(Color.BLACK);//设置画笔颜色
        paint.setAlpha(150);
        paint.setStrokeWidth(maxWidth);//设置画笔宽度
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(center_x, center_y,(maxWidth+round_width)/2-2, paint);

        Paint paint2 = new Paint();
        paint2.setAntiAlias(true);//抗锯齿
        paint2.setDither(true);//防抖动
        paint2.setColor(Color.WHITE);//设置画笔颜色
        paint2.setStrokeWidth(5);//设置画笔宽度
        paint2.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint2.setStyle(Paint.Style.STROKE);

        //绘制空心圆
        canvas.drawCircle(center_x, center_y, round_width/2, paint2);
    }
}
