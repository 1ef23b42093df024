/*
 * Shows the course introduction screen. onCreate wires the study button and finds the loading
 * indicator. loadIntro then shows the indicator and requests the intro list, whose reply goes to
 * HyjzIntroFetchCallback. showIntros builds the page at runtime inside the l_intro layout. For
 * each intro it adds an optional title text and one image per media entry.
 */
package cn.eltalor.hyjz.view;

import retrofit2.Call;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import cn.eltalor.hyjz.R;
import cn.eltalor.hyjz.api.RetrofitClient;
import cn.eltalor.hyjz.network.bean.Intro.Intro;
import cn.eltalor.hyjz.network.bean.Intro.MediaInfo;
import cn.eltalor.hyjz.network.bean.Result;

import com.wang.avi.AVLoadingIndicatorView;

import java.util.List;

import mehdi.sakout.fancybuttons.FancyButton;

public class HyjzIntroActivity extends AppCompatActivity {

    /**
     * Context
     */
    Context context;

    /**
     * 动画加载指示器
     */
    private AVLoadingIndicatorView loadingIndicator;

    /**
     * 开始学习按钮
     */
    private FancyButton gotoStudyButton;

    /**
     * 显示课程介绍
     */
    final void showIntros(List<Intro> introList) {
        // New views are added after whatever the layout already holds; nothing is removed first.
        LinearLayout parent = (LinearLayout) findViewById(R.id.l_intro);
        for (int i = 0; i < introList.size(); i++) {
            Intro intro = introList.get(i);
            String title = intro.getName();
            // An intro with an empty name gets no title view, only its images.
            if (!title.isEmpty()) {
                TextView textView = new TextView(this);
                textView.setText(title);
                textView.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                parent.addView(textView);
            }

            List<MediaInfo> medias = intro.getMediaInfos();
            for (int j = 0; j < medias.size(); j++) {
                MediaInfo media = medias.get(j);
                // Each image fills the parent's width. With adjustViewBounds and wrap_content
                // height it keeps its aspect ratio, while Glide loads the URL into it
                // asynchronously.
                ImageView imageView = new ImageView(this);
                imageView.setScaleType(ImageView.ScaleType.CENTER);
                imageView.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                imageView.setAdjustViewBounds(true);
                parent.addView(imageView);
                Glide.with(this).load(media.getUrl()).into(imageView);
            }
        }
    }

    /**
     * 获取课程介绍
     */
    private void loadIntro() {
        showLoading();
        Call<Result<List<Intro>>> call = RetrofitClient.getApi().getCourseIntro();
        call.enqueue(new HyjzIntroFetchCallback(this));
    }

    /**
     * 显示动画
     */
    void showLoading() {
        loadingIndicator.show();
    }

    /**
     * 隐藏动画
     */
    void hideLoading() {
        loadingIndicator.hide();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hyjz_intro);
        setTitle("课程介绍");
        context = this;

        gotoStudyButton = (FancyButton) findViewById(R.id.btn_goto_study);
        gotoStudyButton.setOnClickListener(new HyjzIntroBackListener(this));

        // Must be assigned before loadIntro, because loadIntro calls showLoading, which uses it.
        loadingIndicator = (AVLoadingIndicatorView) findViewById(R.id.avi);
        loadIntro();
    }
}
