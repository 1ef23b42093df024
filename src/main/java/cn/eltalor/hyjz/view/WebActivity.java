/*
 * Shows the web layout and sets the screen title from the "title" extra; when the extra is
 * missing, null is passed to setTitle.
 */
package cn.eltalor.hyjz.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import cn.eltalor.hyjz.R;

public class WebActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);

		Intent intent = getIntent();
		String title = intent.getStringExtra("title");
		setTitle(title);
	}
}
