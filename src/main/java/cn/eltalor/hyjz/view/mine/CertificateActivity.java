/*
 * Shows the certificate layout and keeps a reference to itself as a Context; it has no other
 * behaviour.
 */
package cn.eltalor.hyjz.view.mine;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import cn.eltalor.hyjz.R;

public class CertificateActivity extends AppCompatActivity {
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certificate);
        context = this;
    }
}
