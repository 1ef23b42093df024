/*
 * Keeps link navigation inside the WebView. Each requested URL is loaded into the same view, and
 * returning true stops the system from handling it elsewhere.
 */
package cn.eltalor.hyjz.view.scene;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class SceneWebViewClient extends WebViewClient {

    final ResultWebFragment resultFragment;

    SceneWebViewClient(ResultWebFragment resultFragment) {
        this.resultFragment = resultFragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        //返回true
        return true;
    }
}
