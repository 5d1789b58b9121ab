package bratatia.com.rabari;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static bratatia.com.rabari.StandIn.openTab;
import static bratatia.com.rabari.StandIn.waitFor;
import static org.junit.Assert.assertEquals;

/**
 * A list tab when the server has nothing to give: its msg is shown; when it can't be reached: the
 * spinner goes and the list stays empty.
 */
@RunWith(RobolectricTestRunner.class)
public class ErrorPathsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void emptyCategoryShowsTheServersMessage() throws Exception {
        File empty = folder.newFile("empty.json");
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
        assertEquals(0, ((RecyclerView) home.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }
}
