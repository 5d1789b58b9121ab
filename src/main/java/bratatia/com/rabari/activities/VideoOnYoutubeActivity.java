package bratatia.com.rabari.activities;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import bratatia.com.rabari.Helper.Constants;

/**
 * Plays the YouTube video whose id is in the extra Constants.EXTRA_TRAILER_ID, on YouTube's embed
 * page in a WebView that fills the screen.
 */
public class VideoOnYoutubeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        // The embed page's player needs JavaScript. The WebChromeClient handles the page's browser
        // features, such as full screen.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        setContentView(webView);
        // The extra is a bare id as Constants.youtubeId returns it, not a full link.
        webView.loadUrl(Constants.YOUTUBE_EMBED + getIntent().getStringExtra(Constants.EXTRA_TRAILER_ID));
    }
}
