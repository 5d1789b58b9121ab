/*
 * Drives the flat list tabs, Home (0), News (1) and tabs 6 and 7, against one server on its
 * default data, started for the whole class. Each test follows a tap to the screen that tap
 * starts. Started intents are taken from Robolectric's shadow of the application through
 * nextStarted(). They are then built with Robolectric so the post screen and the player can be
 * checked. The expected titles, file names and video ids are those in the default data.
 */
package bratatia.com.rabari;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import bratatia.com.rabari.Helper.Constants;
import bratatia.com.rabari.activities.ShowImageActivity;
import bratatia.com.rabari.activities.VideoOnYoutubeActivity;

import static bratatia.com.rabari.StandIn.openTab;
import static bratatia.com.rabari.StandIn.rows;
import static bratatia.com.rabari.StandIn.text;
import static bratatia.com.rabari.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The flat list tabs against the stand-in server and its stubs/data.json, and the screens a tap
 * opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class ListTabsTest {

    /**
     * Static, so all tests share the one server started in startServer and stopped in stopServer.
     */
    private static Process server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandIn.start();
    }

    @AfterClass
    public static void stopServer() throws InterruptedException {
        StandIn.stop(server);
    }

    /**
     * Takes and removes a started intent, so repeated calls never return the same one twice.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void homeShowsItsPostsAndOpensAPicture() {
        List<View> rows = rows(openTab(0));
        assertEquals(2, rows.size());
        assertEquals("Annual gathering", text(rows.get(0), R.id.productname));
        assertEquals("The annual gathering meets in the village square.", text(rows.get(0), R.id.productdescription).trim());
        // The first Home post has a picture and the second a video. A video row shows productvideo
        // and hides imageView.
        assertEquals(View.VISIBLE, rows.get(0).findViewById(R.id.imageView).getVisibility());
        assertEquals(View.VISIBLE, rows.get(1).findViewById(R.id.productvideo).getVisibility());
        assertEquals(View.GONE, rows.get(1).findViewById(R.id.imageView).getVisibility());

        // A Home tap opens ShowImageActivity. Its image extra is already the full address, and its
        // video extra is empty.
        rows.get(0).performClick();
        Intent intent = nextStarted();
        assertEquals(ShowImageActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Annual gathering", intent.getStringExtra("title"));
        assertEquals(Constants.BASEURL_IMAGEURL + "gathering.png", intent.getStringExtra("image"));
        assertEquals("", intent.getStringExtra("video"));
    }

    @Test
    public void newsOpensAVideoPost() {
        List<View> rows = rows(openTab(1));
        assertEquals("Village fair opens", text(rows.get(0), R.id.productname));
        assertEquals("Fair on video", text(rows.get(1), R.id.productname));

        // The News video post passes on the raw watch link, not the id, and an empty image.
        rows.get(1).performClick();
        Intent intent = nextStarted();
        assertEquals("https://www.youtube.com/watch?v=eRsGyueVLvQ", intent.getStringExtra("video"));
        assertEquals("", intent.getStringExtra("image"));
    }

    @Test
    public void videoPlaysInThePlayer() {
        List<View> rows = rows(openTab(6));
        assertEquals("Festival dance", text(rows.get(0), R.id.productname));
        assertEquals("Life on the move", text(rows.get(1), R.id.productname));

        // On tab 6 a tap starts VideoOnYoutubeActivity directly. Its id comes from youtubeId:
        // splitting the watch link on "v=" leaves eRsGyueVLvQ, with no parameter or slash to cut.
        rows.get(1).performClick();
        Intent intent = nextStarted();
        assertEquals(VideoOnYoutubeActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("eRsGyueVLvQ", intent.getStringExtra(Constants.EXTRA_TRAILER_ID));

        VideoOnYoutubeActivity player = Robolectric.buildActivity(VideoOnYoutubeActivity.class, intent).setup().get();
        // The player's content view is the WebView itself, so it is the first child of
        // android.R.id.content.
        WebView webView = (WebView) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
        // The shadow records the last URL loaded, which should be YOUTUBE_EMBED followed by the
        // id.
        assertEquals(Constants.YOUTUBE_EMBED + "eRsGyueVLvQ", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void photoOpensThePicture() {
        List<View> rows = rows(openTab(7));
        assertEquals("Camels at rest", text(rows.get(0), R.id.productname));
        // A photo row hides productvideo.
        assertEquals(View.GONE, rows.get(0).findViewById(R.id.productvideo).getVisibility());

        rows.get(1).performClick();
        Intent intent = nextStarted();
        assertEquals("Festival colours", intent.getStringExtra("title"));
        assertEquals(Constants.BASEURL_IMAGEURL + "embroidery.png", intent.getStringExtra("image"));
    }

    @Test
    public void postShowsItsPictureOrPlaysItsVideo() {
        rows(openTab(7)).get(1).performClick();
        ShowImageActivity post = Robolectric.buildActivity(ShowImageActivity.class, nextStarted()).setup().get();
        assertEquals("Festival colours", text(post.getWindow().getDecorView(), R.id.title));
        assertEquals("Dresses on the fair ground.", text(post.getWindow().getDecorView(), R.id.description).trim());
        final ImageView picture = (ImageView) post.findViewById(R.id.image);
        // Picasso loads the picture asynchronously, so the test waits until a drawable lands in
        // the ImageView.
        waitFor(() -> picture.getDrawable() != null);

        // The same post screen, given a non-empty video extra, shows a thumbnail instead of a
        // picture. Tapping that thumbnail starts the player with the id cut from the link.
        rows(openTab(1)).get(1).performClick();
        post = Robolectric.buildActivity(ShowImageActivity.class, nextStarted()).setup().get();
        View thumbnail = post.findViewById(R.id.image);
        assertEquals(View.VISIBLE, thumbnail.getVisibility());
        thumbnail.performClick();
        Intent intent = nextStarted();
        assertEquals(VideoOnYoutubeActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("eRsGyueVLvQ", intent.getStringExtra(Constants.EXTRA_TRAILER_ID));
    }
}
