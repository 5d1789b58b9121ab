package bratatia.com.rabari.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import bratatia.com.rabari.Helper.Constants;
import bratatia.com.rabari.R;

/**
 * Shows one post from the extras "title", "desc", "video" and "image". A non-empty "video" shows
 * that video's YouTube thumbnail, which a tap plays in VideoOnYoutubeActivity; else a non-empty
 * "image" shows that picture; else the post is text only.
 */
public class ShowImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_image);
        TextView title = (TextView) findViewById(R.id.title);
        TextView description = (TextView) findViewById(R.id.description);
        ImageView image = (ImageView) findViewById(R.id.image);

        Intent intent = getIntent();
        // Both extras are compared with "" below, so every caller must put them, as "" when
        // absent.
        String video = intent.getStringExtra("video");
        String picture = intent.getStringExtra("image");
        title.setText(intent.getStringExtra("title"));
        // The description is HTML, rendered as the adapters render it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // FROM_HTML_MODE_COMPACT exists from API 24 (N). Older devices use the one-argument
            // form.
            description.setText(Html.fromHtml(intent.getStringExtra("desc"), Html.FROM_HTML_MODE_COMPACT));
        } else {
            description.setText(Html.fromHtml(intent.getStringExtra("desc")));
        }

        // A video wins over a picture when a post has both.
        if (!video.equals("")) {
            // Final so the click listener can use it.
            final String videoId = Constants.youtubeId(video);
            Picasso.with(this).load(Constants.YOUTUBE_THUMBNAIL + videoId + "/mqdefault.jpg").into(image);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent videoIntent = new Intent(ShowImageActivity.this, VideoOnYoutubeActivity.class);
                    videoIntent.putExtra(Constants.EXTRA_TRAILER_ID, videoId);
                    startActivity(videoIntent);
                }
            });
        } else if (!picture.equals("")) {
            // This extra is a full address (BASEURL_IMAGEURL plus the file name), not a bare file
            // name.
            Picasso.with(this).load(picture).into(image);
        } else {
            // GONE, not INVISIBLE, so a text-only post leaves no blank space.
            image.setVisibility(View.GONE);
        }
    }
}
