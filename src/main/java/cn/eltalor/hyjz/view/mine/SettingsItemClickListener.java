/*
 * Routes taps on the settings list by the tapped item's name, compared case-insensitively with
 * string resources. Clear-cache and logout open their dialogs, about-us opens the about page, and
 * any other name is ignored.
 */
package cn.eltalor.hyjz.view.mine;

import com.chad.library.adapter.base.BaseQuickAdapter;

import android.view.View;

import cn.eltalor.hyjz.R;
import cn.eltalor.hyjz.network.bean.MineFuncBean;
import cn.eltalor.hyjz.util.Utils;

class SettingsItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final SettingsActivity activity;

    SettingsItemClickListener(SettingsActivity a) {
        activity = a;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes activity.funcs directly, so the adapter's data must stay in the same
        // order as that list.
        MineFuncBean mineFuncBean = activity.funcs.get(position);
        if (mineFuncBean.getName().equalsIgnoreCase(activity.getString(R.string.settings_clear_cache))) {
            activity.showClearCacheDialog();
        } else if (mineFuncBean.getName().equalsIgnoreCase(activity.getString(R.string.settings_about_us))) {
            Utils.openAboutPage(activity.context);
        } else if (mineFuncBean.getName().equalsIgnoreCase(activity.getString(R.string.settings_logout))) {
            activity.showLogoutDialog();
        }
    }
}
