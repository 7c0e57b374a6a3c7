/*
 * Shows a map with a marker at fixed venue coordinates, plus a button that opens the same
 * coordinates in the Google Maps app. onCreate builds the UI. If fine-location permission is
 * already held, it also starts a lookup that reads latitude and longitude from a GPSTracker and
 * reverse-geocodes them to a city name on a background thread, repeating while no city is found.
 * When the tracker reports that location cannot be obtained, a custom dialog offers to open the
 * system location settings instead. The share button checks or requests the permission first, and
 * the permission callback opens the map once access is granted.
 */
package com.brarira.srinivasmarriageevent.activities;

import android.Manifest;
import android.app.ActionBar;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.brarira.srinivasmarriageevent.R;
import com.brarira.srinivasmarriageevent.util.GPSTracker;

import java.util.List;
import java.util.Locale;

public class LocationActivity extends FragmentActivity implements OnMapReadyCallback {


    /**
     * Created by each lookup; navigateToLocation reuses it when it is already set and creates one
     * otherwise.
     */
    private GPSTracker gps;
    /**
     * Counts lookups that ended without a city; it is only ever incremented, so the retry limit
     * holds for the whole life of the activity.
     */
    private int lookups;


    private GoogleMap mMap;
    private Double latitude = 15.7915, longitude = 78.0347; //default if the loaction is not displayed

