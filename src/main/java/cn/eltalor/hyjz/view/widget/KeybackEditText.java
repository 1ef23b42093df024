/*
 * Text field that tells a listener when the back key is released while it has focus, before the
 * input method handles the key.
 */
package cn.eltalor.hyjz.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 继承自EditText，加上OnBackListener，返回键盘事件与软件交互。
 */
public class KeybackEditText extends EditText {
	public KeybackEditText(Context context) {
		super(context);
	}

	public KeybackEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public KeybackEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * onKeyPreIme runs ahead of the soft keyboard, so the listener hears back even when back only
	 * closes the keyboard. Only ACTION_UP calls it, once per press, and returning false leaves the
	 * key to normal handling.
	 */
	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_UP && backListener != null) {
			backListener.onBack(this);

		}
		return false;
	}

	private OnBackListener backListener;

	public void setBackListener(OnBackListener listener) {
		backListener = listener;
	}

	public interface OnBackListener {
		public void onBack(TextView textView);
	}
}
