/*
 * Shows DataModel posts as video rows in a RecyclerView, with a null list entry standing for a
 * loading row that shows an indeterminate progress bar. Each video row shows the title, the
 * description parsed as HTML, and a thumbnail whose URL getYoutubeThmbUrl builds from the post's
 * video link, loaded through the shared Volley ImageLoader into a FadeInNetworkImageView. Tapping
 * a row hands the post to startTrailerActivity, which starts VideoOnYoutubeActivity from the
 * adapter's context with just the video id. The list is kept by reference, so the caller changes
 * it and then notifies the adapter.
 */
package bratatia.com.rabari.adapters;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;

import java.util.ArrayList;

import bratatia.com.rabari.Helper.Constants;
import bratatia.com.rabari.R;
import bratatia.com.rabari.activities.VideoOnYoutubeActivity;
import bratatia.com.rabari.applications.AppController;
import bratatia.com.rabari.models.DataModel;
import bratatia.com.rabari.widgets.FadeInNetworkImageView;

public class CustomAdapterVideos extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    private Context context;
    private String cat_id;
    ProgressDialog progressdialog;
    private boolean isLoading;
    private ArrayList<DataModel> dataarray;
    private LayoutInflater layoutInflater;


    public CustomAdapterVideos(Context context, ArrayList<DataModel> dataarray) {
        this.context = context;
        this.cat_id = cat_id;
        this.dataarray = dataarray;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemViewType(int position) {
        // Null entries map to the loading layout, so video posts must never be stored as null, and
        // the position must lie within the list.
        return dataarray.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        if (viewType == VIEW_TYPE_ITEM) {
            // video_item is inflated unattached because RecyclerView adds the returned view to the
            // parent itself.
            View view = layoutInflater.inflate(R.layout.video_item, parent, false);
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
            // The mode-flag form of Html.fromHtml needs API 24 (N); older releases use the
            // single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                userViewHolder.productdescription.setText(Html.fromHtml(dataarray.get(position).getPost_desc(), Html.FROM_HTML_MODE_COMPACT));
            } else {
                userViewHolder.productdescription.setText(Html.fromHtml(dataarray.get(position).getPost_desc()));
            }
            // Every row takes the same ImageLoader from the AppController singleton.
            ImageLoader imageLoader = AppController.getInstance().getImageLoader();
            // Every item row must have a video URL, in its long ("v=") or short form.
            userViewHolder.movie_trailer_thumbnail.setImageUrl(getYoutubeThmbUrl(dataarray.get(position).getPost_video()), imageLoader);
            // The listener is replaced on each bind and reads the entry at the bound position when
            // clicked, so it follows the list as it is at click time.
            userViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startTrailerActivity(dataarray.get(position));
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
        // A null list yields zero rows rather than an exception.
        return dataarray == null ? 0 : dataarray.size();
    }

    public void setLoaded() {
        isLoading = false;
    }

    /**
     * For example, "...watch?v=abc&list=x" and "https://youtu.be/abc?t=5" give YOUTUBE_THUMBNAIL +
     * "abc/mqdefault.jpg".
     */
    private String getYoutubeThmbUrl(String source) {
        return Constants.YOUTUBE_THUMBNAIL + Constants.youtubeId(source) + "/mqdefault.jpg";
    }

    /**
     * Sends only the video's id, as Constants.youtubeId takes it from the link, as the trailer id.
     * The activity is started from the adapter's context, so that context must be able to start
     * activities.
     */
    private void startTrailerActivity(DataModel trailer) {
        Intent intent = new Intent(context, VideoOnYoutubeActivity.class);
        intent.putExtra(Constants.EXTRA_TRAILER_ID, Constants.youtubeId(trailer.getPost_video()));
        context.startActivity(intent);
    }


    /**
     * Caches the video_item views when a row is inflated, so each bind only updates these
     * references.
     */
    class CustomViewHolder extends RecyclerView.ViewHolder {
        TextView productname, productdescription;
        FadeInNetworkImageView movie_trailer_thumbnail;
        RelativeLayout productvideo;

        public CustomViewHolder(View itemView) {
            super(itemView);
            productname = (TextView) itemView.findViewById(R.id.productname);
            productdescription = (TextView) itemView.findViewById(R.id.productdescription);
            movie_trailer_thumbnail = (FadeInNetworkImageView) itemView.findViewById(R.id.movie_trailer_thumbnail);
            productvideo = (RelativeLayout) itemView.findViewById(R.id.productvideo);
        }
    }

    /**
     * Holds progressBar1 from item_loading, set to indeterminate when bound.
     */
    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar1);
        }
    }
}
