package cn.eltalor.hyjz.view.mine;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import cn.eltalor.hyjz.HyjzApplication;
import cn.eltalor.hyjz.R;

/**
 * The "about us" screen opened from the settings list (Utils.openAboutPage): shows the app's name
 * and its version.
 */
public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        TextView nameView = (TextView) findViewById(R.id.tv_app_name);
        nameView.setText(R.string.app_name);

        TextView versionView = (TextView) findViewById(R.id.tv_version);
        versionView.setText(getString(R.string.about_version, HyjzApplication.instance.getVersionName()));
    }
}
