/*
 * Checkout screen for one course. onCreate reads the CourseBean passed as "product", shows its
 * title and price, and wires the pay button and two payment radio buttons to listeners.
 * createOrder asks the server for an order and hands the reply to PrepayCallback. launchWeChatPay
 * turns a PrepayBean into a WeChat SDK PayReq and sends it. The payment result returns as a
 * CounterHolder event, which the activity receives while it is registered with EventBus from
 * onCreate to onDestroy.
 */
package cn.eltalor.hyjz.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.eltalor.hyjz.R;
import cn.eltalor.hyjz.api.RetrofitClient;
import cn.eltalor.hyjz.model.CounterHolder;
import cn.eltalor.hyjz.model.SelectionHolder;
import cn.eltalor.hyjz.network.bean.CourseBean;
import cn.eltalor.hyjz.network.bean.OrderParamBean;
import cn.eltalor.hyjz.network.bean.PrepayBean;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.DecimalFormat;

import mehdi.sakout.fancybuttons.FancyButton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayActivity extends AppCompatActivity {
    Context context;
    /**
     * Never null after onCreate: a missing extra is replaced by an empty bean.
     */
    private CourseBean course;
    private TextView courseTitle;
    RadioButton alipayRadio;
    private TextView priceText;
    RadioButton wechatRadio;

    /**
     * The pay type here is fixed to the WeChat constant, and the product type to course.
     */
    final void createOrder() {
        RetrofitClient.getApi().createOrder(new OrderParamBean(OrderParamBean.PAY_TYPE_WECHAR, this.course.courseId, OrderParamBean.PRODUCT_TYPE_COURSE)).enqueue(new PrepayCallback(this));
    }

    final void launchWeChatPay(PrepayBean prepayBean) {
        IWXAPI wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        PayReq payReq = new PayReq();
        payReq.appId = "YOUR_WECHAT_APP_ID";
        payReq.partnerId = prepayBean.getPartnerid();
        payReq.prepayId = prepayBean.getPrepayid();
        payReq.packageValue = "Sign=WXPay";
        payReq.nonceStr = prepayBean.getNoncestr();
        payReq.timeStamp = prepayBean.getTimestamp();
        payReq.sign = prepayBean.getSign();
        wxApi.sendReq(payReq);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_pay);
        // Registered before any payment can start, so no CounterHolder event is missed; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        this.context = this;
        this.course = (CourseBean) getIntent().getSerializableExtra("product");
        if (this.course == null) {
            this.course = new CourseBean();
        }
        this.courseTitle = (TextView) findViewById(R.id.tv_course);
        this.courseTitle.setText(this.course.title);
        this.priceText = (TextView) findViewById(R.id.tv_price);
        // Prices are in cents. Example: isDiscount 1 with discountPrice 1990 gives 19.90, shown as
        // "￥19.90". Any other isDiscount value shows originPrice instead.
        this.priceText.setText("￥" + new DecimalFormat("0.00").format(((float) (1 == this.course.isDiscount ? this.course.discountPrice : this.course.originPrice)) / 100.0f));
        ((FancyButton) findViewById(R.id.btn_pay)).setOnClickListener(new PayClickListener(this));
        this.wechatRadio = (RadioButton) findViewById(R.id.rb_wechatpay);
        this.wechatRadio.setOnClickListener(new PayOptionFirstClickListener(this));
        this.alipayRadio = (RadioButton) findViewById(R.id.rb_alipay);
        this.alipayRadio.setOnClickListener(new PayOptionSecondClickListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CounterHolder counterHolder) {
        // Only ERR_OK is handled; any other result code leaves the screen open.
        if (counterHolder.errCode == BaseResp.ErrCode.ERR_OK) {
            SelectionHolder selectionHolder = new SelectionHolder();
            selectionHolder.paid = true;
            // Tells other subscribers the purchase is paid, then waits one second on the main
            // thread before closing. finish sits in finally so the screen closes even if the sleep
            // is interrupted.
            EventBus.getDefault().post(selectionHolder);
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            } finally {
                finish();
            }
        }
    }
}
