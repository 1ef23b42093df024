/*
 * Shows a subject's items in a three-column grid under a header. initView reads the SubjectBean
 * extra, using an empty one if it is absent, and titles the toolbar. It then appends four blank
 * Scene4Bean items to the list and hands that list to Scene4Adapter. The shared header layout is
 * reused with its divider line removed and its money button shown. Item clicks and child-view
 * clicks go to separate listener classes that receive this activity. No request is sent here;
 * onResume only resets isFetching.
 */
package cn.eltalor.hyjz.view.scene;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.eltalor.hyjz.R;
import cn.eltalor.hyjz.adapter.Scene4Adapter;
import cn.eltalor.hyjz.network.bean.Scene4Bean;
import cn.eltalor.hyjz.network.bean.SubjectBean;
import cn.eltalor.hyjz.view.widget.DrawableLeftCenterButton;

import java.util.ArrayList;
import java.util.List;

public class Scene4ListActivity extends AppCompatActivity {

    private SubjectBean subject;
    private Context context;
    private Scene4Adapter adapter;

    private List<Scene4Bean> items;
    private boolean isFetching;

    private RecyclerView recyclerView;
    private View headerView;
    private TextView headerTitle;
    private ImageView headerIntro;
    private TextView subjectIntro;
    private View headerLine;
    private DrawableLeftCenterButton moneyButton;

    private void initView() {
        subject = (SubjectBean) getIntent().getSerializableExtra("subject");
        // A missing extra is replaced with an empty bean, so the getTitle call below never
        // dereferences null.
        if (null == subject) {
            subject = new SubjectBean();
        }

        TextView title = findViewById(R.id.tv_toolbar_title);
        // An empty subject has no title, and isEmpty covers both null and "", so the toolbar falls
        // back to the app name.
        if (TextUtils.isEmpty(subject.getTitle())) {
            title.setText(R.string.app_name);
        } else {
            title.setText(subject.getTitle());
        }

        recyclerView = findViewById(R.id.scene_list);

        // With span count 3, the four items fill one full row plus one cell of a second row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(gridLayoutManager);


        // The list is created only when it does not exist yet. The four adds below append to it,
        // so a second initView call would grow it to eight.
        if (null == items) {
            items = new ArrayList<>();
        }
        Scene4Bean bean = new Scene4Bean();
        items.add(bean);

        Scene4Bean bean2 = new Scene4Bean();
        items.add(bean2);

        Scene4Bean bean3 = new Scene4Bean();
        items.add(bean3);

        Scene4Bean bean4 = new Scene4Bean();
        items.add(bean4);

        adapter = new Scene4Adapter(R.layout.item_scene4, items);
        headerView = View.inflate(this, R.layout.item_scene_header, null);
        headerTitle = headerView.findViewById(R.id.scene_header_title);
        headerIntro = headerView.findViewById(R.id.scene_header_intro);
        subjectIntro = headerView.findViewById(R.id.scene_subject_intro);
        headerLine = headerView.findViewById(R.id.v_header_line);
        // GONE removes the line from layout rather than just hiding it, so it takes no space in
        // the header.
        headerLine.setVisibility(View.GONE);

        moneyButton = headerView.findViewById(R.id.btn_money);
        moneyButton.setVisibility(View.VISIBLE);

        adapter.addHeaderView(headerView);

        recyclerView.setAdapter(adapter);

        // BaseQuickAdapter dispatches child-view clicks and whole-item clicks to separate
        // listeners, so both must be set.
        adapter.setOnItemChildClickListener(new Scene4ItemChildListener(this));
        adapter.setOnItemClickListener(new Scene4ItemClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scene_list);
        context = this;
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the flag is reset; this screen starts no fetch of its own.
        isFetching = false;
    }
}
