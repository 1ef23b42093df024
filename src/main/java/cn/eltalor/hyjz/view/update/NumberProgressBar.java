/*
 * Draws a percent bar: a rounded track split at the current progress into a reached part and a
 * grey unreached part, with a round knob at the split point and an "N%" label centred above the
 * knob. The constructor turns fixed dp sizes into pixels, and initPaints sets the colours once.
 * setProgress stores the value and invalidates, and onDraw then recomputes every coordinate from
 * the measured size, so no layout state has to be kept in step. The reached bar, the outer knob
 * circle and the label share one colour resource.
 */
package cn.eltalor.hyjz.view.update;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import cn.eltalor.hyjz.R;

public class NumberProgressBar extends View {
    private Context context;
    private Paint reachedPaint = new Paint();
    private Paint unreachedPaint = new Paint();

    private Paint reachedCirclePaint = new Paint();
    private Paint whiteCirclePaint = new Paint();

    private Paint textPaint = new Paint();

    /**
     * unreached bar color
     */
    private int unreachedColor = 0xFFE5E5E5;

    private int unreachedCircleRadius;
    private int reachedCircleRadius;

    /**
     * Half the bar thickness, used both as the extent above and below the centre line and as the
     * corner radius. dp2px(10)/2 divides ints, so at density 1.5 (15px) it gives 7, not 7.5.
     */
    private float barCornerRadius;
    private int barMargin;

    // draw area info
    private int trackWidth;
    private int baseY;


    private int progress;

    //text
    private float textHeight;
    private int textWidth;
    private RectF reachedCircleRect;
    private RectF unreachedCircleRect;

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        unreachedCircleRadius = dp2px(context, 4);
        reachedCircleRadius = dp2px(context, 8);
        barCornerRadius = dp2px(context, 10)/2;
        barMargin = dp2px(context, 6);

        initPaints();

    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel: 3dp at density 1.5 is 4.5, plus
     * 0.5 gives 5, where plain truncation would give 4.
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private void initPaints() {
        unreachedPaint.setColor(unreachedColor);      //画布颜色

        unreachedPaint.setStrokeWidth(dp2px(context, 1));     //画笔线的粗细
        unreachedPaint.setDither(true);
        unreachedPaint.setAntiAlias(true);
        unreachedPaint.setStyle(Paint.Style.FILL);

        // Context.getColor exists only from API 23 (M); older devices read the same colour through
        // Resources.getColor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            reachedPaint.setColor(context.getColor(R.color.update_progress_color));
        } else {
            reachedPaint.setColor(context.getResources().getColor(R.color.update_progress_color));
        }


        reachedPaint.setStrokeWidth(dp2px(context, 1));     //画笔线的粗细
        reachedPaint.setAntiAlias(true);
        reachedPaint.setDither(true);
        reachedPaint.setStyle(Paint.Style.FILL);


        whiteCirclePaint.setColor(Color.WHITE);
        whiteCirclePaint.setAntiAlias(true);
        whiteCirclePaint.setStyle(Paint.Style.FILL);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            reachedCirclePaint.setColor(context.getColor(R.color.update_progress_color));
        } else {
            reachedCirclePaint.setColor(context.getResources().getColor(R.color.update_progress_color));
        }


        reachedCirclePaint.setAntiAlias(true);
        reachedCirclePaint.setStyle(Paint.Style.FILL);

        int textSize = sp2px(context, 11);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            textPaint.setColor(context.getColor(R.color.update_progress_color));
        } else {
            textPaint.setColor(context.getResources().getColor(R.color.update_progress_color));
        }
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
    }


    public static int sp2px(Context context, float spValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue,
                context.getResources().getDisplayMetrics());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float ratio = progress / 100f;

        int height = getMeasuredHeight();
        int width = getMeasuredWidth();
        // The track leaves barMargin*2 at each end. Example: a 400px width with barMargin 12px
        // gives trackWidth 352, running from x=24 to x=376.
        trackWidth = width - barMargin * 4;
        // Places the bar's centre line one outer knob radius above the bottom, so the knob's lower
        // edge meets the view's bottom edge.
        baseY = height - reachedCircleRadius;

        // Maps the percentage onto the track. With the numbers above, progress 50 gives 352*0.5+24
        // = 200, the middle of the view.
        float positionX = trackWidth * ratio + barMargin * 2;
        //文字大小居中显示
        String text = progress + "%";
        Rect rect = new Rect();
        textPaint.getTextBounds(text,0,text.length(),rect);
        textWidth = rect.width();
        textHeight = rect.height();

        // Centres the label horizontally on the knob and lifts it two margins plus half of each
        // circle radius above the centre line.
        canvas.drawText(text,positionX-textWidth/2,baseY-unreachedCircleRadius/2-reachedCircleRadius/2-barMargin*2 + textHeight/2,textPaint);

        RectF mReachedBarRectF = new RectF(barMargin*2, baseY-barCornerRadius, positionX, baseY+barCornerRadius);
        canvas.drawRoundRect(mReachedBarRectF,barCornerRadius,barCornerRadius,reachedPaint);

        // The unreached segment starts at the knob. At progress 0 it covers the whole track, and
        // at 100 its left and right edges meet, so it has zero width.
        RectF unreachedRectF = new RectF(positionX,baseY-barCornerRadius,trackWidth + barMargin*2, baseY+barCornerRadius);
        canvas.drawRoundRect(unreachedRectF,barCornerRadius,barCornerRadius,unreachedPaint);

        reachedCircleRect = new RectF(positionX - reachedCircleRadius, baseY - reachedCircleRadius, positionX + reachedCircleRadius, baseY + reachedCircleRadius);
        unreachedCircleRect = new RectF(positionX - unreachedCircleRadius, baseY - unreachedCircleRadius, positionX + unreachedCircleRadius, baseY + unreachedCircleRadius);
        // Full 360-degree arcs with useCenter true fill whole circles. The white one is drawn
        // second so it shows on top as the knob's centre.
        canvas.drawArc(reachedCircleRect,0,360,true,reachedCirclePaint);
        canvas.drawArc(unreachedCircleRect,0,360,true,whiteCirclePaint);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * invalidate schedules onDraw, which derives all geometry from this value. No relayout is
     * requested, since the size does not depend on progress.
     */
    public void setProgress(int progress){
        this.progress = progress;
        invalidate();
    }
}
