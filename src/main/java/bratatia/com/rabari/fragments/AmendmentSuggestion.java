package bratatia.com.rabari.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import bratatia.com.rabari.Helper.Constants;
import bratatia.com.rabari.R;
import bratatia.com.rabari.applications.AppController;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The form in which the user suggests a correction: a name, the suggestion and a Send button that
 * posts both to Constants.POST_SUGGESTION. An empty field is refused before sending.
 */
public class AmendmentSuggestion extends Fragment {

    private EditText name, suggestion;
    RelativeLayout progresslayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_amendment_suggestion, container, false);
        name = (EditText) view.findViewById(R.id.name);
        suggestion = (EditText) view.findViewById(R.id.suggestion);
        progresslayout = (RelativeLayout) view.findViewById(R.id.progresslayout);

        view.findViewById(R.id.send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so a field of only spaces counts as empty, and text is sent without its
                // outer spaces.
                String nameText = name.getText().toString().trim();
                String suggestionText = suggestion.getText().toString().trim();
                // Both fields are checked before deciding, so both errors can show at once.
                if (nameText.isEmpty()) {
                    name.setError(getString(R.string.field_required));
                }
                if (suggestionText.isEmpty()) {
                    suggestion.setError(getString(R.string.field_required));
                }
                if (!nameText.isEmpty() && !suggestionText.isEmpty()) {
                    sendSuggestion(nameText, suggestionText);
                }
            }
        });
        return view;
    }

    /**
     * Posts {"name": ..., "suggestion": ...}. On status "200" the server's "msg" is shown and the
     * form is cleared; on any other status the "msg" is shown and the form kept. The "msg" is not
     * shown once the fragment has left its activity. The progress layout is hidden on every outcome.
     */
    private void sendSuggestion(String nameText, String suggestionText) {
        // Shown before the request is queued. Each of the two listeners hides it again.
        progresslayout.setVisibility(View.VISIBLE);
        JSONObject jobject = new JSONObject();
        try {
            jobject.put("name", nameText);
            jobject.put("suggestion", suggestionText);
        } catch (JSONException e) {
            // Only reachable with a null key, which these literal keys never are.
            e.printStackTrace();
        }
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, Constants.POST_SUGGESTION, jobject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("tag", "onResponse: " + response);
                // Hidden before parsing, so a reply without "status" or "msg" still clears the
                // spinner.
                progresslayout.setVisibility(View.GONE);
                try {
                    // Android's getString also turns a number 200 into "200", so either form
                    // counts as success.
                    if (response.getString("status").equals("200")) {
                        // Only a success clears the form, so after a failure the user can resend
                        // as typed.
                        name.setText("");
                        suggestion.setText("");
                    }
                    // The reply can arrive after the fragment has left its activity. getActivity
                    // is then null, and Toast needs a context.
                    if (getActivity() != null) {
                        // A missing "msg" throws into the catch below, after a successful reply
                        // has already cleared the form.
                        Toast.makeText(getActivity(), response.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Timeouts, an unreachable server and non-2xx replies all end here, and the form
                // is kept.
                progresslayout.setVisibility(View.GONE);
                error.printStackTrace();
            }
        });
        // The app-wide queue, made once and kept for the app's life, is shared by all fragments.
        RequestQueue queue = AppController.getInstance().getRequestQueue();
        queue.add(request);
    }
}
