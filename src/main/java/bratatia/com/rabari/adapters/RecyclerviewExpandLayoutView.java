/*
 * Adapter that lists posts as rows showing each post's title and, on tap, opens ShowImageActivity
 * with that post's title, description and either an image URL or a video value. onCreateViewHolder
 * inflates item_expandablelistview, and onBindViewHolder fills the row through the holder's
 * updateItem. It also attaches a click listener that reads the same list entry again when tapped.
 * The list given to the constructor is kept by reference, so rows reflect whatever that list holds
 * at bind and click time.
 */
package bratatia.com.rabari.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;

import bratatia.com.rabari.Helper.Constants;
import bratatia.com.rabari.R;
import bratatia.com.rabari.activities.ShowImageActivity;
import bratatia.com.rabari.models.DataModel;

public class RecyclerviewExpandLayoutView extends RecyclerView.Adapter<RecyclerviewExpandLayoutView.RecyclerViewHolder> {

    private LayoutInflater layoutInflater;
    private HashSet<Integer> expandedPositionSet;
    private Context context;
    Activity activity;
    private ArrayList<DataModel> dataarray;

    public RecyclerviewExpandLayoutView(Context context, ArrayList<DataModel> dataarray, Activity activity) {
        layoutInflater = LayoutInflater.from(context);
        expandedPositionSet = new HashSet<>();
        this.context=context;
        this.activity=activity;
        this.dataarray=dataarray;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = layoutInflater.inflate(R.layout.item_expandablelistview, parent, false);
        return new RecyclerViewHolder(item);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, final int position) {

        // The holder reads the outer adapter's list directly, because RecyclerViewHolder is an
        // inner class, and shows only the title here.
        holder.updateItem(position);

        // A new listener replaces the previous one on every bind, so a recycled row never keeps
        // the click target of the post it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The branches give the image priority. A post with both an image and a video
                // opens with only the image, prefixed with Constants.BASEURL_IMAGEURL, and the
                // "video" extra is an empty string.
                if(!dataarray.get(position).getPost_image().equals("") && !dataarray.get(position).getPost_image().equals(null)){
                    Intent intent = new Intent(activity, ShowImageActivity.class);
                    intent.putExtra("title", dataarray.get(position).getPost_title());
                    intent.putExtra("desc", dataarray.get(position).getPost_desc());
                    intent.putExtra("video", "");
                    intent.putExtra("image", Constants.BASEURL_IMAGEURL+dataarray.get(position).getPost_image());
                    activity.startActivity(intent);
                    // Called right after startActivity so the slide animations apply to this
                    // transition instead of the default one.
                    activity.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                }else if(!dataarray.get(position).getPost_video().equals("") && !dataarray.get(position).getPost_video().equals(null)){
                    Intent intent = new Intent(activity, ShowImageActivity.class);
                    intent.putExtra("title", dataarray.get(position).getPost_title());
                    intent.putExtra("desc", dataarray.get(position).getPost_desc());
                    intent.putExtra("video", dataarray.get(position).getPost_video());
                    intent.putExtra("image", "");
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                }else{
                    // With neither media value set, both extras are empty strings, so the opened
                    // screen gets only the title and description.
                    Intent intent = new Intent(activity, ShowImageActivity.class);
                    intent.putExtra("title", dataarray.get(position).getPost_title());
                    intent.putExtra("desc", dataarray.get(position).getPost_desc());
                    intent.putExtra("video", "");
                    intent.putExtra("image", "");
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // The count follows the shared list, so whoever changes that list must notify the adapter
        // for rows to match.
        return dataarray.size();
    }

    class RecyclerViewHolder extends RecyclerView.ViewHolder {
         private TextView showInfo;
        private TextView text_view;

        private RecyclerViewHolder(View view) {

            super(view);

            showInfo = (TextView)view.findViewById(R.id.show_info);

            text_view = (TextView)view.findViewById(R.id.text_view);

        }

        private void updateItem(int position) {
            DataModel post = dataarray.get(position);
            text_view.setText(post.getPost_title());

        }

    }

}
