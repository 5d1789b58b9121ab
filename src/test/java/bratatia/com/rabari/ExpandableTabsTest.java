/*
 * Runs one test four times, once per row of tabs(), against the server's default data. For each
 * tab it reads the subcategory names off the rows and opens the first row by tapping its header.
 * It then checks the nested post list and the arrow on show_info. Next it taps the first post and
 * checks both the intent and the post screen that intent opens. Finally it taps the header again
 * to close the row.
 */
package bratatia.com.rabari;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import bratatia.com.rabari.Helper.Constants;
import bratatia.com.rabari.activities.ShowImageActivity;

import static bratatia.com.rabari.StandIn.openTab;
import static bratatia.com.rabari.StandIn.rows;
import static bratatia.com.rabari.StandIn.text;
import static bratatia.com.rabari.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * History, Institutions, Inspiration and Scenic Spots: subcategory rows from stubs/data.json that
 * a tap opens and closes, each post of which opens the post screen.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class ExpandableTabsTest {

    /**
     * Each row gives the tab position and the subcategory names, each followed by "|". It also
     * gives the first post's title, its image file name and its video link, with "" where there is
     * none.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "tab {0}")
    public static Collection<Object[]> tabs() {
        return Arrays.asList(new Object[][]{
                {2, "Origins|Traditions|", "Herders of the desert", "camels.png", ""},
                {3, "Schools|Hostels|", "Scholarships", "", ""},
                {4, "Community leaders|", "Talk to the youth", "", "https://www.youtube.com/watch?v=eRsGyueVLvQ"},
                {5, "Temples|Lakes|", "Hilltop temple", "temple.png", ""},
        });
    }

    /**
     * Static, so one server, started before the tests and stopped after them, serves all four
     * runs.
     */
    private static Process server;
    private final int position;
    private final String subcategories, firstPost, image, video;

    public ExpandableTabsTest(int position, String subcategories, String firstPost, String image, String video) {
        this.position = position;
        this.subcategories = subcategories;
        this.firstPost = firstPost;
        this.image = image;
        this.video = video;
    }

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandIn.start();
    }

    @AfterClass
    public static void stopServer() throws InterruptedException {
        StandIn.stop(server);
    }

    private static void assertArrow(int expected, TextView showInfo) {
        // Index 2 of getCompoundDrawables() is the right-hand drawable. Comparing constant states
        // matches the same resource even though each getDrawable call returns a new Drawable.
        Drawable arrow = showInfo.getCompoundDrawables()[2];
        assertEquals(RuntimeEnvironment.getApplication().getDrawable(expected).getConstantState(), arrow.getConstantState());
    }

    @Test
    public void subcategoryOpensOnItsPosts() {
        List<View> rows = rows(openTab(position));
        StringBuilder names = new StringBuilder();
        for (View row : rows) {
            names.append(text(row, R.id.text_view)).append('|');
        }
        assertEquals(subcategories, names.toString());

        // The row's first child is the header that a tap toggles.
        View header = ((ViewGroup) rows.get(0)).getChildAt(0);
        final RecyclerView posts = (RecyclerView) rows.get(0).findViewById(R.id.recycler_view);
        TextView showInfo = (TextView) rows.get(0).findViewById(R.id.show_info);
        assertEquals(View.GONE, posts.getVisibility());
        assertArrow(R.drawable.arrow_down, showInfo);

        header.performClick();
        assertEquals(View.VISIBLE, posts.getVisibility());
        assertArrow(R.drawable.arrow_up, showInfo);
        // The posts may arrive after the tap, so the test waits until the nested list has laid out
        // a row.
        waitFor(() -> posts.getChildCount() > 0);
        assertEquals(firstPost, text(posts.getChildAt(0), R.id.text_view));

        posts.getChildAt(0).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(firstPost, intent.getStringExtra("title"));
        // The expected image is Constants.BASEURL_IMAGEURL followed by the file name, for example
        // camels.png on tab 2. Tabs 3 and 4 expect "".
        assertEquals(image.isEmpty() ? "" : Constants.BASEURL_IMAGEURL + image, intent.getStringExtra("image"));
        assertEquals(video, intent.getStringExtra("video"));
        // A post with neither picture nor video is shown as text only.
        View picture = Robolectric.buildActivity(ShowImageActivity.class, intent).setup().get().findViewById(R.id.image);
        // Tab 3 has neither an image nor a video, so its picture is GONE. Tabs 2 and 5 have an
        // image and tab 4 has a video, so theirs stay VISIBLE.
        assertEquals(image.isEmpty() && video.isEmpty() ? View.GONE : View.VISIBLE, picture.getVisibility());

        // A second tap on the same header closes the row and turns the arrow back down.
        header.performClick();
        assertEquals(View.GONE, posts.getVisibility());
        assertArrow(R.drawable.arrow_down, showInfo);
    }
}
