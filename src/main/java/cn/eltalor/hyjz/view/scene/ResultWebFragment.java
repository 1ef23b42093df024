/*
 * Shows a web page in a fragment. onCreateView hands off to createView, which inflates the layout,
 * enables JavaScript, prefers cached content over the network, sends link navigation through
 * SceneWebViewClient and starts loading a fixed address.
 */
package cn.eltalor.hyjz.view.scene;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.eltalor.hyjz.R;

public class ResultWebFragment extends Fragment {

    private WebView webView;

    private View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_scene_result, container, false);
        webView = view.findViewById(R.id.webview);
        WebSettings webSettings = webView.getSettings();

        //支持js
        webSettings.setJavaScriptEnabled(true);

        //设置缓存（按需求设置）
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // The client gets this fragment so it can refer back to its owner; without a client,
        // tapped links could leave the WebView.
        webView.setWebViewClient(new SceneWebViewClient(this));
        //需要加载的url
        webView.loadUrl("https://m.baidu.com");

        // The inflate call passed false for attachToRoot, so the container adds this view itself
        // and it must not already have a parent.
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return createView(inflater, container, savedInstanceState);
    }
}
