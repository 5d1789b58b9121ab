/*
 * Fragment that loads category "3" from the server and lists its subcategories, each expandable to
 * show its posts. onCreateView inflates the layout and calls getData, which shows the progress
 * layout and queues a POST. It then attaches a RecyclerviewExpandSubtype adapter over dataarray.
 * Volley delivers the response later on the main thread. The listener parses the nested JSON into
 * that same list and calls notifyDataSetChanged. Every outcome (success, non-200 status, parse
 * error, network error) hides the progress layout.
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

public class EducationalInstitute extends Fragment {
    private RecyclerView recyclerView;
    RecyclerviewExpandSubtype recyclerViewAdapter;
    RelativeLayout progresslayout;
    /**
     * Shared by reference with the adapter and filled in place, so new rows appear after a notify
     * without handing the adapter a new list.
     */
    private ArrayList<DataforSubType> dataarray=new ArrayList<>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view= inflater.inflate(R.layout.fragment_educational_institute, container, false);
        recyclerView= (RecyclerView) view.findViewById(R.id.recycler_view);
        progresslayout= (RelativeLayout) view.findViewById(R.id.progresslayout);

        // The fragment instance and this field can outlive its view. When onCreateView runs again,
        // clearing first keeps the fetched rows from being appended a second time.
        dataarray.clear();
        // Called before the adapter exists. The response arrives asynchronously after onCreateView
        // returns, by which time recyclerViewAdapter is set.
        getData("3");

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerViewAdapter = new RecyclerviewExpandSubtype(getContext(), dataarray,getActivity());
        recyclerView.setAdapter(recyclerViewAdapter);
        return view;
    }

    private void getData(String catid) {
        progresslayout.setVisibility(View.VISIBLE);
        JSONObject jobject= new JSONObject();
        try {
            // The category id is sent as a string under "cat_id". If put fails, the request goes
            // out without it, since the catch only logs.
            jobject.put("cat_id",catid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest  request = new JsonObjectRequest(Request.Method.POST, Constants.POST_DATA ,jobject , new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                Log.d("tag", "onResponse: "+response);

                try {

                    // The status is read as text and must be "200". Any other value shows the
                    // server's "msg" instead.
                    if(response.getString("status").equals("200")){
                        progresslayout.setVisibility(View.GONE);
                        // Expected shape: "allpost" is an array of subcategory objects, and each
                        // "sub_post_data" is an array of arrays of posts. The inner loops flatten
                        // these into one list per subcategory, e.g. [[p1,p2],[p3]] becomes
                        // [p1,p2,p3].
                        JSONArray jarray=response.getJSONArray("allpost");
                        for(int j=0;j<jarray.length();j++){
                            JSONObject obj1=jarray.getJSONObject(j);
                            DataforSubType data1=new DataforSubType();
                            data1.setSub_id(obj1.getString("sub_id"));
                            data1.setSub_name(obj1.getString("sub_name"));
                            data1.setParent_category(obj1.getString("parent_category"));
                            data1.setSub_status(obj1.getString("sub_status"));
                            data1.setSub_crated(obj1.getString("sub_crated"));
                            // Any missing key throws JSONException, which ends parsing at the
                            // catch below. That catch only hides the progress layout and logs.
                            JSONArray jsonarraydata=obj1.getJSONArray("sub_post_data");
                            ArrayList<DataModel> arraylist=new ArrayList<>();
                            for(int k=0; k<jsonarraydata.length();k++){
                                JSONArray jsonArray=jsonarraydata.getJSONArray(k);
                                for(int i=0;i< jsonArray.length();i++){
                                    JSONObject obj=jsonArray.getJSONObject(i);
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
                                    arraylist.add(data);
                                }
                            }
                            data1.setDataModelArrayList(arraylist);
                            dataarray.add(data1);
                        }
                        // One full refresh after all subcategories are added, rather than a notify
                        // per row.
                        recyclerViewAdapter.notifyDataSetChanged();
                    }else{
                        progresslayout.setVisibility(View.GONE);
                        // The fragment may be detached by the time the response arrives; without
                        // an activity there is no context for the Toast.
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(),response.getString("msg"),Toast.LENGTH_SHORT).show();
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
        // Each attempt may take up to 60000 ms. retry rethrows the error, so a failed attempt is
        // not repeated and goes straight to onErrorResponse.
        request.setRetryPolicy(new RetryPolicy() {

            @Override
            public int getCurrentTimeout() {
                return 60000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 60000;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                error.getStackTrace();
                throw error;
            }
        });

        // Every call goes through the app's one request queue.
        RequestQueue queue = AppController.getInstance().getRequestQueue();
        // Adding to the queue starts the request in the background, so getData returns at once,
        // with the progress layout still visible.
        queue.add(request);
    }


}
