/*
 * Fetches the posts of category "6" from the server with a Volley JSON POST and shows them in a
 * vertical RecyclerView through CustomAdapterPhotos. onCreateView clears the list, queues the
 * request, and then gives the adapter that same list. The response listener later appends one
 * DataModel per returned post and notifies the adapter. progresslayout stays visible from the
 * moment the request is queued until a response, an error or a parse failure hides it.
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
import bratatia.com.rabari.adapters.CustomAdapterPhotos;
import bratatia.com.rabari.applications.AppController;
import bratatia.com.rabari.models.DataModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Photos extends Fragment {

    /**
     * This list is shared with the adapter by reference, so adding to it here is what fills the
     * screen. It is cleared in onCreateView so that a view recreated on the same fragment instance
     * does not show earlier entries twice.
     */
    private ArrayList<DataModel> dataarray = new ArrayList<>();
    private RecyclerView recyclerView;
    private ProgressDialog progressdialog;
    CustomAdapterPhotos recyclerViewAdapter;
    /**
     * Loading indicator; only getData and its callbacks change its visibility.
     */
    RelativeLayout progresslayout;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_video_photo, container, false);

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        progresslayout = (RelativeLayout) view.findViewById(R.id.progresslayout);

        progressdialog = new ProgressDialog(getContext());
        progressdialog.setMessage("Loading Data ...");
        progressdialog.setCancelable(false);
        dataarray.clear();
        // The request is queued before the adapter exists. This works because Volley delivers the
        // response on the main thread, which only happens after onCreateView has returned and the
        // adapter is set.
        getData("6");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerViewAdapter = new CustomAdapterPhotos(getContext(), dataarray,getActivity());
        recyclerView.setAdapter(recyclerViewAdapter);

        return view;
    }

    /**
     * Sends {"cat_id": cat_id} to Constants.POST_DATA and fills dataarray from the reply. Every
     * path through the callbacks hides progresslayout.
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
                        // Only the string "200" counts as success. Any other status shows the
                        // server's "msg" as a toast, but only while the fragment is attached to an
                        // activity.
                        if(response.getString("status").equals("200")){
                            progresslayout.setVisibility(View.GONE);
                            JSONArray jarray = response.getJSONArray("allpost");
                            // Every element must carry all nine fields. If one is missing,
                            // getString throws, so the posts added so far stay in the list but
                            // notifyDataSetChanged is skipped.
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
                            // The adapter is notified once, after the whole array has been
                            // appended.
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
        // Each attempt may wait 60 000 ms (1000*60). Because retry rethrows at once, Volley makes
        // no second attempt and goes straight to onErrorResponse.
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
