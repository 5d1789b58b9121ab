/*
 * Changes only how a delivered bitmap is put on screen. The bitmap is not drawn at once: it is
 * wrapped as the second layer of a two-layer TransitionDrawable, so each image Volley hands over
 * blends in.
 */
package bratatia.com.rabari.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;

/**
 * A Volley NetworkImageView whose bitmap fades in over a transparent start when it arrives.
 */
public class FadeInNetworkImageView extends NetworkImageView {

    private static final int FADE_IN_TIME_MS = 250;

    public FadeInNetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        TransitionDrawable td = new TransitionDrawable(new Drawable[]{
                new ColorDrawable(Color.TRANSPARENT),
                new BitmapDrawable(getContext().getResources(), bm)
        });
        setImageDrawable(td);
        // This runs after the drawable is set. It animates from the transparent first layer to the
        // bitmap over FADE_IN_TIME_MS, 250 ms.
        td.startTransition(FADE_IN_TIME_MS);
    }
}
