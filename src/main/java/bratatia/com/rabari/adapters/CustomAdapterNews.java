/*
 * Shows DataModel posts in a RecyclerView, where a null list entry is a loading row with an
 * indeterminate progress bar and any other entry is a news row. A news row shows the title, the
 * description parsed as HTML, and either a video thumbnail fetched through the shared Volley
 * ImageLoader or a post image fetched by Picasso, depending on whether the post has a video link.
 * Tapping a row opens ShowImageActivity from the given activity with the title and description,
 * plus the video link or the full image URL, leaving the other extra empty. The list is kept by
 * reference, so the caller changes it and then notifies the adapter.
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

import com.android.volley.toolbox.ImageLoader;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import bratatia.com.rabari.Helper.Constants;
import bratatia.com.rabari.R;
import bratatia.com.rabari.activities.ShowImageActivity;
import bratatia.com.rabari.applications.AppController;
import bratatia.com.rabari.models.DataModel;
import bratatia.com.rabari.widgets.FadeInNetworkImageView;

public class CustomAdapterNews extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Row types returned by getItemViewType and matched in onCreateViewHolder; a null list entry
     * maps to VIEW_TYPE_LOADING.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    private Context context;
    private String cat_id;
    ProgressDialog progressdialog;
    private boolean isLoading;
    private ArrayList<DataModel> dataarray;
    private LayoutInflater layoutInflater;
    Activity activity;

    public CustomAdapterNews(Context context, ArrayList<DataModel> dataarray, Activity activity) {
        this.context = context;
        this.cat_id = cat_id;
        this.activity = activity;
        this.dataarray = dataarray;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemViewType(int position) {
        // The position must lie within the list, and a null entry picks the loading layout, so
        // real posts must never be stored as null.
        return dataarray.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        // Only the two types from getItemViewType arrive here; news_item is inflated unattached
        // because RecyclerView adds the returned view to the parent itself.
        if (viewType == VIEW_TYPE_ITEM) {
            View view = layoutInflater.inflate(R.layout.news_item, parent, false);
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
            // The flag-taking Html.fromHtml exists from API 24 (N) on; older devices use the
            // single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                userViewHolder.productdescription.setText(Html.fromHtml(dataarray.get(position).getPost_desc(), Html.FROM_HTML_MODE_COMPACT));
            } else {
                userViewHolder.productdescription.setText(Html.fromHtml(dataarray.get(position).getPost_desc()));
            }
            ImageLoader imageLoader = AppController.getInstance().getImageLoader();
            // getPost_video() must not return null, since equals is called on its result; a
            // non-empty link selects the video layout and an empty one the image layout.
            if (!dataarray.get(position).getPost_video().equals("") && !dataarray.get(position).getPost_video().equals(null)) {
                // Both views are set on every bind because holders are recycled, and a holder last
                // used for an image row would otherwise keep showing the image.
                userViewHolder.productvideo.setVisibility(View.VISIBLE);
                userViewHolder.imageView.setVisibility(View.GONE);
                // The thumbnail id follows the first "v=" in the video URL or, in a short link,
                // its last "/", and ends at the next parameter.
                userViewHolder.movie_trailer_thumbnail.setImageUrl(getYoutubeThmbUrl(dataarray.get(position).getPost_video()), imageLoader);
            } else {
                userViewHolder.productvideo.setVisibility(View.GONE);
                userViewHolder.imageView.setVisibility(View.VISIBLE);
                Log.d("tag", "onBindViewHolder: " + Constants.BASEURL_IMAGEURL + dataarray.get(position));
                // For an image path "a.jpg" Picasso requests Constants.BASEURL_IMAGEURL + "a.jpg"
                // and fills the recycled ImageView when the download completes.
                Picasso.with(context)
                        .load(Constants.BASEURL_IMAGEURL + dataarray.get(position).getPost_image())    // loads the image from this link
                        .into(userViewHolder.imageView);        // the image view in which the image will be loaded
            }

            // A new listener is set on each bind and captures the bound position, so a click reads
            // whatever entry sits at that index when the click happens.
            userViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Repeats the video test from binding, so the opened screen gets a video link
                    // with an empty image, or an empty video with the full image URL.
                    if (!dataarray.get(position).getPost_video().equals("") && !dataarray.get(position).getPost_video().equals(null)) {
                        Intent mainpageIntent = new Intent(activity, ShowImageActivity.class);
                        mainpageIntent.putExtra("title",dataarray.get(position).getPost_title());
                        mainpageIntent.putExtra("desc",dataarray.get(position).getPost_desc());
                        mainpageIntent.putExtra("video",dataarray.get(position).getPost_video());
                        mainpageIntent.putExtra("image","");
                        activity.startActivity(mainpageIntent);
                        // Called right after startActivity so the slide animations replace the
                        // default transition for this launch.
                        activity.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                    }else {
                        Intent mainpageIntent = new Intent(activity, ShowImageActivity.class);
                        mainpageIntent.putExtra("title",dataarray.get(position).getPost_title());
                        mainpageIntent.putExtra("desc",dataarray.get(position).getPost_desc());
                        mainpageIntent.putExtra("video","");
                        mainpageIntent.putExtra("image", Constants.BASEURL_IMAGEURL + dataarray.get(position).getPost_image());
                        activity.startActivity(mainpageIntent);
                        activity.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                    }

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
        // A null list gives zero rows instead of an exception.
        return dataarray == null ? 0 : dataarray.size();
    }

    public void setLoaded() {
        isLoading = false;
    }

    /**
     * Joins YOUTUBE_THUMBNAIL, the id Constants.youtubeId takes from the link, and the fixed
     * mqdefault.jpg name; a link "...watch?v=xyz" gives YOUTUBE_THUMBNAIL + "xyz/mqdefault.jpg".
     */
    private String getYoutubeThmbUrl(String source) {
        return Constants.YOUTUBE_THUMBNAIL + Constants.youtubeId(source) + "/mqdefault.jpg";
    }


    /**
     * Looks up the news_item views once per inflation, so each bind only sets values on these
     * cached references.
     */
    class CustomViewHolder extends RecyclerView.ViewHolder {
        TextView productname, productdescription;
        FadeInNetworkImageView movie_trailer_thumbnail;
        RelativeLayout productvideo;
        ImageView imageView;

        public CustomViewHolder(View itemView) {
            super(itemView);
            productname = (TextView) itemView.findViewById(R.id.productname);
            productdescription = (TextView) itemView.findViewById(R.id.productdescription);
            imageView = (ImageView) itemView.findViewById(R.id.imageView);
            movie_trailer_thumbnail = (FadeInNetworkImageView) itemView.findViewById(R.id.movie_trailer_thumbnail);
            productvideo = (RelativeLayout) itemView.findViewById(R.id.productvideo);
        }
    }

    /**
     * Holds the progress bar from item_loading that onBindViewHolder sets to indeterminate.
     */
    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar1);
        }
    }
}
