/*
 * Checks the share-return screen's four totals, and checks that each of its two detail screens
 * shows three rows and then requests page 2 of its list. A local HttpServer sits between the app
 * and the rule's server. setUp points the app's base URL at it. Each request URI is recorded in a
 * synchronized list and then forwarded with its token header, and the tests poll that list through
 * asked. The rule's base URL is read inside the handler, once for each request. tearDown stops the
 * forwarder after each test.
 */
package cn.eltalor.hyjz.view.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.eltalor.hyjz.R;
import cn.eltalor.hyjz.TestSupport;
import cn.eltalor.hyjz.TestSupport.AppUnderTest;
import cn.eltalor.hyjz.util.AppFlavor;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Issue 8, job 11: the share-return totals and the two recommend lists, loaded page after page. */
@RunWith(RobolectricTestRunner.class)
public class RecommendListsTest {
    @Rule
    public final AppUnderTest app = new AppUnderTest().loggedInAs("13800138000");
    private HttpServer recorder;
    /** The request lines the app sent, seen by a pass-through in front of the stand-in server. */
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void setUp() throws Exception {
        app.server().grantPurchase("13800138001", "201"); // one of the users 13800138000 invited has bought
        // Port 0 lets the system pick a free port, which is read back below through getAddress. A
        // backlog of 0 takes the system default.
        recorder = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        recorder.createContext("/", ex -> {
            requests.add(ex.getRequestURI().toString());
            // substring(1) drops the leading slash of the recorded path and query before they are
            // appended to the server's base URL.
            HttpURLConnection c = (HttpURLConnection) new URL(app.server().baseUrl() + ex.getRequestURI().toString().substring(1)).openConnection();
            // Only the token header is carried over, and the forwarded request uses
            // HttpURLConnection's default method, GET.
            c.setRequestProperty("token", ex.getRequestHeaders().getFirst("token"));
            byte[] body;
            // getInputStream throws for an error status, so an upstream error reply makes the
            // handler throw instead of relaying that status.
            try (InputStream in = c.getInputStream()) {
                body = in.readAllBytes();
            }
            ex.getResponseHeaders().set("Content-Type", c.getContentType());
            // The length is the buffered body's exact size, so the reply is sent with a fixed
            // length rather than chunked.
            ex.sendResponseHeaders(c.getResponseCode(), body.length);
            ex.getResponseBody().write(body);
            // Closing the exchange completes the reply; until then the app's call is still
            // reading.
            ex.close();
        });
        recorder.start();
        // From here on, every request the app makes goes to the forwarder's port.
        AppFlavor.setBaseUrl("http://127.0.0.1:" + recorder.getAddress().getPort() + "/");
    }

    @After
    public void tearDown() {
        // A delay of 0 stops the server at once, without waiting for open exchanges.
        recorder.stop(0);
    }

    /**
     * Returns true once any recorded request to /recommend/<endpoint> has currentPage=<page> in
     * its query. contains is a substring test, so page 2 would also match currentPage=20. The
     * stream iterates the synchronized list, so it must hold the list's lock.
     */
    private boolean asked(String endpoint, int page) {
        synchronized (requests) {
            return requests.stream().anyMatch(r -> r.startsWith("/recommend/" + endpoint + "?") && r.contains("currentPage=" + page));
        }
    }

    /**
     * Reads the text of view id from every adapter position in order, taking each row through
     * TestSupport.row.
     */
    private static List<String> rows(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            out.add(((TextView) TestSupport.row(list, i).findViewById(id)).getText().toString());
        }
        return out;
    }

    /** Job 11: totals from /recommend/recommendData; the two detail screens list the rows, and asking goes on to page 2. */
    @Test
    public void totalsAndListsPageAfterPage() {
        ShareReturnActivity a = app.open(ShareReturnActivity.class);
        // Idling the main looper for 100 ms lets posted work run before the test polls for
        // recommendData.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        TestSupport.waitUntil(() -> a.recommendData != null);
        assertEquals("600", a.moneyText.getText().toString());
        assertEquals("800", a.totalBackMoneyText.getText().toString());
        assertEquals("30", a.totalBackTimesText.getText().toString());
        assertEquals("3/1", a.recommendBuyText.getText().toString());

        a.findViewById(R.id.ly_detail).performClick();
        // The click only records the started intent. The detail screen is then built from that
        // intent so the test can drive its lifecycle and destroy it.
        Intent users = shadowOf(a).getNextStartedActivity();
        ActivityController<RecommendDetailActivity> uc = app.openController(RecommendDetailActivity.class, users);
        // The user rows are checked as a set, so their order does not matter. The cash rows below
        // are compared in order.
        TestSupport.waitUntil(() -> uc.get().detailAdapter.getItemCount() == 3);
        assertTrue(rows(uc.get().detailList, R.id.tv_user).containsAll(List.of("小林", "阿青", "老周")));
        // Waiting for the page 2 request shows that the list goes on loading past its first page.
        TestSupport.waitUntil(() -> asked("getRecommendUserList", 2));
        // The user list screen is destroyed before the second detail screen opens from the same
        // share-return activity.
        uc.pause().stop().destroy();

        a.findViewById(R.id.ly_recommend_buy).performClick();
        Intent cash = shadowOf(a).getNextStartedActivity();
        ActivityController<RecommendReturnsDetailActivity> rc = app.openController(RecommendReturnsDetailActivity.class, cash);
        TestSupport.waitUntil(() -> rc.get().detailAdapter.getItemCount() == 3);
        assertEquals(List.of("提现", "推荐购买返现", "返现同步"), rows(rc.get().detailList, R.id.tv_content));
        TestSupport.waitUntil(() -> asked("getCashRecord", 2));
        rc.pause().stop().destroy();
    }
}
