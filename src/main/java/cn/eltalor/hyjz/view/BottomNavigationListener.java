/*
 * Maps taps on the bottom navigation bar to MainActivity's view pager: course, my course and mine
 * select pages 0, 1 and 2.
 */
package cn.eltalor.hyjz.view;

import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.view.MenuItem;

import cn.eltalor.hyjz.R;

class BottomNavigationListener implements BottomNavigationView.OnNavigationItemSelectedListener {
    final MainActivity mainActivity;

    BottomNavigationListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item)
    {
        switch (item.getItemId())
        {
            case R.id.navigation_course: {
                mainActivity.viewPager.setCurrentItem(0);
            }
            break;
            case R.id.navigation_mycourse: {
                mainActivity.viewPager.setCurrentItem(1);
            }
            break;
            case R.id.navigation_mine: {
                mainActivity.viewPager.setCurrentItem(2);
            }
            break;
            default:
                // Returning false for an unknown item tells BottomNavigationView not to mark it
                // selected; the three handled items return true so the bar highlights them.
                return false;
        }

        return true;
    }
}
