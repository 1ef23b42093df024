/*
 * Shows the settings menu as a vertical list of three rows: clear cache, about us and log out,
 * with the last one disabled when no user is logged in. Row taps are handed to a
 * SettingsItemClickListener built with this activity. The two package-visible dialog methods each
 * ask for confirmation. The positive button is handled by ClearCacheConfirmListener or
 * SettingsLogoutListener, and the negative button just closes the dialog. Once a dialog is shown,
 * both of its buttons are recoloured with the same color resource.
 */
package cn.eltalor.hyjz.view.mine;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;

import cn.eltalor.hyjz.R;
import cn.eltalor.hyjz.adapter.MineCacheFuncAdapter;
import cn.eltalor.hyjz.network.bean.MineFuncBean;
import cn.eltalor.hyjz.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class SettingsActivity extends AppCompatActivity {
    private RecyclerView funcList;
    MineCacheFuncAdapter funcAdapter;
    /**
     * Filled by initFuncs in display order: clear cache, then about us, then log out.
     */
    List<MineFuncBean> funcs;

    Context context;

    private void initViews() {
        funcList = (RecyclerView) findViewById(R.id.rv_func);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        funcList.setLayoutManager(llm);
        // The rows are built only while funcs is still null, so a list that already exists is
        // kept.
        if (null == funcs) {
            initFuncs();
        }
        funcAdapter = new MineCacheFuncAdapter(this, R.layout.item_setting_func, funcs);
        funcList.setAdapter(funcAdapter);

        funcAdapter.setOnItemClickListener(new SettingsItemClickListener(this));
    }

    private void initFuncs() {
        MineFuncBean clearFunc = new MineFuncBean();
        clearFunc.setName(getString(R.string.settings_clear_cache));

        MineFuncBean aboutFunc = new MineFuncBean();
        aboutFunc.setName(getString(R.string.settings_about_us));

        MineFuncBean logoutFunc = new MineFuncBean();
        logoutFunc.setName(getString(R.string.settings_logout));
        // When logged out the logout row is still added, only marked disabled, so the list always
        // has three rows.
        if (!Utils.isLoggedIn(this)) {
            logoutFunc.setEnable(false);
        }

        funcs = new ArrayList<>();
        funcs.add(clearFunc);
        funcs.add(aboutFunc);
        funcs.add(logoutFunc);
    }

    final void showClearCacheDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.settings_clear_notice));
        builder.setMessage(getString(R.string.settings_clear_message));
        builder.setNegativeButton(getString(R.string.cancel), null);
        builder.setPositiveButton(getString(R.string.settings_clear_yes), new ClearCacheConfirmListener(this));
        // builder.show() creates and displays the dialog, and getButton only returns buttons after
        // that, so the recolouring has to follow it.
        AlertDialog dialog = builder.show();

        Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        if (null != positiveButton) { // 两个按钮都设置
            int colorPositive = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                colorPositive = getColor(R.color.update_progress_color);
            else
                colorPositive = context.getResources().getColor(R.color.update_progress_color);
            positiveButton.setTextColor(colorPositive);
        }
        Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        if (null != negativeButton) { // 两个按钮都设置
            int colorNegative = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) // getColor added in 23(6.0)
                colorNegative = getColor(R.color.update_progress_color);
            else
                colorNegative = context.getResources().getColor(R.color.update_progress_color);
            negativeButton.setTextColor(colorNegative);
        }
    }

    final void showLogoutDialog() {
        // The login state is checked again each time the dialog is requested, not only when the
        // rows were built.
        if (!Utils.isLoggedIn(context)) {
            // 如果未登录，无需弹出对话框.
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.settings_logout_notice));
        builder.setMessage(getString(R.string.settings_logout_message));
        builder.setNegativeButton(getString(R.string.cancel), null);
        // SettingsLogoutListener runs only on the positive button; the cancel button has no
        // listener and only closes the dialog.
        builder.setPositiveButton(getString(R.string.settings_logout_yes), new SettingsLogoutListener(this));
        AlertDialog dialog = builder.show();

        Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        if (null != positiveButton) { // 两个按钮都设置
            int colorPositive = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                colorPositive = getColor(R.color.update_progress_color);
            else
                colorPositive = context.getResources().getColor(R.color.update_progress_color);
            positiveButton.setTextColor(colorPositive);
        }
        Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        if (null != negativeButton) { // 两个按钮都设置
            int colorNegative = 0;
            // This branch calls getColor through context, which is this same activity, so it gives
            // the same color as calling getColor directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) // getColor added in 23(6.0)
                colorNegative = context.getColor(R.color.update_progress_color);
            else
                colorNegative = context.getResources().getColor(R.color.update_progress_color);
            negativeButton.setTextColor(colorNegative);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        context = this;
        initViews();
    }

    /**
     * onStart and onStop only call through to the superclass.
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
