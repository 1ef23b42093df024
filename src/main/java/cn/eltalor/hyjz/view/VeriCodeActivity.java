/*
 * Screen for entering the SMS code sent to the phone number passed in the "phone" extra. onCreate
 * starts a 60-second countdown that keeps the resend button unclickable until it finishes. The
 * button goes through SendCodeClick, and a completed entry is handed to VeriCodeInputWatcher.
 * submitCode sends the phone and the code to the login API with VeriCodeLoginCallback, and
 * requestCode asks for a new login-type code with SendCodeCallback.
 */
package cn.eltalor.hyjz.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import cn.eltalor.hyjz.R;
import cn.eltalor.hyjz.api.RetrofitClient;
import cn.eltalor.hyjz.network.bean.LoginBean;
import cn.eltalor.hyjz.network.bean.VeriCode;

import com.tuo.customview.VerificationCodeView;

public class VeriCodeActivity extends AppCompatActivity {
	Context context;
	String phone;
	/**
	 * Created and started in onCreate and cancelled in onDestroy, so the same timer runs for the
	 * whole screen.
	 */
	CodeCountDownTimer countDownTimer;
	private TextView sendCodeButton;
	VerificationCodeView codeInput;

	class CodeCountDownTimer extends CountDownTimer {

		/**
		 * @param millisInFuture The number of millis in the future from the call to {@link #start()}
		 *                       until the countdown is done and {@link #onFinish()} is called.
		 * @param countDownInterval The interval along the way to receive
		 *                          {@link #onTick(long)} callbacks.
		 */
		public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// When the countdown ends, the original label returns and the button can be clicked
			// again.
			sendCodeButton.setText(context.getResources().getString(R.string.send_vericode));
			sendCodeButton.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			sendCodeButton.setClickable(false);
			// Shows whole seconds left, truncated: 59999 ms gives 59, followed by the suffix
			// string. Clickability is switched off again on every tick.
			sendCodeButton.setText(millisUntilFinished / 1000 + context.getResources().getString(R.string.send_after_x_sec));
		}
	}

	final void submitCode() {
		String code = codeInput.getInputContent();
		// Integer.parseInt drops leading zeros, so an entry of "012345" is sent as 12345. A
		// non-numeric or empty entry throws NumberFormatException.
		int icode = Integer.parseInt(code);
		LoginBean loginBean = new LoginBean(phone, icode);
		RetrofitClient.getApi().login(loginBean).enqueue(new VeriCodeLoginCallback(this));
	}

	final void requestCode(String phone) {
		// Uses the phone passed as the argument, not the field, and always requests a code of the
		// login verification type.
		VeriCode veriCode = new VeriCode(VeriCode.VERIFICATION_TYPE_LOGIN, phone);
		RetrofitClient.getApi().sendVerificationCode(veriCode).enqueue(new SendCodeCallback(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_veri_code);
		context = this;
		Intent intent = getIntent();
		phone = intent.getStringExtra("phone");
		TextView headerText = (TextView)findViewById(R.id.tips);
		headerText.setText(getResources().getString(R.string.vericode_has_send_to) + phone);
		codeInput = (VerificationCodeView)findViewById(R.id.icv);
		codeInput.setInputCompleteListener(new VeriCodeInputWatcher(this));
		sendCodeButton = (TextView)findViewById(R.id.tv_get_code);
		sendCodeButton.setOnClickListener(new SendCodeClick(this));

		// 60 000 ms with a tick every 1000 ms. It starts at once, which matches the header saying
		// the code has already been sent.
		countDownTimer = new CodeCountDownTimer(1000 * 60, 1000);
		countDownTimer.start();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The countdown ends with the screen, so its ticks no longer reach the views.
		countDownTimer.cancel();
	}
}
