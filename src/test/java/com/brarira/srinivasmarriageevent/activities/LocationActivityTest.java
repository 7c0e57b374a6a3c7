/*
 * Robolectric tests of the location screen: the venue map, the maps button with and without the
 * location permission, the background geocoding of the device's position and its retries, and the
 * dialog shown when the permission is granted but no provider is on. Each test turns both
 * providers off first, so only tests that call gpsAt have a known position. Background tasks wait
 * until a test runs them.
 */
package com.brarira.srinivasmarriageevent.activities;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.location.LocationManager.GPS_PROVIDER;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.*;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.brarira.srinivasmarriageevent.R;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class LocationActivityTest {

    /**
     * Holds every AsyncTask submitted until runAll, so a test can check what happened both before
     * and after the background work.
     */
    private final PausedExecutorService background = new PausedExecutorService();
    private final ShadowLocationManager locations =
            shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class));

    @Before
    public void holdBackgroundWorkAndTurnProvidersOff() {
        // This must run before the activity starts, so that its lookups land on the paused
        // executor and do not run at once.
        ShadowPausedAsyncTask.overrideExecutor(background);
        locations.setProviderEnabled(GPS_PROVIDER, false);
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
    }

    @Test
    public void mapShowsTheVenueMarkerWithTheCameraThereAtZoomNine() {
        LocationActivity activity = open();
        String map = ((TextView) activity.getSupportFragmentManager().findFragmentById(R.id.map).getView()).getText().toString();
        // Passing the map text as the message shows what was drawn when the check fails.
        assertTrue(map, map.contains("Ravi's wedding celebrations at 15.7915, 78.0347"));
        assertTrue(map, map.contains("Camera at 15.7915, 78.0347, zoom 9.0"));
    }

    @Test
    public void buttonAsksForThePermissionAndOnAGrantOpensMaps() {
        LocationActivity activity = open();
        activity.findViewById(R.id.btn_share).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertArrayEquals(new String[]{ACCESS_FINE_LOCATION}, request.requestedPermissions);
        shadowOf(activity).grantPermissions(ACCESS_FINE_LOCATION);
        // Robolectric does not deliver the answer itself, so the test calls the callback with
        // request code 1 and a grant.
        activity.onRequestPermissionsResult(1, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertOpensMapsAtTheVenue(shadowOf(activity).getNextStartedActivity());
        // Tapped again in the same visit.
        gpsAt(15.8, 78.0);
        activity.findViewById(R.id.btn_share).performClick();
        assertOpensMapsAtTheVenue(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void buttonWithThePermissionAndAProviderOpensMapsAtOnce() {
        grant();
        gpsAt(15.8, 78.0);
        LocationActivity activity = open();
        activity.findViewById(R.id.btn_share).performClick();
        // The permission was granted beforehand, so no request is made before maps opens.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertOpensMapsAtTheVenue(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    @Config(shadows = GeocoderWithACity.class)
    public void openingWithThePermissionGeocodesTheGpsPositionOffTheUiThread() {
        grant();
        gpsAt(17.385, 78.4867);
        open();
        // The value is still null right after opening, which shows the lookup did not run during
        // onCreate.
        assertNull(GeocoderWithACity.asked);
        background.runAll();
        // Runs the result step that the task posted back to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("17.385,78.4867 off the UI thread", GeocoderWithACity.asked);
        // A city was found, so no lookup starts again.
        assertFalse(background.hasQueuedTasks());
    }

    @Test
    public void aLookupThatFindsNoCityIsTriedThreeTimesInAll() {
        grant();
        gpsAt(17.385, 78.4867);
        open();
        for (int i = 0; i < 3; i++) {
            // No city is found here, so each round's result step queues another lookup. The loop
            // checks that one is waiting before each of the three rounds.
            assertTrue(background.hasQueuedTasks());
            background.runAll();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(background.hasQueuedTasks());
    }

    @Test
    public void withThePermissionButNoProviderTheDialogOpensSettingsOrCloses() {
        grant();
        LocationActivity activity = open();
        // With the permission granted but no provider on, opening the screen shows this dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Allow Wedding Invitation to use your Location?",
                ((TextView) dialog.findViewById(R.id.tv_alert_hint)).getText().toString());
        dialog.findViewById(R.id.btn_allow).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        // A fresh screen is opened, since the first dialog is gone.
        activity = open();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_dont_allow).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private static LocationActivity open() {
        return Robolectric.buildActivity(LocationActivity.class).setup().get();
    }

    private static void grant() {
        // Granted on the application, so activities built afterwards see the permission; call this
        // before open.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ACCESS_FINE_LOCATION);
    }

    private void gpsAt(double latitude, double longitude) {
        Location location = new Location(GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        locations.setProviderEnabled(GPS_PROVIDER, true);
        locations.setLastKnownLocation(GPS_PROVIDER, location);
    }

    private static void assertOpensMapsAtTheVenue(Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("com.google.android.apps.maps", intent.getPackage());
        // These are the venue's coordinates, not the device's: after gpsAt(15.8, 78.0) the intent
        // still holds 15.7915,78.0347.
        assertTrue(intent.getDataString().contains("15.7915,78.0347"));
    }

    /** A geocoder that finds a city and notes what it was asked and on which thread. */
    @Implements(Geocoder.class)
    public static class GeocoderWithACity {
        static String asked;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // The main-looper check tells which thread made the call. Called from a background
            // task with 17.385, 78.4867, it gives "17.385,78.4867 off the UI thread".
            asked = latitude + "," + longitude + (Looper.myLooper() == Looper.getMainLooper() ? " on" : " off") + " the UI thread";
            Address address = new Address(Locale.getDefault());
            address.setLocality("Kurnool");
            return Collections.singletonList(address);
        }
    }
}
