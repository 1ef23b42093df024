package cn.eltalor.hyjz.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import cn.eltalor.hyjz.HyjzApplication;
import cn.eltalor.hyjz.R;
import cn.eltalor.hyjz.view.widget.SettingItem;

public class MyInfoActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_info);
        SettingItem item = (SettingItem) findViewById(R.id.item_head);

        // getCurrentUser() is dereferenced directly, so this screen expects a logged-in user; the head
        // image goes into the item's icon view.
        Glide.with(this).load(HyjzApplication.instance.getCurrentUser().getHeadImg()).into(item.getIconView());
    }
}
