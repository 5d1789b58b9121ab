/*
 * Each test points the app at a server that fails in one way and checks what a list tab does. The
 * first test starts the usual server on a file with no subcategories and no posts. The unreachable
 * case starts no server at all. The last two tests bind their own HttpServer on the app's port
 * through answering(). That server counts requests and can hold each one until a latch opens, so
 * the test decides when, or whether, the reply arrives.
 */
package bratatia.com.rabari;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import bratatia.com.rabari.Helper.Constants;
import bratatia.com.rabari.activities.MainActivity;

import static bratatia.com.rabari.StandIn.openTab;
import static bratatia.com.rabari.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * A list tab when the server has nothing to give: its msg is shown; when it can't be reached or
 * refuses: the spinner goes and the list stays empty; when it answers after the app has closed:
 * nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class ErrorPathsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void emptyCategoryShowsTheServersMessage() throws Exception {
        File empty = folder.newFile("empty.json");
        // With both arrays empty Home gets no posts, and the test expects the server's msg for
        // that case as the latest toast.
        Files.write(empty.toPath(), "{\"subcategories\": [], \"posts\": []}".getBytes(StandardCharsets.UTF_8));
        Process server = StandIn.start("--data", empty.getPath());
        try {
            final View home = openTab(0);
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("Nothing has been posted here yet", ShadowToast.getTextOfLatestToast());
            assertEquals(View.GONE, home.findViewById(R.id.progresslayout).getVisibility());
        } finally {
            StandIn.stop(server);
        }
    }

    @Test
    public void unreachableServerHidesTheSpinner() {
        final View home = openTab(0);
        waitFor(() -> home.findViewById(R.id.progresslayout).getVisibility() == View.GONE);
        // The adapter exists but holds no rows, so a failed load leaves the list empty rather than
        // without an adapter.
        assertEquals(0, ((RecyclerView) home.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void refusedRequestIsAskedOnce() throws Exception {
        AtomicInteger tries = new AtomicInteger();
        // A latch already at zero lets every request through at once, and tries counts them.
        HttpServer server = answering(403, "{}", new CountDownLatch(0), tries);
        try {
            final View home = openTab(0);
            // Home and the tab loaded beside it, News, ask once each.
            waitFor(() -> home.findViewById(R.id.progresslayout).getVisibility() == View.GONE && tries.get() == 2);
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void answerAfterTheAppClosedIsDropped() throws Exception {
        CountDownLatch closed = new CountDownLatch(1);
        HttpServer server = answering(200, "{\"status\": \"404\", \"msg\": \"Nothing here\"}", closed, new AtomicInteger());
        try {
            // setup() creates, starts and resumes MainActivity. Its first tab's request is then
            // held at the server's gate.
            ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
            final View spinner = app.get().findViewById(R.id.progresslayout);
            // The activity is destroyed while its request is still held. Only after that does
            // countDown let the server answer, with status "404" and a msg.
            app.pause().stop().destroy();
            closed.countDown();
            waitFor(() -> spinner.getVisibility() == View.GONE);
            // The spinner must still go away, but no toast may appear once the screen is gone.
            assertNull(ShadowToast.getTextOfLatestToast());
        } finally {
            server.stop(0);
        }
    }

    /** A server on the app's port that counts each request and answers it once the gate is open. */
    private static HttpServer answering(final int status, String body, final CountDownLatch gate, final AtomicInteger tries) throws Exception {
        final byte[] content = body.getBytes(StandardCharsets.UTF_8);
        // Binds localhost on the port parsed from Constants.BASEURL, 8080 here, so the app's
        // requests reach this server. A backlog of 0 leaves the queue length to the system.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", new URL(Constants.BASEURL).getPort()), 0);
        server.createContext("/", exchange -> {
            // The request is counted before the wait, so one still held at the gate is already in
            // tries.
            tries.incrementAndGet();
            try {
                gate.await();
            } catch (InterruptedException e) {
                // An interrupted wait is rethrown as the IOException the handler is allowed to
                // throw, and no answer is written.
                throw new IOException(e);
            }
            // A positive length declares a fixed-size body of exactly these bytes.
            exchange.sendResponseHeaders(status, content.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(content);
            }
        });
        server.start();
        return server;
    }
}
