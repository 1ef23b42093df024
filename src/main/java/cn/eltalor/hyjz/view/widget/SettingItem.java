/*
 * Settings row made of a title text and an image button, loaded from widget_setting_item. The
 * two-argument constructor inflates that layout and reads the XML attributes into fields.
 * onFinishInflate, which runs after the item's XML has been inflated, finds the child views and
 * applies those fields, and the public setters change them later. Without attributes the text is
 * white and 20sp, and the button is hidden but shows user_head.
 */
package cn.eltalor.hyjz.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.eltalor.hyjz.R;

public class SettingItem extends ConstraintLayout {

    private TextView titleView;
    private ImageButton iconView;
    /**
     * 标题文本
     */
    private String itemText;
    /**
     * 标题文本颜色
     */
    private int itemTextColor;
    /**
     * 标题文本大小
     */
    private float itemTextSize;
    /**
     * 是否显示图标按钮
     */
    private boolean iconVisible;
    /**
     * 图标的图片资源id
     */
    private int iconResId;

    /**
     * Inflates nothing and reads no attributes, so titleView and iconView stay null.
     */
    public SettingItem(Context context) {
        super(context);
    }

    public SettingItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true puts the inflated views under this layout, which is what lets
        // findViewById in onFinishInflate reach them.
        LayoutInflater.from(context).inflate(R.layout.widget_setting_item, this,true);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SettingItem);
        itemText = typedArray.getString(R.styleable.SettingItem_setting_text);
        itemTextColor = typedArray.getColor(R.styleable.SettingItem_setting_text_color, Color.WHITE);

        // getDimension gives pixels; without the attribute the size is 20sp.
        itemTextSize = typedArray.getDimension(R.styleable.SettingItem_setting_text_size, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, getResources().getDisplayMetrics()));

        iconVisible = typedArray.getBoolean(R.styleable.SettingItem_setting_icon_visible, false);
        iconResId = typedArray.getResourceId(R.styleable.SettingItem_setting_icon, R.mipmap.user_head);

        typedArray.recycle();




    }

    public SettingItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ImageButton getIconView() {
        return iconView;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titleView = (TextView) findViewById(R.id.tv_text);
        iconView = (ImageButton) findViewById(R.id.ib_button);
        // A missing or empty text attribute leaves whatever text the inflated layout already
        // holds.
        if(!TextUtils.isEmpty(itemText))
            setItemText(itemText);
        setItemTextColor(itemTextColor);
        // The stored size is already in pixels, hence the PX unit.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemTextSize);

        setIconShow(iconVisible);
        setIconImage(iconResId);
    }

    public void setIconImage(int resId){
        iconView.setImageResource(resId);
    }

    public void setIconImage(Bitmap bitmap){
        iconView.setImageBitmap(bitmap);
    }

    public void setIconImage(Drawable drawable){
        iconView.setImageDrawable(drawable);
    }

    public void setIconShow(boolean isShow){
        // INVISIBLE keeps the button's space in the layout, unlike GONE.
        iconView.setVisibility(isShow ? VISIBLE : INVISIBLE);
    }

    public void setItemText(String itemText){
        this.titleView.setText(itemText);
    }

    public void setItemTextColor(int textColor){
        titleView.setTextColor(textColor);
    }


    public void setItemTextSize(float textSize){
        // Uses TextView's default unit, scaled pixels, unlike the pixel size applied in
        // onFinishInflate.
        titleView.setTextSize(textSize);
    }

    public void setOnButtonClickListener(View.OnClickListener listener){
        iconView.setOnClickListener(listener);
    }

}
