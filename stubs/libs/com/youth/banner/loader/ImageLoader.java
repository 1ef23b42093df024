// Stand-in for the Banner 1.4 ImageLoader (com.youth.banner), written for this app, not the maker's code.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Loads one image into each page view of a Banner.
 */
public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