    /**
     * requestWindowFeature has to run before setContentView, because the window rejects feature
     * requests once content has been added.
     */
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.loaction_activity);
        // setUI asks for the map asynchronously, so onMapReady runs later, after onCreate has
        // returned.
        setUI();
        // Nothing in onCreate requests the permission. Without it, this path is skipped and the
        // coordinate fields keep their defaults.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            getLatLangFromTheGoogle();
        }
    }

    /**
     * Each call replaces the gps field with a fresh GPSTracker, so a retry also re-reads the
     * tracker's location state.
     */
    private void getLatLangFromTheGoogle() {
        gps = new GPSTracker(LocationActivity.this);
        // When the tracker cannot provide a location, no background work starts and lookups is not
        // incremented; the user gets the settings dialog instead.
        if (gps.canGetLocation()) {
            new AsyncTask<Void, Void, String>() {


                @Override
                protected String doInBackground(Void... voids) {
                    // These writes happen on the AsyncTask worker thread and replace the default
                    // coordinates.
                    latitude = gps.getLatitude();
                    longitude = gps.getLongitude();
                    String mCity = null;
                    Geocoder gcd = new Geocoder(LocationActivity.this, Locale.getDefault());
                    List<Address> list;
                    // Makes three attempts. Each successful one overwrites mCity with the locality
                    // of the first address. Any exception, such as the IOException the geocoder
                    // throws when its service is unreachable, leaves the loop at once and keeps
                    // whatever city was already found.
                    for (int i = 0; i < 3; i++) {
                        try {
                            list = gcd.getFromLocation(latitude, longitude, 1);
                            if (list != null) {
                                // An empty list or a null entry leaves mCity unchanged;
                                // getLocality itself can also return null for an address that has
                                // no locality.
                                if (list.size() > 0 && list.get(0) != null) {
                                    mCity = list.get(0).getLocality();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            break;
                        }
                    }
                    // Null here means no attempt produced a locality, and onPostExecute treats
                    // that as a failed lookup.
                    return mCity;
                }

                @Override
                protected void onPostExecute(String city) {
                    // A null city starts the whole lookup again with a new GPSTracker, up to three
                    // lookups in all.
                    if (city == null && ++lookups < 3) {
                        // Example: the first null result raises lookups to 1 and retries, the
                        // second raises it to 2 and retries, and the third raises it to 3 and
                        // stops.
                        getLatLangFromTheGoogle();
                    }
                    super.onPostExecute(city);
                }
            }.execute();
        } else {
            // Passing the activity gives the Dialog an Activity context, which it needs to attach
            // its window.
            showSettingsAlert(this);
        }
    }

    /**
     * The no-title feature must be requested before setContentView. The width and transparent
     * background are applied afterwards, so the custom layout draws its own frame across the full
     * width.
     */
    private void showSettingsAlert(LocationActivity activity) {

        final Dialog mDialog_loaction = new Dialog(activity);

        /* No Title */

        mDialog_loaction.

                requestWindowFeature(Window.FEATURE_NO_TITLE);

        mDialog_loaction.

                setContentView(R.layout.dialog_loaction);


        mDialog_loaction.

                getWindow()
                .

                setLayout(ActionBar.LayoutParams.MATCH_PARENT,

                        ActionBar.LayoutParams.WRAP_CONTENT);


        mDialog_loaction.

                getWindow()
                .

                setBackgroundDrawable(new ColorDrawable(android.graphics.Color.

                        TRANSPARENT));

        /* Disable Outside Touch */
        mDialog_loaction.

                setCanceledOnTouchOutside(false);

        // Back still dismisses the dialog, even though touches outside it do not.
        mDialog_loaction.

                setCancelable(true);


        mDialog_loaction.

                show();

        // Views are looked up on the dialog, not the activity, because they belong to the
        // dialog_loaction content set above.
        final Button btn_dont_allow = (Button) mDialog_loaction.findViewById(R.id.btn_dont_allow);
        final ImageView iv_alert_image = (ImageView) mDialog_loaction.findViewById(R.id.iv_alert_image);
        final Button btn_allow = (Button) mDialog_loaction
                .findViewById(R.id.btn_allow);
        TextView tv_hint = (TextView) mDialog_loaction.findViewById(R.id.tv_alert_hint);
        // The prompt text is built at runtime from the app_name string resource.
        tv_hint.setText("Allow " + getResources().getString(R.string.app_name) + " to use your Location?");
        tv_hint.setTypeface(Utility.setTypeFace_crown(this));
        btn_allow.setTypeface(Utility.setTypeFace_crown(this));
        btn_dont_allow.setTypeface(Utility.setTypeFace_crown(this));
        // Allow only opens the location settings screen. Nothing in this activity re-runs the
        // lookup when the user comes back.
        btn_allow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mDialog_loaction.dismiss();
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);

            }
        });


        // Don't allow just closes the dialog, so the default coordinates stay in the fields.
        btn_dont_allow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mDialog_loaction.dismiss();
            }
        });
    }

    /**
     * The cast assumes R.id.map in this layout is a SupportMapFragment; getMapAsync then delivers
     * the map to onMapReady.
     */
    private void setUI() {

        Button btn_share = (Button) findViewById(R.id.btn_share);
        btn_share.setTypeface(Utility.setTypeFace_crown(this));
        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateToLocation();
            }
        });

        // Get the SupportMapFragment and request notification
        // when the map is ready to be used.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    /**
     * On API 23 and later the runtime permission is checked first; when it is missing, it is
     * requested with code 1 and onRequestPermissionsResult takes over. Below API 23 the permission
     * is granted at install, so only the tracker is checked.
     */
    private void navigateToLocation() {

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED) {
                if (gps == null) gps = new GPSTracker(this);
                // If location is unavailable, the button does nothing and shows no message.
                if (gps.canGetLocation()) {
                    navigateToMap();
                }

            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
            }
        } else {
            if (gps.canGetLocation()) {
                navigateToMap();
            }
        }
    }

    /**
     * Uses its own literal coordinates and label, never the looked-up fields, and pins the intent
     * to the Google Maps app package so no chooser appears.
     */
    private void navigateToMap() {
        String label = "KSR FUNCTION HALL";
        String uriBegin = "http://maps.google.com/maps?q=";
        String query = "15.7915,78.0347";
        // The label goes in parentheses right after the coordinates, followed by the extra query
        // parameters.
        String uriString = uriBegin + query + "(" + label + ")&iwloc=A&hl=es";
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                Uri.parse(uriString));
        intent.setPackage("com.google.android.apps.maps");
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked and the request code is not compared, so any
        // granted request that reaches this activity opens the map.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            navigateToMap();
        }
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        LatLng loaction = new LatLng(15.7915, 78.0347);
        mMap.addMarker(new MarkerOptions().position(loaction).title("Ravi's wedding celebrations"));
        mMap.moveCamera(CameraUpdateFactory.newLatLng(loaction));
        // The zoom runs after the move, so the camera jumps to the marker first and then animates
        // only the zoom level, to 9.
        mMap.animateCamera(CameraUpdateFactory.zoomTo(9.0f));
    }
}
