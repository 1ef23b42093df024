package cn.eltalor.hyjz.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.youth.banner.loader.ImageLoader;

/**
 * Loads each banner image (a URL) with Glide into the banner's ImageView. The int is a placeholder
 * resource shown while loading; 0 means none.
 */
public class BannerImageLoader extends ImageLoader {
    final int placeholderResId;

    public BannerImageLoader(int placeholderResId) {
        this.placeholderResId = placeholderResId;
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(path).apply(new RequestOptions().placeholder(placeholderResId)).into(imageView);
    }
}
