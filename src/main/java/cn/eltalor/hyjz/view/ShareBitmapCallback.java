/*
 * Once a bitmap for sharing has loaded, passes it to VideoActivity.setShareContent together with
 * the article id as a string, the course title and the article title.
 */
package cn.eltalor.hyjz.view;

import android.graphics.Bitmap;

import cn.eltalor.hyjz.util.Utils;

class ShareBitmapCallback implements Utils.BitmapCallback {
    final VideoActivity videoActivity;

    ShareBitmapCallback(VideoActivity videoActivity) {
        this.videoActivity = videoActivity;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        videoActivity.setShareContent("" + videoActivity.articleDetail.articleId, videoActivity.articleDetail.courseTitle, videoActivity.articleDetail.articleTitle, bitmap);
    }
}
