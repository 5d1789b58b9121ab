/*
 * Checks through Robolectric that MainActivity's view pager carries the expected page titles, once
 * with the default English resources and once under a Hindi locale qualifier. Both tests share
 * titles(), which builds a fresh activity, reads the pager's adapter and joins every page title,
 * each followed by a bar.
 */
package bratatia.com.rabari;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import bratatia.com.rabari.activities.MainActivity;

import static org.junit.Assert.assertEquals;

/**
 * The start: MainActivity opens on the ten tabs, titled in the device's language.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The bar follows every title, so ten titles end in a trailing bar, and an empty title would
     * still show up as an empty slot between two bars.
     */
    private static String titles() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        PagerAdapter pager = ((ViewPager) activity.findViewById(R.id.viewpager)).getAdapter();
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < pager.getCount(); i++) {
            titles.append(pager.getPageTitle(i)).append('|');
        }
        return titles.toString();
    }

    @Test
    public void opensOnTenEnglishTabs() {
        // Titles are compared exactly, spaces included: the seventh title has a space before its
        // bar.
        assertEquals("Home|News|History|Institutions|Inspiration|Scenic Spots|Video |photo|Amendment suggestion|Helpline Number|", titles());
    }

    /**
     * The "hi" qualifier makes Robolectric resolve resources for Hindi, so the expected string,
     * written as Unicode escapes, keeps the same ten slots and the trailing space in the seventh.
     */
    @Test
    @Config(qualifiers = "hi")
    public void hindiDeviceGetsHindiTitles() {
        assertEquals("\u0939\u094b\u092e|\u0938\u092e\u093e\u091a\u093e\u0930|\u0907\u0924\u093f\u0939\u093e\u0938|\u0938\u0902\u0938\u094d\u0925\u093e\u090f\u0902|\u092a\u094d\u0930\u0947\u0930\u0923\u093e \u0938\u094b\u0924\u094d\u0930|\u0926\u0930\u094d\u0936\u0928 \u0938\u094d\u0925\u0932|\u0935\u0940\u0921\u093f\u092f\u094b |\u092b\u094b\u091f\u094b|\u0938\u0902\u0936\u094b\u0927\u0928 \u0938\u0941\u091d\u093e\u0935|\u0939\u0947\u0932\u094d\u200d\u092a\u0932\u093e\u0907\u0928 \u0928\u0902\u092c\u0930|", titles());
    }
}
