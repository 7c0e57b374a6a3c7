package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Stand-in for Google Play services' map fragment: the real map lives only inside Play services
 * on a device. Its view is a TextView, and getMapAsync hands the callback a GoogleMap that writes
 * into it once that view exists.
 */
public class SupportMapFragment extends Fragment {

    private TextView view;
    private OnMapReadyCallback callback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = new TextView(getActivity());
        view.setPadding(16, 16, 16, 16);
        if (callback != null) {
            getMapAsync(callback);
        }
        return view;
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        this.callback = callback;
        if (view != null) {
            callback.onMapReady(new GoogleMap(view));
        }
    }
}
