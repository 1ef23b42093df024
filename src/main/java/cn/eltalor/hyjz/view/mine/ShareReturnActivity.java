/*
 * Shows the figures of a RecommendDataBean and links to the login, recommendation detail and
 * returns detail screens. onCreate binds the views and posts ShareReturnRefreshRunnable, and
 * loadRecommendData requests the figures through ShareReturnDataCallback. refreshViews chooses
 * between the login prompt and the figures card by login state and fills in the texts. onResume
 * redraws from recommendData, so coming back from the login screen updates the layout.
 */
package cn.eltalor.hyjz.view.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.eltalor.hyjz.R;
import cn.eltalor.hyjz.api.RetrofitClient;
import cn.eltalor.hyjz.network.bean.RecommendDataBean;
import cn.eltalor.hyjz.util.Utils;
import cn.eltalor.hyjz.view.LoginActivity;

public class ShareReturnActivity extends AppCompatActivity implements View.OnClickListener {

	/**
	 * Set to this in onCreate before any view is bound; refreshViews checks the login state
	 * through it.
	 */
	Context context;

	CardView shareReturnCard;

	LinearLayout loginLayout;

	TextView moneyText;

	TextView totalBackMoneyText;

	TextView totalBackTimesText;

	TextView recommendBuyText;

	LinearLayout detailLayout;

	LinearLayout recommendBuyLayout;

	RecommendDataBean recommendData;

	private void initViews() {
		shareReturnCard = (CardView) findViewById(R.id.card_share_return_detail);

		loginLayout = (LinearLayout) findViewById(R.id.ly_login);
		loginLayout.setOnClickListener(this);

		detailLayout = (LinearLayout) findViewById(R.id.ly_detail);
		detailLayout.setOnClickListener(this);

		recommendBuyLayout = (LinearLayout) findViewById(R.id.ly_recommend_buy);
		recommendBuyLayout.setOnClickListener(this);

		moneyText = (TextView) findViewById(R.id.tv_money);
		totalBackMoneyText = (TextView) findViewById(R.id.tv_total_back_money);
		totalBackTimesText = (TextView) findViewById(R.id.tv_total_back_times);
		recommendBuyText = (TextView) findViewById(R.id.tv_recommend_buy);
		recommendBuyText.setOnClickListener(this);
	}

	final void refreshViews(RecommendDataBean dataBean) {
		// The visibility switch runs even when dataBean is null, so a redraw with nothing loaded
		// still follows the login state.
		if (Utils.isLoggedIn(context)) {
			loginLayout.setVisibility(View.GONE);
			shareReturnCard.setVisibility(View.VISIBLE);
		} else {
			loginLayout.setVisibility(View.VISIBLE);
			shareReturnCard.setVisibility(View.GONE);
		}

		if (dataBean != null) {
			// Appending "" turns each number into a String, so setText shows it instead of
			// treating an int as a resource id.
			moneyText.setText(dataBean.money + "");
			totalBackMoneyText.setText(dataBean.totalMoney + "");
			totalBackTimesText.setText(dataBean.backNum + "");
			// Shown as recommendNum/buyPeopleNum, so values 5 and 2 give "5/2".
			recommendBuyText.setText(dataBean.recommendNum + "/" + dataBean.buyPeopleNum);
		}
	}


	final void loadRecommendData() {
		RetrofitClient.getApi().getRecommendData().enqueue(new ShareReturnDataCallback(this));
	}

	@Override
	public void onClick(View view) {
		Intent intent = null;
		switch (view.getId()) {
			case R.id.ly_login: {
				intent = new Intent(context, LoginActivity.class);
				break;
			}
			case R.id.ly_detail: {
				intent = new Intent(context, RecommendDetailActivity.class);
				break;
			}
			case R.id.ly_recommend_buy: {
				intent = new Intent(context, RecommendReturnsDetailActivity.class);
				break;
			}
			default:
				break;
		}
		// Ids not listed in the switch leave intent null, so nothing starts.
		if (intent != null) {
			startActivity(intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_return);
		context = this;

		initViews();

		// Posting to the decor view runs the refresh on the main thread, no earlier than 50 ms
		// after onCreate.
		getWindow().getDecorView().postDelayed(new ShareReturnRefreshRunnable(this), 50);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// recommendData is passed as it stands; while it is null only the login-dependent
		// visibility changes.
		refreshViews(recommendData);
	}
}
