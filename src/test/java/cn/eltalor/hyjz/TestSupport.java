package cn.eltalor.hyjz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;
import android.widget.Toast;

import cn.eltalor.hyjz.api.ApiService;
import cn.eltalor.hyjz.api.RetrofitClient;
import cn.eltalor.hyjz.network.bean.LoginBean;
import cn.eltalor.hyjz.network.bean.Result;
import cn.eltalor.hyjz.network.bean.User;
import cn.eltalor.hyjz.network.bean.VeriCode;
import cn.eltalor.hyjz.util.AppFlavor;
import cn.eltalor.hyjz.util.Utils;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * Shared by the tests: the in-process stand-in server and the screens a test opens (AppUnderTest),
 * waiting on the main looper, the texts a screen shows, tapping them, the screen started next, toasts.
 */
public final class TestSupport {
    private TestSupport() {
    }

    /**
     * A JUnit rule for a test of the app: before the test it starts the stand-in server (startServer)
     * and, if asked, logs a user in; after it, it destroys the screens the test opened through it and
     * did not destroy itself, then stops the server.
     */
    public static final class AppUnderTest extends ExternalResource {
        private final List<ActivityController<?>> opened = new ArrayList<>();
        private final List<HttpServer> answering = new ArrayList<>();
        private StubServer server;
        private String loginPhone;

        /** Before each test, once the server is up, logs in the user of this phone (loginAs). */
        public AppUnderTest loggedInAs(String phone) {
            loginPhone = phone;
            return this;
        }

        @Override
        protected void before() throws Exception {
            server = startServer();
            if (loginPhone != null) {
                loginAs(server, loginPhone);
            }
        }

        @Override
        protected void after() {
            try {
                // answers still on their way reach the screens while they live
                drain();
                for (ActivityController<?> controller : opened) {
                    if (!controller.get().isDestroyed()) {
                        controller.pause().stop().destroy();
                    }
                }
                // what the screens sent on their way out (progress reported on pause) is answered
                // before the server stops; the answers wait in the main looper, which Robolectric
                // clears after the test, instead of failing in the next test
                pause(300);
            } finally {
                server.stop();
                answering.forEach(http -> http.stop(0));
            }
        }

        /** TestSupport.answering, stopped after the test. */
        public void answering(CountDownLatch held, Map<String, String> jsonByPath) throws IOException {
            answering.add(TestSupport.answering(held, jsonByPath));
        }

        public StubServer server() {
            return server;
        }

        /** Opens the screen as Android starts it (created, started, resumed); destroyed after the test. */
        public <T extends Activity> ActivityController<T> openController(Class<T> type, Intent intent) {
            ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
            opened.add(controller);
            return controller;
        }

        public <T extends Activity> ActivityController<T> openController(Class<T> type) {
            return openController(type, null);
        }

        public <T extends Activity> T open(Class<T> type, Intent intent) {
            return openController(type, intent).get();
        }

        public <T extends Activity> T open(Class<T> type) {
            return openController(type, null).get();
        }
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

    /**
     * Points the app at a server that answers each path in jsonByPath (without its query) with that
     * JSON, and any other path with 404: replies the stand-in never gives, or gives at once. With a
     * held latch, each reply waits until the test counts it down. AppUnderTest.answering stops it
     * after the test.
     */
    private static HttpServer answering(CountDownLatch held, Map<String, String> jsonByPath) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", exchange -> {
            try {
                if (held != null) {
                    held.await(15, TimeUnit.SECONDS);
                }
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            String json = jsonByPath.get(exchange.getRequestURI().getPath());
            byte[] body = json == null ? new byte[0] : json.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(json == null ? 404 : 200, json == null ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        http.start();
        AppFlavor.setBaseUrl("http://127.0.0.1:" + http.getAddress().getPort() + "/");
        return http;
    }

    /** Runs the main looper for this long, for answers that change nothing a test could wait for. */
    public static void idleFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        waitUntil(() -> System.currentTimeMillis() > end);
    }

    /** Logs in through the app's own API calls, with the code the server "sent" by SMS. */
    public static User loginAs(StubServer server, String phone) throws Exception {
        ApiService api = RetrofitClient.getApi();
        api.sendVerificationCode(new VeriCode(1, phone)).execute();
        Result<User> result = api.login(new LoginBean(phone, Integer.parseInt(server.lastSmsCode(phone)))).execute().body();
        Utils.postLoginSuccessful(HyjzApplication.instance, result.retobj);
        return result.retobj;
    }

    private static void drain() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            pause(15);
        }
    }

    private static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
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
            pause(10);
        }
    }

    /** An intent for the app's screen of this type. */
    public static Intent intent(Class<?> type) {
        return new Intent(HyjzApplication.instance, type);
    }

    /** The texts the activity's window shows, in layout order. */
    public static List<String> screenTexts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The text of the TextView with this id on the activity's screen. */
    public static String textOf(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the view showing text: the nearest clickable view holding it (a list row, a link). */
    public static void tap(Activity activity, String text) {
        View view = viewShowing(activity.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" on screen: " + screenTexts(activity));
        }
        while (!view.hasOnClickListeners()) {
            ViewParent parent = view.getParent();
            if (!(parent instanceof View)) {
                throw new AssertionError("nothing clickable holds " + text);
            }
            view = (View) parent;
        }
        view.performClick();
    }

    /** The shown TextView under root whose text is text, or null. */
    public static View viewShowing(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = viewShowing(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The intent of the screen the activity started next, which must be of the expected type. */
    public static Intent nextStarted(Activity activity, Class<?> expected) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertTrue("nothing started", started != null);
        assertEquals(expected.getName(), started.getComponent().getClassName());
        return started;
    }

    /** Text of the latest toast, or null (the app's toasts use their own view, ToastHelper). */
    public static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.tv_content)).getText().toString();
    }

    /** Lays the list out 1080 wide (up to 5000 high) and returns the row view at the adapter position. */
    public static View row(RecyclerView rows, int adapterPosition) {
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 1080, rows.getMeasuredHeight());
        return rows.findViewHolderForAdapterPosition(adapterPosition).itemView;
    }

    /** Row i of the screen's function list (rv_func: the Mine tab, settings, profile editing). */
    public static View functionRow(Activity activity, int i) {
        return row(activity.findViewById(R.id.rv_func), i);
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
