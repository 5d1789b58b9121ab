/*
 * Each test writes its own data file to a temporary folder and starts the server on it through
 * serve(). The server is stopped in a finally block, so it stops even when an assertion fails. The
 * first test checks how youtubeId reads short and playlist links, both from the post screen and
 * from a video tab. The second test loads twenty subcategories, only the last of which has no
 * posts, and checks that row after scrolling.
 */
package bratatia.com.rabari;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import bratatia.com.rabari.Helper.Constants;
import bratatia.com.rabari.activities.ShowImageActivity;

import static bratatia.com.rabari.StandIn.openTab;
import static bratatia.com.rabari.StandIn.rows;
import static bratatia.com.rabari.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Data that stubs/data.json doesn't hold: video links in their other forms, and a subcategory with
 * no posts shown on a recycled row.
 */
@RunWith(RobolectricTestRunner.class)
public class DataFormsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Process serve(JSONArray subcategories, JSONArray posts) throws Exception {
        // The server gets this file through --data. Its JSON holds exactly the two arrays passed
        // in.
        File data = folder.newFile("data.json");
        String json = new JSONObject().put("subcategories", subcategories).put("posts", posts).toString();
        Files.write(data.toPath(), json.getBytes(StandardCharsets.UTF_8));
        return StandIn.start("--data", data.getPath());
    }

    /**
     * Builds a video post for category catId and subcategory subId. Every other field is the empty
     * string, so post_image is "" and only the video link decides what the post shows.
     */
    private static JSONObject post(String catId, String subId, String title, String video) throws Exception {
        JSONObject post = new JSONObject().put("cat_id", catId).put("sub_id", subId).put("post_type", "video");
        for (String key : new String[]{"post_id", "post_desc", "post_image", "post_status", "post_created", "post_update"}) {
            post.put(key, "");
        }
        return post.put("post_title", title).put("post_video", video);
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void shortAndPlaylistLinksPlayTheirVideo() throws Exception {
        // This link has no "v=", so youtubeId keeps the whole link. It cuts the link at "?" and
        // takes what follows the last "/", which gives abc123.
        String shortLink = "https://youtu.be/abc123?t=5";
        // Splitting on "v=" gives "xyz789&list=PL1"; cutting that at "&" gives xyz789.
        String playlistLink = "https://www.youtube.com/watch?v=xyz789&list=PL1";
        // Category 0 shows on Home (tab 0) and category 7 on tab 6, so the short link is tried on
        // both screens.
        Process server = serve(new JSONArray(), new JSONArray()
                .put(post("0", "", "Short", shortLink))
                .put(post("7", "", "Short", shortLink))
                .put(post("7", "", "Playlist", playlistLink)));
        try {
            rows(openTab(0)).get(0).performClick();
            // On Home a tap opens the post screen. Building that screen from the started intent
            // and tapping its thumbnail starts the player.
            ShowImageActivity postScreen = Robolectric.buildActivity(ShowImageActivity.class, nextStarted()).setup().get();
            postScreen.findViewById(R.id.image).performClick();
            assertEquals("abc123", nextStarted().getStringExtra(Constants.EXTRA_TRAILER_ID));

            List<View> rows = rows(openTab(6));
            rows.get(0).performClick();
            // On tab 6 a tap starts the player directly, with no post screen in between.
            assertEquals("abc123", nextStarted().getStringExtra(Constants.EXTRA_TRAILER_ID));
            rows.get(1).performClick();
            assertEquals("xyz789", nextStarted().getStringExtra(Constants.EXTRA_TRAILER_ID));
        } finally {
            StandIn.stop(server);
        }
    }

    @Test
    public void subcategoryWithoutPostsShowsNoneOnARecycledRow() throws Exception {
        JSONArray subcategories = new JSONArray();
        JSONArray posts = new JSONArray();
        // Twenty subcategories sit under category 2, but posts exist only for 1 to 19. Part 20,
        // the last row, therefore has none.
        for (int i = 1; i <= 20; i++) {
            subcategories.put(new JSONObject().put("sub_id", "" + i).put("sub_name", "Part " + i).put("parent_category", "2")
                    .put("sub_status", "1").put("sub_crated", ""));
            if (i < 20) {
                posts.put(post("2", "" + i, "Post " + i, "https://www.youtube.com/watch?v=id" + i));
            }
        }
        Process server = serve(subcategories, posts);
        try {
            final RecyclerView list = (RecyclerView) openTab(2).findViewById(R.id.recycler_view);
            // Waits until all twenty subcategory rows have loaded.
            waitFor(() -> list.getAdapter().getItemCount() == 20);
            // Scrolls 50 pixels at a time, idling the main looper after each step so that layout
            // and binding run, until the list can go no further down.
            while (list.canScrollVertically(1)) {
                list.scrollBy(0, 50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // After the scrolling, the view at position 19 may be a reused one that held another
            // subcategory's posts. The nested list must have no adapter or an empty one, with
            // nothing left over from before.
            View last = list.getLayoutManager().findViewByPosition(19);
            RecyclerView.Adapter nested = ((RecyclerView) last.findViewById(R.id.recycler_view)).getAdapter();
            assertTrue(nested == null || nested.getItemCount() == 0);
        } finally {
            StandIn.stop(server);
        }
    }
}
