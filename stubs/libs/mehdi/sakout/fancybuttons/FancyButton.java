// Stand-in for FancyButton (mehdi.sakout.fancybuttons), written for this app, not the maker's code.
package mehdi.sakout.fancybuttons;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A clickable LinearLayout holding one centred TextView. Its text comes from the layout
 * attribute app:fb_text (a string or an @string reference) or from setText.
 */
public class FancyButton extends LinearLayout {

    private final TextView textView;

    public FancyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setClickable(true);
        setFocusable(true);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setDuplicateParentStateEnabled(true);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        String text = readText(context, attrs);
        if (text != null) {
            textView.setText(text);
        }
    }

    /** app:fb_text, through the attr the app declares. */
    private static String readText(Context context, AttributeSet attrs) {
        int attrId = context.getResources().getIdentifier("fb_text", "attr", context.getPackageName());
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{attrId});
        String text = a.getString(0);
        a.recycle();
        return text;
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public CharSequence getText() {
        return textView.getText();
    }

    /** A disabled button also dims its label and stops taking clicks. */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        textView.setEnabled(enabled);
        setAlpha(enabled ? 1f : 0.5f);
    }
}
