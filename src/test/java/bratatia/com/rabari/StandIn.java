package bratatia.com.rabari;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import bratatia.com.rabari.Helper.Constants;
import bratatia.com.rabari.activities.MainActivity;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helpers: the stand-in server of stubs/server.py on the port Constants names, and the app's
 * tabs opened through MainActivity.
 */
final class StandIn {

    /** Starts stubs/server.py with these options besides the port, and waits until it listens. */
    static Process start(String... options) throws Exception {
        // The server must listen where the app sends its requests, so the port comes from
        // Constants.BASEURL. A URL without an explicit port gives -1 here.
        int port = new URL(Constants.BASEURL).getPort();
        List<String> command = new ArrayList<>(Arrays.asList("python3", "stubs/server.py", "--port", String.valueOf(port)));
        command.addAll(Arrays.asList(options));
        Process server = new ProcessBuilder(command)
                .redirectErrorStream(true)
                .redirectOutput(ProcessBuilder.Redirect.appendTo(new File("target/stand-in.log")))
                .start();
        // The port is polled every 50 ms for up to 10 s, and a refused connection counts as not
        // yet listening. After the deadline, the last connection error is thrown.
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            try (Socket ignored = new Socket("localhost", port)) {
                return server;
            } catch (IOException e) {
                if (System.currentTimeMillis() > deadline) {
                    throw e;
                }
                Thread.sleep(50);
            }
        }
    }

    static void stop(Process server) throws InterruptedException {
        // Waiting for the process to exit lets the next test start its own server on the same
        // port.
        server.destroy();
        server.waitFor();
    }

    /** Runs the main looper, where Volley and Picasso deliver, until the condition holds. */
    static void waitFor(BooleanSupplier condition) {
        // Each round advances the main looper by 10 ms and sleeps 10 ms of real time, so
        // background threads can post their results before the next check.
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // The interruption becomes a test failure because waitFor declares no checked
                // exception.
                throw new AssertionError(e);
            }
        }
    }

    /** Starts the app, turns to the tab at this position and gives that tab's view. */
    static View openTab(int position) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        // Passing false switches the page without a smooth scroll, and idle() then runs pending
        // main-thread work so the tab's view exists.
        pager.setCurrentItem(position, false);
        shadowOf(Looper.getMainLooper()).idle();
        return ((Fragment) pager.getAdapter().instantiateItem(pager, position)).getView();
    }

    /** Waits for the tab's list to fill, then gives its rows as laid out. */
    static List<View> rows(View tab) {
        final RecyclerView list = (RecyclerView) tab.findViewById(R.id.recycler_view);
        // The list counts as full only when the adapter has items and every item is a laid-out
        // child.
        waitFor(() -> list.getAdapter().getItemCount() > 0 && list.getChildCount() == list.getAdapter().getItemCount());
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
