package bratatia.com.rabari.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

import bratatia.com.rabari.R;
import bratatia.com.rabari.adapters.MainLayoutPager;

/**
 * The launcher: the ten tabs in a ViewPager with a PagerTabStrip. The titles' language comes from
 * the lang_id resource, which the device's language picks (values-hi, values-mr, values-gu).
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        // lang_id is read once here to pick the tab titles. A language change recreates the
        // activity, so it is read again.
        viewPager.setAdapter(new MainLayoutPager(getSupportFragmentManager(), getResources().getInteger(R.integer.lang_id)));
    }

    /**
     * The onClick of each number in fragment_helpline_number: opens the dialer on the number in
     * the view's tag.
     */
    public void dial(View view) {
        // The tag holds the number as set in the layout. ACTION_DIAL only fills in the dialer, so
        // no call permission is needed.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + view.getTag())));
    }
}
