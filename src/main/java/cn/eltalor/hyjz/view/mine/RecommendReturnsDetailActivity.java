/*
 * Lists the user's cash records page by page in a vertical RecyclerView. onCreate asks for page 1,
 * and a RecommendReturnsScrollListener built with this activity is attached to the list. Requests
 * go through loadReturnDetails, RecommendReturnsCallback receives each reply, and
 * appendReturnDetails adds the rows of a reply bean to the adapter. Apart from pageIndex, the
 * package-visible counters and the recommendReturn field are not read in this class.
 */
package cn.eltalor.hyjz.view.mine;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.eltalor.hyjz.R;
import cn.eltalor.hyjz.adapter.RecommendReturnItemAdapter;
import cn.eltalor.hyjz.api.RetrofitClient;
import cn.eltalor.hyjz.network.bean.RecommendReturnBean;
import cn.eltalor.hyjz.network.bean.RecommendReturnItemDetail;

import java.util.ArrayList;

public class RecommendReturnsDetailActivity extends AppCompatActivity {
    RecyclerView detailList;
    Context context;
    RecommendReturnItemAdapter detailAdapter;
    RecommendReturnBean recommendReturn;
    int pageIndex = 0;
    int itemCount;
    int lastVisiblePosition;
    int loadedCount;

    private void initViews() {
        detailList = (RecyclerView) findViewById(R.id.rv_details);
        LinearLayoutManager llm = new LinearLayoutManager(context);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        detailList.setLayoutManager(llm);
        // The adapter starts empty and only grows through appendReturnDetails.
        detailAdapter = new RecommendReturnItemAdapter(this, R.layout.item_recommend_return_detail, new ArrayList<RecommendReturnItemDetail>());
        detailList.setAdapter(detailAdapter);
        // A RecyclerView never changes its own scrollY, so paging follows its scroll listener on
        // every API level.
        detailList.setOnScrollListener(new RecommendReturnsScrollListener(this));
    }

    /**
     * Requests one page of 100 items.
     */
    void loadReturnDetails(int pageIndex) {
        int pageSize = 100;
        // Each call sends pageSize 100 with the given page number, and the reply comes back
        // asynchronously to RecommendReturnsCallback.
        RetrofitClient.getApi().getCashRecords(pageSize, pageIndex)
                .enqueue(new RecommendReturnsCallback(this));
    }

    void appendReturnDetails(RecommendReturnBean recommendReturn) {
        // The bean, its rows list and a non-zero row count are each checked, so a reply missing
        // any of them adds nothing.
        if (null != recommendReturn && null != recommendReturn.rows && recommendReturn.rows.size() > 0) {
            detailAdapter.addData(recommendReturn.rows);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_returns_detail);
        context = this;
        initViews();
        // 首次加载网络数据，pageSize，pageIndex
        pageIndex = 0;
        // Pages are one-based here too: pageIndex 0 plus one makes the first request ask for page
        // 1.
        loadReturnDetails(pageIndex + 1);
    }
}
