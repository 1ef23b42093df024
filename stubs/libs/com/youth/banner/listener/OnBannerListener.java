// Stand-in for the Banner 1.4 OnBannerListener (com.youth.banner), written for this app, not the maker's code.
package com.youth.banner.listener;

/** Told which image page was clicked. */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
