/*
 * Fragment that shows the fragment_helpline_number layout as is: onCreateView inflates it without
 * attaching to the container and returns it, with no data loading or listeners.
 */
package bratatia.com.rabari.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import bratatia.com.rabari.R;

public class HelplineNumber extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view= inflater.inflate(R.layout.fragment_helpline_number, container, false);
        return view;
    }
}
