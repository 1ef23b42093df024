package cn.eltalor.hyjz;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.eltalor.hyjz.api.ApiService;
import cn.eltalor.hyjz.api.RetrofitClient;
import cn.eltalor.hyjz.network.bean.LoginBean;
import cn.eltalor.hyjz.network.bean.Result;
import cn.eltalor.hyjz.network.bean.User;
import cn.eltalor.hyjz.network.bean.VeriCode;
import cn.eltalor.hyjz.util.AppFlavor;
import cn.eltalor.hyjz.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowEnvironment;

import stubserver.StubServer;

/** Shared by the tests: the in-process stand-in server, waiting on the main looper, the texts a screen shows. */
public final class TestSupport {
    private TestSupport() {
    }

    /**
     * Starts a fresh stand-in server on a free loopback port and points the app at it. Each test
     * gets its own port, so the app's 20 s HTTP cache never answers for another test. Also clears
     * what earlier tests left in the app's disk cache (the login among it). Stop it after the test.
     */
    public static StubServer startServer() {
        // Utils.dataDir is fixed when Utils first loads, in the first test's sandbox: keep the
        // external storage there, as it stays on a device, so the FileProvider's roots agree.
        File dataDir = new File(Utils.dataDir);
        ShadowEnvironment.setExternalStorageDirectory(dataDir.getParentFile().getParentFile().getParentFile().toPath());
        dataDir.mkdirs();
        Utils.clearUserSession(HyjzApplication.instance);
        StubServer server = StubServer.start(0);
        AppFlavor.setBaseUrl(server.baseUrl());
        return server;
    }

    /** Logs in through the app's own API calls, with the code the server "sent" by SMS. */
    public static User loginAs(StubServer server, String phone) throws Exception {
        ApiService api = RetrofitClient.getApi();
        api.sendVerificationCode(new VeriCode(1, phone)).execute();
        Result<User> result = api.login(new LoginBean(phone, Integer.parseInt(server.lastSmsCode(phone)))).execute().body();
        Utils.postLoginSuccessful(HyjzApplication.instance, result.retobj);
        return result.retobj;
    }

    /** Runs the main looper until the condition holds, as the app's network callbacks arrive there. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The texts of the shown TextViews under root, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                out.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
