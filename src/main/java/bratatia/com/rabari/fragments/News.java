/*
 * Lists posts fetched by one POST to Constants.POST_DATA with cat_id "1" when the view is created.
 * onCreateView empties the field-held list, queues the request and sets up a CustomAdapterNews
 * over that list. The response listener reads the "allpost" array into DataModel objects, appends
 * them and notifies the adapter. The progress layout is visible from the start of the request
 * until the reply is handled or the request fails.
 */
package bratatia.com.rabari.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.ArrayList;

import bratatia.com.rabari.Helper.Constants;
import bratatia.com.rabari.R;
import bratatia.com.rabari.adapters.CustomAdapterNews;
import bratatia.com.rabari.applications.AppController;
import bratatia.com.rabari.models.DataModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class News extends Fragment {

    /**
     * Created in onCreateView once the request is queued; notified by the response listener after
     * all posts are appended.
     */
    CustomAdapterNews recyclerViewAdapter;
    private RecyclerView recyclerView;
    /**
     * Stored on the fragment, so its contents persist while the fragment's view is torn down and
     * rebuilt.
     */
    private ArrayList<DataModel> dataarray = new ArrayList<>();
    private ProgressDialog progressdialog;
    /**
     * Overlay made visible when getData starts and hidden by each listener path.
     */
    RelativeLayout progresslayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false; the fragment manager attaches the returned view to the container.
        View view = inflater.inflate(R.layout.fragment_news, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        progresslayout = (RelativeLayout) view.findViewById(R.id.progresslayout);

        progressdialog=new ProgressDialog(getContext());
        progressdialog.setMessage("Loading Data ...");
        progressdialog.setCancelable(false);

        // Starting from an empty list keeps a re-created view from repeating the posts of the
        // earlier load.
        dataarray.clear();
        // Only queues the request; the adapter below is empty until the reply is parsed.
        getData("1");

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);

        // Built over dataarray, which onResponse fills and then signals with notifyDataSetChanged.
        recyclerViewAdapter = new CustomAdapterNews(getContext(), dataarray,getActivity());
        recyclerView.setAdapter(recyclerViewAdapter);

        return view;
    }
    /**
     * POSTs {"cat_id": cat_id} as JSON and returns; the listeners either fill dataarray from a
     * "200" reply or hide the overlay and report nothing beyond the server's msg.
     */
    private void getData(String cat_id){
        progresslayout.setVisibility(View.VISIBLE);
        JSONObject jobject = new JSONObject();
        try {
            jobject.put("cat_id", cat_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, Constants.POST_DATA,jobject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("tag", "onResponse: "+response);
                try {
                    // getString gives a numeric status as text, so 200 and "200" are treated the
                    // same; with no status key the catch runs.
                    if(response.getString("status").equals("200")){
                        progresslayout.setVisibility(View.GONE);
                        // Each element is a flat post object with the nine keys read below.
                        JSONArray jarray=response.getJSONArray("allpost");

                        // A post missing any key throws out of the loop; earlier posts stay in
                        // dataarray but the redraw below is skipped.
                        for(int i=0;i<jarray.length();i++){
                            JSONObject obj=jarray.getJSONObject(i);
                            DataModel data=new DataModel();
                            data.setPost_id(obj.getString("post_id"));
                            data.setPost_title(obj.getString("post_title"));
                            data.setPost_type(obj.getString("post_type"));
                            data.setPost_desc(obj.getString("post_desc"));
                            data.setPost_image(obj.getString("post_image"));
                            data.setPost_video(obj.getString("post_video"));
                            data.setPost_status(obj.getString("post_status"));
                            data.setPost_created(obj.getString("post_created"));
                            data.setPost_update(obj.getString("post_update"));

                            dataarray.add(data);
                        }

                        // Called once, after the full array has been appended.
                        recyclerViewAdapter.notifyDataSetChanged();
                    }
                    else {
                        progresslayout.setVisibility(View.GONE);
                        // When the status is not "200", the server's "msg" is shown while the fragment
                        // is still in its activity.
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), response.getString("msg"), Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (JSONException e) {
                    // Hides the overlay when the reply's keys do not match the expected shape.
                    progresslayout.setVisibility(View.GONE);
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Timeouts, failed connections and non-JSON replies end here with only the overlay
                // hidden.
                progresslayout.setVisibility(View.GONE);
                error.printStackTrace();

            }
        });
        //   apply retry policy
        request.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                // 60-second limit for each attempt, in milliseconds.
                return 60000;
            }

            @Override
            public int getCurrentRetryCount() {
                return  60000;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                error.getStackTrace();
                // The thrown error stops any retry, so onErrorResponse runs after the first
                // failure.
                throw error;
            }
        });
        // Every call goes through the app's one request queue.
        RequestQueue queue = AppController.getInstance().getRequestQueue();
        // The request is sent only once it is added to the queue here.
        queue.add(request);

    }

}
