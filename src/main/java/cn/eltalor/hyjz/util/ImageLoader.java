/*
 * Loads a URL into an ImageView with Glide. The given resource is shown while loading and on
 * error. Decoding prefers ARGB_8888, and the image appears without animation.
 */
package cn.eltalor.hyjz.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;

public class ImageLoader {

    public static void loadImage(Context context, String url, ImageView target, int defaultResId) {
        // Glide's timeout is in milliseconds, so 20000 allows 20 seconds.
        RequestOptions options = new RequestOptions().placeholder(defaultResId)
                       .error(defaultResId)
                       .timeout(20000)
                       .format(DecodeFormat.PREFER_ARGB_8888)
                       .dontAnimate();
        RequestBuilder<Drawable> request = Glide.with(context)
           .load(url);
        request.apply(options);
        request.into(target);
    }

}
