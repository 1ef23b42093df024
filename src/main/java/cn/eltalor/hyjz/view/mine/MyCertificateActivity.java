/*
 * A screen that only inflates its certificate layout; it holds no state and has no handlers.
 */
package cn.eltalor.hyjz.view.mine;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import cn.eltalor.hyjz.R;

public class MyCertificateActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_certificate);
    }
}
