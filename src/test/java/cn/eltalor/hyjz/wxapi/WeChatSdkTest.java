package cn.eltalor.hyjz.wxapi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import cn.eltalor.hyjz.HyjzApplication;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The WeChat app can't be had here, so the served SDK answers false. RecordingWXApi (used by the
 * pay and share tests too) notes what the app hands the SDK, then lets the SDK run as it does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WeChatSdkTest.RecordingWXApi.class)
public class WeChatSdkTest {

    /** Hands the app the SDK's own IWXAPI, behind a proxy that notes sendReq and registerApp. */
    @Implements(value = WXAPIFactory.class, isInAndroidSdk = false)
    public static class RecordingWXApi {
        public static final List<BaseReq> sent = new ArrayList<>();
        public static final List<String> registered = new ArrayList<>();
        /** What the WeChat app's presence would answer; a test sets it, as a phone with WeChat would. */
        public static boolean installed;

        @Implementation
        protected static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature, int launchMode) {
            IWXAPI real = reflector(Factory.class).createWXAPI(context, appId, checkSignature, launchMode);
            return (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[] {IWXAPI.class},
                    (proxy, method, args) -> {
                        if (installed && method.getName().equals("isWXAppInstalled")) {
                            return true;
                        }
                        if (method.getName().equals("sendReq")) {
                            sent.add((BaseReq) args[0]);
                        } else if (method.getName().equals("registerApp")) {
                            registered.add((String) args[0]);
                        }
                        try {
                            return method.invoke(real, args);
                        } catch (InvocationTargetException e) {
                            throw e.getCause();
                        }
                    });
        }

        public static void clear() {
            installed = false;
            sent.clear();
            registered.clear();
        }
    }

    @ForType(WXAPIFactory.class)
    interface Factory {
        @Static
        @Direct
        IWXAPI createWXAPI(Context context, String appId, boolean checkSignature, int launchMode);
    }

    @Before
    public void setUp() {
        RecordingWXApi.clear();
    }

    /** J16: WeChat's refresh broadcast reaches the manifest's AppRegister, which registers the app id. */
    @Test
    public void weChatAnnouncementRegistersTheApp() {
        HyjzApplication.instance.sendBroadcast(new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("YOUR_WECHAT_APP_ID"), RecordingWXApi.registered);
    }
}
