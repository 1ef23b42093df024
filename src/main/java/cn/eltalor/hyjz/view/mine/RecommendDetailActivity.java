/*
 * Lists recommended users page by page in a vertical RecyclerView. onCreate asks for page 1, and a
 * RecommendDetailScrollListener attached to the list is built with this activity. Each request
 * goes through loadRecommendDetails, its reply goes to RecommendDetailCallback, and appendDetails
 * adds a non-empty page to the adapter. Apart from pageIndex, the package-visible counters are not
 * used in this class.
 */
package cn.eltalor.hyjz.view.mine;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.eltalor.hyjz.R;
import cn.eltalor.hyjz.adapter.RecommendItemAdapter;
import cn.eltalor.hyjz.api.RetrofitClient;
import cn.eltalor.hyjz.network.bean.RecommendBean;
import cn.eltalor.hyjz.network.bean.RecommendItemDetail;

import java.util.ArrayList;
import java.util.List;

public class RecommendDetailActivity extends AppCompatActivity {
    RecyclerView detailList;
    Context context;
    RecommendItemAdapter detailAdapter;
    RecommendBean recommend;
    int pageIndex = 0;
    int itemCount;
    int lastVisiblePosition;
    int loadedCount;

    private void initViews() {
        detailList = (RecyclerView) findViewById(R.id.rv_details);
        LinearLayoutManager llm = new LinearLayoutManager(context);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        detailList.setLayoutManager(llm);

        // The adapter starts with an empty list, and appendDetails is the only place in this class
        // that adds rows.
        detailAdapter = new RecommendItemAdapter(this, R.layout.item_recommend_detail, new ArrayList<>());
        detailList.setAdapter(detailAdapter);
        // A RecyclerView never changes its own scrollY, so paging follows its scroll listener on
        // every API level.
        detailList.setOnScrollListener(new RecommendDetailScrollListener(this));
    }
    /**
     * Requests one page of 100 items.
     */
    void loadRecommendDetails(int pageIndex) {
        int pageSize = 100;
        // Each request is sent with pageSize 100 and the page number it was given; the reply is
        // handled asynchronously by the callback.
        RetrofitClient.getApi().getRecommendUsers(pageSize, pageIndex)
                .enqueue(new RecommendDetailCallback(this));
    }
    void appendDetails(List<RecommendItemDetail> details) {
        // A null or empty page changes nothing, so the rows already shown stay as they are.
        if (null != details && details.size() > 0) {
            detailAdapter.addData(details);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommends_detail);
        context = this;
        initViews();
        // 首次加载网络数据，pageSize，pageIndex
        pageIndex = 0;
        // Pages are requested one-based: with pageIndex reset to 0, the first call asks for page
        // 1.
        loadRecommendDetails(pageIndex + 1);
    }
}
