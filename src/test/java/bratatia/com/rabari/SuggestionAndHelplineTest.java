/*
 * Exercises two tabs of MainActivity through Robolectric. The first two tests fill the form on tab
 * position 8 and press send. One runs against a local server started by StandIn.start, which
 * writes what it receives to a file. The other uses a whitespace-only field, which must be refused
 * with an error. The third test reads the numbers on tab position 9 and checks that clicking each
 * one starts a dial intent.
 */
package bratatia.com.rabari;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static bratatia.com.rabari.StandIn.openTab;
import static bratatia.com.rabari.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Amendment suggestion tab against the stand-in server, and the Helpline Number tab.
 */
@RunWith(RobolectricTestRunner.class)
public class SuggestionAndHelplineTest {

    /**
     * Gives each test a fresh directory, removed afterwards, so the suggestions file starts absent
     * and holds only this test's submission.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void suggestionReachesTheServerAndClearsTheForm() throws Exception {
        File received = new File(folder.getRoot(), "suggestions.txt");
        // The --suggestions option hands the file path to the server. start returns only once the
        // server's port accepts connections, and the finally block stops the server even when an
        // assertion fails.
        Process server = StandIn.start("--suggestions", received.getPath());
        try {
            // Position 8 is the Amendment suggestion tab, the ninth title checked in
            // MainActivityTest.
            View tab = openTab(8);
            final EditText name = (EditText) tab.findViewById(R.id.name);
            EditText suggestion = (EditText) tab.findViewById(R.id.suggestion);
            name.setText("Asha");
            suggestion.setText("The lake is south of the temple");
            tab.findViewById(R.id.send).performClick();

            // An emptied name field marks the end of the send; waitFor keeps running the main
            // looper so the response can be delivered, and the checks below assume that point was
            // reached.
            waitFor(() -> name.getText().length() == 0);
            assertEquals("", suggestion.getText().toString());
            assertEquals("Thank you for your suggestion", ShadowToast.getTextOfLatestToast());
            assertEquals(View.GONE, tab.findViewById(R.id.progresslayout).getVisibility());
            // Expects exactly one JSON line, with name before suggestion, so a second submission
            // or a different key order fails the test.
            assertEquals("{\"name\": \"Asha\", \"suggestion\": \"The lake is south of the temple\"}\n",
                    new String(Files.readAllBytes(received.toPath()), StandardCharsets.UTF_8));
        } finally {
            StandIn.stop(server);
        }
    }

    @Test
    public void emptyFieldIsRefusedBeforeSending() {
        View tab = openTab(8);
        EditText name = (EditText) tab.findViewById(R.id.name);
        EditText suggestion = (EditText) tab.findViewById(R.id.suggestion);
        name.setText("Asha");
        // Whitespace-only text is expected to be refused just like empty text.
        suggestion.setText("   ");
        tab.findViewById(R.id.send).performClick();

        // Only the blank field gets an error; the filled name keeps its text, and the progress
        // layout stays GONE.
        assertNull(name.getError());
        assertEquals("Please fill this in", suggestion.getError().toString());
        assertEquals(View.GONE, tab.findViewById(R.id.progresslayout).getVisibility());
        assertEquals("Asha", name.getText().toString());
    }

    @Test
    public void helplineNumbersShowAndDial() {
        // The tab's root holds one container whose children are the six number TextViews, in this
        // order.
        ViewGroup numbers = (ViewGroup) ((ViewGroup) openTab(9)).getChildAt(0);
        String[] expected = {"112", "100", "101", "108", "1091", "1098"};
        assertEquals(expected.length, numbers.getChildCount());
        for (int i = 0; i < expected.length; i++) {
            TextView number = (TextView) numbers.getChildAt(i);
            // Each label must begin with the number and a space; the rest of the label is not
            // checked.
            assertTrue(number.getText().toString().startsWith(expected[i] + " "));
            number.performClick();
            // getNextStartedActivity takes the earliest unread started intent, so each pass of the
            // loop sees the intent from its own click.
            Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_DIAL, dial.getAction());
            assertEquals("tel:" + expected[i], dial.getDataString());
        }
    }
}
