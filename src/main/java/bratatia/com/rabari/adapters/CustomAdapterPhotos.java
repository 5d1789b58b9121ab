/*
 * Shows DataModel posts as photo rows in a RecyclerView, with a null list entry standing for a
 * loading row that shows an indeterminate progress bar. Each photo row shows the title, the
 * description parsed as HTML, and the post image that Picasso fetches from
 * Constants.BASEURL_IMAGEURL followed by the post's image path. Tapping a row opens
 * ShowImageActivity from the given activity with the title, description and full image URL, and an
 * empty video extra. The list is kept by reference, so entries the caller adds or removes show
 * after it notifies the adapter.
 */
package bratatia.com.rabari.adapters;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import bratatia.com.rabari.Helper.Constants;
import bratatia.com.rabari.R;
import bratatia.com.rabari.activities.ShowImageActivity;
import bratatia.com.rabari.applications.AppController;
import bratatia.com.rabari.models.DataModel;

public class CustomAdapterPhotos extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    private Context context;
    private String cat_id;
    ProgressDialog progressdialog;
    private boolean isLoading;
    private ArrayList<DataModel> dataarray;
    private LayoutInflater layoutInflater;
    Activity activity;

    public CustomAdapterPhotos(Context context, ArrayList<DataModel> dataarray, Activity activity) {
        this.context = context;
        this.cat_id = cat_id;
        this.activity = activity;
        this.dataarray = dataarray;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry selects the loading layout; the position must lie within the list, and
        // photo posts must never be stored as null.
        return dataarray.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        if (viewType == VIEW_TYPE_ITEM) {
            // photo_item is inflated unattached, since RecyclerView attaches the returned view to
            // the parent itself.
            View view = layoutInflater.inflate(R.layout.photo_item, parent, false);
            vh = new CustomViewHolder(view);

        } else if (viewType == VIEW_TYPE_LOADING) {
            View view = layoutInflater.inflate(R.layout.item_loading, parent, false);
            vh = new LoadingViewHolder(view);
        }

        return vh;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof CustomViewHolder) {
            final CustomViewHolder userViewHolder = (CustomViewHolder) holder;
            userViewHolder.productname.setText(dataarray.get(position).getPost_title());
            // Html.fromHtml with a mode flag needs API 24 (N); earlier versions fall back to the
            // one-argument call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                userViewHolder.productdescription.setText(Html.fromHtml(dataarray.get(position).getPost_desc(), Html.FROM_HTML_MODE_COMPACT));
            } else {
                userViewHolder.productdescription.setText(Html.fromHtml(dataarray.get(position).getPost_desc()));
            }
            AppController.getInstance().getImageLoader();
            Log.d("tag", "onBindViewHolder: " + Constants.BASEURL_IMAGEURL + dataarray.get(position));
            // Every photo row loads its image this way; with image path "p.png" the request URL is
            // Constants.BASEURL_IMAGEURL + "p.png", filled in once the download completes.
            Picasso.with(context)
                    .load(Constants.BASEURL_IMAGEURL + dataarray.get(position).getPost_image())    // loads the image from this link
                    .into(userViewHolder.imageView);        // the image view in which the image will be loaded


            // Set anew on each bind; the captured position is read again at click time, so the
            // entry then at that index is what gets sent.
            userViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent mainpageIntent = new Intent(activity, ShowImageActivity.class);
                    mainpageIntent.putExtra("title",dataarray.get(position).getPost_title());
                    mainpageIntent.putExtra("desc",dataarray.get(position).getPost_desc());
                    mainpageIntent.putExtra("image", Constants.BASEURL_IMAGEURL + dataarray.get(position).getPost_image());
                    mainpageIntent.putExtra("video","");
                    activity.startActivity(mainpageIntent);
                    // Applied straight after startActivity so this launch slides in from the right
                    // instead of using the default transition.
                    activity.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                }
            });
        } else if (holder instanceof LoadingViewHolder) {
            // Binding a loading row clears isLoading through setLoaded.
            setLoaded();
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
            loadingViewHolder.progressBar.setIndeterminate(true);
        }
    }

    @Override
    public int getItemCount() {
        // A null list means zero rows rather than an exception.
        return dataarray == null ? 0 : dataarray.size();
    }

    public void setLoaded() {
        isLoading = false;
    }


    /**
     * Caches the photo_item views once per inflation so later binds reuse them.
     */
    class CustomViewHolder extends RecyclerView.ViewHolder {
        TextView productname, productdescription;
        RelativeLayout productvideo;
        ImageView imageView;

        public CustomViewHolder(View itemView) {
            super(itemView);
            productname = (TextView) itemView.findViewById(R.id.productname);
            productdescription = (TextView) itemView.findViewById(R.id.productdescription);
            imageView = (ImageView) itemView.findViewById(R.id.imageView);
            productvideo = (RelativeLayout) itemView.findViewById(R.id.productvideo);
        }
    }

    /**
     * Holds the progressBar1 view from item_loading.
     */
    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar1);
        }
    }
}
