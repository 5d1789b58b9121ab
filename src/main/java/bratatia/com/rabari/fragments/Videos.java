/*
 * Fetches the posts of category "7" with a Volley JSON POST and lists them in a RecyclerView
 * through CustomAdapterVideos. onCreateView resets the shared list, queues the request, and
 * attaches the adapter to that list. The response callback appends parsed DataModel items and
 * refreshes the adapter. progresslayout is shown while the request is pending and hidden on
 * success, on a non-200 status, on a JSON error or on a network error.
 */
package bratatia.com.rabari.fragments;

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
import bratatia.com.rabari.adapters.CustomAdapterVideos;
import bratatia.com.rabari.applications.AppController;
import bratatia.com.rabari.models.DataModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Videos extends Fragment{

  /**
   * The adapter keeps a reference to this list and reads its rows from it. Clearing it on each
   * onCreateView keeps a recreated view from repeating posts.
   */
  private ArrayList<DataModel> dataarray = new ArrayList<>();
  private RecyclerView recyclerView;
  CustomAdapterVideos recyclerViewAdapter;
  /**
   * Visible only while the request from getData is outstanding.
   */
  RelativeLayout progresslayout;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_video_photo, container, false);

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        progresslayout = (RelativeLayout) view.findViewById(R.id.progresslayout);

        dataarray.clear();
        // Queuing the request before the adapter is built is fine, because Volley posts the
        // response to the main thread and onCreateView finishes first.
        getData("7");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerViewAdapter = new CustomAdapterVideos(getContext(), dataarray);
        recyclerView.setAdapter(recyclerViewAdapter);

        return view;
    }

    /**
     * Posts {"cat_id": cat_id} to Constants.POST_DATA. The listeners append to dataarray and
     * always hide progresslayout when they run.
     */
    private void getData(String cat_id) {
        progresslayout.setVisibility(View.VISIBLE);
        JSONObject jobject = new JSONObject();
        try {
            jobject.put("cat_id",cat_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, Constants.POST_DATA,jobject
                , new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("tag", "onResponse: "+response);

                try {
                    // Only the string "200" counts as success; every other status shows the
                    // server's "msg" as a toast while the fragment is still in its activity.
                    if(response.getString("status").equals("200")){
                        progresslayout.setVisibility(View.GONE);
                        JSONArray jarray = response.getJSONArray("allpost");
                        // A missing field in any post throws JSONException. Posts appended before
                        // it remain in dataarray, while the adapter is not notified and only the
                        // indicator is hidden.
                        for(int i =0;i < jarray.length(); i++){
                            JSONObject obj = jarray.getJSONObject(i);
                            DataModel data = new DataModel();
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
                        // A single refresh covers every post added in the loop.
                        recyclerViewAdapter.notifyDataSetChanged();
                    }else {
                        progresslayout.setVisibility(View.GONE);
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), response.getString("msg"), Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (JSONException e) {
                    progresslayout.setVisibility(View.GONE);
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progresslayout.setVisibility(View.GONE);
                error.printStackTrace();
            }
        });
        // The timeout is 60 000 ms per attempt. retry rethrows, so a timeout or failure is never
        // retried and is passed straight to the error listener.
        request.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                return 1000*60;
            }

            @Override
            public int getCurrentRetryCount() {
                return 1000*60;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                error.getStackTrace();
                throw error;
            }
        });
        // Every call goes through the app's one request queue.
        RequestQueue queue = AppController.getInstance().getRequestQueue();
        queue.add(request);
    }
}
