package bratatia.com.rabari.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import bratatia.com.rabari.R;

/**
 * The form in which the user suggests a correction.
 */
public class AmendmentSuggestion extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_amendment_suggestion, container, false);
        return view;
    }
}
