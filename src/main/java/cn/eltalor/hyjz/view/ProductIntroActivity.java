/*
 * Shows a product's introduction: initViews fills price, title and the pay or study button from
 * the ProductBean passed in the "product" extra, then each onResume asks the server for the full
 * intro. ProductIntroCallback stores the result in introBean and calls showIntro, which rebuilds
 * the rich intro as a column of text and image views and overwrites buttons, title and prices with
 * the server's values. showLoading and hideLoading bracket that request. onCreate must run
 * initViews before onResume, so that product and loadingIndicator are set when loadProductIntro
 * uses them.
 */
package cn.eltalor.hyjz.view;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import cn.eltalor.hyjz.R;
import cn.eltalor.hyjz.api.RetrofitClient;
import cn.eltalor.hyjz.network.bean.Intro.Intro;
import cn.eltalor.hyjz.network.bean.Intro.MediaInfo;
import cn.eltalor.hyjz.network.bean.Intro.ProductIntroBean;
import cn.eltalor.hyjz.network.bean.ProductBean;

import com.wang.avi.AVLoadingIndicatorView;

import java.util.List;

import mehdi.sakout.fancybuttons.FancyButton;

public class ProductIntroActivity extends AppCompatActivity {
    Context context;

    private ProductBean product;
    private FancyButton payButton;
    private FancyButton studyButton;
    private TextView priceView;
    private TextView strikePriceView;
    /**
     * Package-visible so ProductIntroCallback can store the latest server result here before
     * showing it.
     */
    ProductIntroBean introBean;
    private AVLoadingIndicatorView loadingIndicator;

    /**
     * Clears the intro container first, so repeated loads (one per onResume) replace the views
     * instead of appending to them.
     */
    final void showIntro(ProductIntroBean introBean) {
        LinearLayout layout = findViewById(R.id.l_intro);
        layout.removeAllViews();
        List<Intro> intros = introBean.getRichIntro();

        for (int i = 0; i < intros.size(); i++) {
            Intro intro = intros.get(i);
            String name = intro.getName();
            // An intro with an empty name still adds its images, just without a heading text view.
            if (!name.isEmpty()) {
                TextView textView = new TextView(this);
                textView.setText(name);

                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                textView.setLayoutParams(params);
                layout.addView(textView);
            }

            List<MediaInfo> mediaInfos = intro.getMediaInfos();
            for (int j = 0; j < mediaInfos.size(); j++) {
                MediaInfo mediaInfo = mediaInfos.get(j);
                ImageView imageView = new ImageView(this);
                imageView.setScaleType(ImageView.ScaleType.CENTER);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                imageView.setLayoutParams(params);
                // With MATCH_PARENT width and WRAP_CONTENT height, adjusting bounds lets the
                // view's height follow the loaded drawable's aspect ratio.
                imageView.setAdjustViewBounds(true);
                layout.addView(imageView);

                // Glide loads each URL asynchronously and ties the request to this activity's
                // lifecycle.
                Glide.with(this).load(mediaInfo.getUrl()).into(imageView);
            }
        }

        // userStatus 1 shows the study button and hides pay; INVISIBLE keeps both buttons' layout
        // space so the bar does not shift.
        if (introBean.getUserStatus() == 1) {
            studyButton.setVisibility(View.VISIBLE);
            payButton.setVisibility(View.INVISIBLE);
        } else {
            studyButton.setVisibility(View.INVISIBLE);
            payButton.setVisibility(View.VISIBLE);
        }

        setTitle(introBean.getName());
        priceView.setText(introBean.getNowPrice());
        strikePriceView.setText(introBean.getOriginPrice());
    }

    private void loadProductIntro() {
        showLoading();
        RetrofitClient.getApi().getProductIntro(this.product.getId())
                .enqueue(new ProductIntroCallback(this));
    }

    private void initViews() {
        payButton = findViewById(R.id.btn_pay);
        payButton.setOnClickListener(new BuyClickListener(this));

        studyButton = findViewById(R.id.btn_goto_study);
        studyButton.setOnClickListener(new GoToStudyClickListener(this));

        priceView = findViewById(R.id.tv_price);
        strikePriceView = findViewById(R.id.tv_strike_price);

        // The "product" extra is required: product is dereferenced right away and again in
        // loadProductIntro.
        product = (ProductBean) getIntent().getSerializableExtra("product");
        if (this.product.isPurchase()) {
            studyButton.setVisibility(View.VISIBLE);
            payButton.setVisibility(View.INVISIBLE);
        } else {
            studyButton.setVisibility(View.INVISIBLE);
            payButton.setVisibility(View.VISIBLE);
        }

        priceView.setText(product.getNowPrice());
        strikePriceView.setText(product.getOriginPrice());
        // setFlags replaces the paint's flags with strike-through, so the original price is drawn
        // crossed out.
        strikePriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        loadingIndicator = findViewById(R.id.avi);
        setTitle(product.getName());
    }

    void showLoading() {
        this.loadingIndicator.show();
    }

    void hideLoading() {
        this.loadingIndicator.hide();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_intro);

        context = this;
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloading on every resume refreshes the purchase status after the user comes back from
        // another screen.
        loadProductIntro();
    }
}
