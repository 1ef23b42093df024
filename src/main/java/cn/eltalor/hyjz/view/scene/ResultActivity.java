/*
 * Hosts a ViewPager whose only page is a ResultWebFragment. onCreate must set the result layout
 * first, because initViewPager then finds view_pager in it. initViewPager passes a one-element
 * fragment list to MainPagerAdapter, along with the support fragment manager.
 */
package cn.eltalor.hyjz.view.scene;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import cn.eltalor.hyjz.R;
import cn.eltalor.hyjz.view.MainPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ResultActivity extends AppCompatActivity {

    ViewPager viewPager;

    List<Fragment> fragments;

    /**
     * Builds a new fragment list on each call, so the pager never holds more than this one page.
     */
    private void initViewPager() {
        viewPager = findViewById(R.id.view_pager);
        fragments = new ArrayList<>();
        fragments.add(new ResultWebFragment());
        MainPagerAdapter adapter = new MainPagerAdapter(getSupportFragmentManager(), this, fragments);
        viewPager.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scene_lesson_result);
        initViewPager();
    }
}
