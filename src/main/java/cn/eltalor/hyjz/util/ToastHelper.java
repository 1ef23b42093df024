/*
 * Builds centered toasts whose view is inflated from a custom layout, taking text either from a
 * string resource or from any CharSequence. Both makeToast overloads end in createToast, and
 * callers must call show() on the result themselves.
 */
package cn.eltalor.hyjz.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.eltalor.hyjz.R;

public class ToastHelper {

    /**
     * A bad resId throws Resources.NotFoundException.
     */
    public static Toast makeToast(Context context, int resId, int duration) {
        // Concatenating with "" turns the looked-up text into the String that createToast takes.
        return createToast(context, "" + getStringById(context, resId), duration);
    }

    public static Toast makeToast(Context context, CharSequence text, int duration) {
        // text must be non-null, since toString is called on it directly.
        return createToast(context, "" + text.toString(), duration);
    }

    public static Toast createToast(Context context, String text, int duration) {
        Toast toast = new Toast(context);
        toast.setDuration(duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        // Inflated with a null parent, so the root's layout attributes from the XML are not
        // applied.
        View toastView = LayoutInflater.from(context).inflate(R.layout.toast_view, null);
        TextView tv = toastView.findViewById(R.id.tv_content);
        tv.setText(text);
        toast.setView(toastView);
        return toast;
    }

    private static String getStringById(Context context, int resId) {
        return context.getString(resId);
    }
}
