/*
 * Shows posts grouped by subcategory. They are fetched by one POST to Constants.POST_DATA with
 * cat_id "5" when the view is created. The reply's "allpost" array holds one object per
 * subcategory. Each object becomes a DataforSubType, and its post list is flattened from the
 * nested "sub_post_data" arrays. The groups are appended to the list behind a
 * RecyclerviewExpandSubtype adapter. onCreateView clears that list, queues the request and then
 * builds the adapter, which the response listener redraws once all groups are parsed. The progress
 * layout shows from the start of the request until the reply is handled or fails.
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
import bratatia.com.rabari.adapters.RecyclerviewExpandSubtype;
import bratatia.com.rabari.applications.AppController;
import bratatia.com.rabari.models.DataModel;
import bratatia.com.rabari.models.DataforSubType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImportantReligiousPlaces extends Fragment {

    /**
     * Created in onCreateView after the request is queued; the response listener calls
     * notifyDataSetChanged on it once every group has been added.
     */
    RecyclerviewExpandSubtype recyclerViewAdapter;
    private RecyclerView recyclerView;
    /**
     * One entry per subcategory, each with its own list of posts; kept in the fragment, so it
     * outlives any single view.
     */
    private ArrayList<DataforSubType> dataarray = new ArrayList<>();
    /**
     * Loading overlay; made visible at the start of getData and hidden on success, on a non-200
     * status, on a JSON error and on a network error.
     */
    RelativeLayout progresslayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_important_religious_places, container, false);

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        progresslayout = (RelativeLayout) view.findViewById(R.id.progresslayout);

        // Without this, a re-created view would add the groups a second time to the list kept from
        // the earlier view.
        dataarray.clear();
        // Queues the request and returns; the adapter below starts empty and is filled when the
        // reply is parsed.
        getData("5");

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);

        // Built over dataarray, the list the listener appends groups to before notifying this
        // adapter.
        recyclerViewAdapter = new RecyclerviewExpandSubtype(getContext(), dataarray,getActivity());
        recyclerView.setAdapter(recyclerViewAdapter);

        return view;
    }



    /**
     * POSTs {"cat_id": cat_id} as JSON. On a "200" reply it appends one DataforSubType per
     * subcategory to dataarray. Any other outcome hides the overlay, and a non-200 status also
     * shows the server's msg.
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
                    // A numeric 200 passes too, since getString returns it as text; a missing
                    // status key goes to the catch.
                    if(response.getString("status").equals("200")){
                        progresslayout.setVisibility(View.GONE);

                        // Shape read below: allpost: [{sub_id, sub_name, parent_category,
                        // sub_status, sub_crated, sub_post_data: [[post, post], [post]]}, ...].
                        JSONArray jarray=response.getJSONArray("allpost");



                        for(int j=0;j<jarray.length();j++){
                            JSONObject obj1 = jarray.getJSONObject(j);
                            DataforSubType data1=new DataforSubType();

                            // All five subcategory keys are required; getString throws on a
                            // missing one, and the catch drops the rest of the reply.
                            data1.setSub_id(obj1.getString("sub_id"));
                            data1.setSub_name(obj1.getString("sub_name"));
                            data1.setParent_category(obj1.getString("parent_category"));
                            data1.setSub_status(obj1.getString("sub_status"));
                            data1.setSub_crated(obj1.getString("sub_crated"));

                            // Each element of sub_post_data must itself be an array of posts;
                            // getJSONArray throws if one is a plain object.
                            JSONArray jsonarraydata = obj1.getJSONArray("sub_post_data");
                            ArrayList<DataModel> arraylist = new ArrayList<>();
                            // The nested arrays are flattened into one list: sub_post_data [[p1,
                            // p2], [p3]] gives p1, p2, p3 in that order, and an empty
                            // sub_post_data gives an empty list.
                            for(int k =0;k<jsonarraydata.length();k++){
                                JSONArray jsonArray = jsonarraydata.getJSONArray(k);


                                for (int i = 0; i < jsonArray.length(); i++) {

                                    JSONObject obj = jsonArray.getJSONObject(i);
                                    DataModel data = new DataModel();
                                    // Every post needs all nine keys; one missing key stops
                                    // parsing in the catch, and groups added before it stay in
                                    // dataarray without a redraw.
                                    data.setPost_id(obj.getString("post_id"));
                                    data.setPost_title(obj.getString("post_title"));
                                    data.setPost_type(obj.getString("post_type"));
                                    data.setPost_desc(obj.getString("post_desc"));
                                    data.setPost_image(obj.getString("post_image"));
                                    data.setPost_video(obj.getString("post_video"));
                                    data.setPost_status(obj.getString("post_status"));
                                    data.setPost_created(obj.getString("post_created"));
                                    data.setPost_update(obj.getString("post_update"));

                                    arraylist.add(data);
                                }



                            }
                            // The group is attached and added only after all its nested arrays are
                            // read, so a parse failure never leaves a half-filled group in the
                            // list.
                            data1.setDataModelArrayList(arraylist);
                            dataarray.add(data1);
                        }

                        // One redraw once every group has been added.
                        recyclerViewAdapter.notifyDataSetChanged();
                    }
                    else {
                        progresslayout.setVisibility(View.GONE);
                        // The server's "msg" is shown when the status is not "200" and the fragment
                        // is still in its activity.
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), response.getString("msg"), Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (JSONException e) {
                    // Clears the overlay when the reply does not have the expected shape.
                    progresslayout.setVisibility(View.GONE);
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Timeouts, network failures and replies that are not JSON arrive here; only the
                // overlay is hidden.
                progresslayout.setVisibility(View.GONE);
                error.printStackTrace();

            }
        });
        //   apply retry policy
        request.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                // 60,000 ms, that is 60 seconds, for each attempt.
                return 60000;
            }

            @Override
            public int getCurrentRetryCount() {
                return  60000;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                error.getStackTrace();
                // Throwing ends the request at its first failure instead of trying again, handing
                // the error to onErrorResponse.
                throw error;
            }
        });
        // Every call goes through the app's one request queue.
        RequestQueue queue = AppController.getInstance().getRequestQueue();
        // Nothing is sent until the request is added here.
        queue.add(request);

    }

}
