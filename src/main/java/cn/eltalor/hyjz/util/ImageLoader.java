package cn.eltalor.hyjz.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class ImageLoader {

    /**
     * defaultResId goes to two option setters, and 20000 is passed as a numeric option.
     */
    public static void loadImage(Context context, String url, ImageView target, int defaultResId) {
        b.b.a.g.e_2 options = new b.b.a.g.e_2().b(defaultResId)
                       .a(defaultResId)
                       .c(20000)
                       .a(b.b.a.c.b_2.PREFER_ARGB_8888)
                       .b();
        b.b.a.k<Drawable> request = b.b.a.c_2.c(context)
           .a(url);
        // Options are applied to the request before it is bound to the target view.
        request.a(options);
        request.a(target);
    }

}
