/*
 * Covers the store locator and service-and-support screens of the main activity. It tests store
 * search by state, city and type, and nearest stores and service centres around a simulated device
 * position, with their lists, map markers and direction links. It also covers the support
 * dashboard's web pages and the location permission and GPS-off paths. openMain signs in and
 * starts the activity before each test on a 400x1600 dp screen. deviceAt grants fine location,
 * turns GPS on and feeds a fix through the shadow LocationManager, and tests call it before
 * opening the screen that reads the position. Helpers find the fragment in R.id.frame, reach maps
 * through getMapAsync, and render started intents as "action data" strings so direction links can
 * be compared whole.
 */
package com.belvelia.india;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Spinner;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belvelia.india.Activity.MainActivity;
import com.belvelia.india.Fragment.NearestServiceCenterMapView;
import com.belvelia.india.Fragment.ServiceCenterMapView;
import com.belvelia.india.Fragment.ServiceSupportTab;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class LocatorServiceTest extends AppTestSupport {
    /**
     * The start of every directions link built from the position deviceAt(12.9716, 77.5946) sets.
     */
    private static final String HERE = "saddr=12.9716,77.5946";
    private MainActivity main;

    @Before
    public void openMain() {
        signIn("1", "Ravi", "Kumar");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The device stands at the given place, with location switched on and allowed. */
    private static void deviceAt(double latitude, double longitude) {
        // The permission is granted first and the GPS provider enabled, so the app can read the
        // fix that simulateLocation then delivers.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) context().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(location);
    }

    /**
     * The fragment now in the main frame, or null before any screen is placed there.
     */
    private Fragment screen() {
        return main.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    private View view(int id) {
        return screen().getView().findViewById(id);
    }

    private void open(String drawerRow) {
        main.openNavigation(drawerRow);
        waitFor(() -> screen() != null && screen().getView() != null);
    }

    /**
     * Clicks a view of the given fragment and waits until a different fragment with a view has
     * replaced it. So it suits only clicks that navigate, and it waits forever if nothing replaces
     * the fragment.
     */
    private void click(Fragment from, int id) {
        from.getView().findViewById(id).performClick();
        waitFor(() -> screen() != from && screen().getView() != null);
    }

    /** Picks a spinner row as the user would; the spinner reports it on the next layout. */
    private static void select(Spinner spinner, int position) {
        spinner.setSelection(position);
        // Advancing the main looper by 100 ms lets the spinner deliver its selection before the
        // caller checks the effect.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static GoogleMap map(Fragment screen, int id) {
        // The one-element array carries the map out of the callback. The method returns it only if
        // the callback has run by the time getMapAsync returns, and null otherwise.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) screen.getChildFragmentManager().findFragmentById(id)).getMapAsync(m -> map[0] = m);
        return map[0];
    }

    private static int rows(View list) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) list).getAdapter();
        // A hidden list, or one with no adapter yet, counts as 0 rows, so waits on a row count
        // also wait for the list to be shown.
        return list.getVisibility() == View.VISIBLE && adapter != null ? adapter.getItemCount() : 0;
    }

    /** The texts of a list's rows, once it has laid them out. */
    private static String listed(View list) {
        // Idling lets the RecyclerView bind its rows before their texts are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return texts(list);
    }

    private String startedUrl() {
        // Consumes the next started activity and renders it as "action data", or returns null when
        // none was started. Each call takes one intent off the queue.
        Intent intent = shadowOf(main).getNextStartedActivity();
        return intent == null ? null : intent.getAction() + " " + intent.getDataString();
    }

    @Test
    public void searchesStoresByStateCityAndType() {
        open("STORE LOCATOR");
        Spinner state = (Spinner) view(R.id.spinnerState);
        // Three states load, with Delhi first. Picking position 2 selects Karnataka, whose two
        // cities then load into the city spinner.
        waitFor(() -> state.getAdapter() != null && state.getAdapter().getCount() == 3);
        assertEquals("Delhi", state.getAdapter().getItem(0));
        select(state, 2);
        Spinner city = (Spinner) view(R.id.spinnerCity);
        assertEquals("Karnataka", state.getSelectedItem());
        waitFor(() -> city.getAdapter().getCount() == 2);
        select(city, 1);
        ((SwitchCompat) view(R.id.checkBinoculars)).setChecked(true);
        // With the binoculars switch on, the city at position 1 has one matching store, shown with
        // its name, link and address.
        view(R.id.tvSearchClick).performClick();
        waitFor(() -> rows(view(R.id.rvStoreLocatorList)) > 0);
        assertEquals(1, rows(view(R.id.rvStoreLocatorList)));
        assertTrue(listed(view(R.id.rvStoreLocatorList)).contains("Jayanagar Camera House\nGet direction\n4th Block, 11th Main, Bengaluru, Karnataka"));

        ((SwitchCompat) view(R.id.checkBinoculars)).setChecked(false);
        // With the switch off, the second city lists a different store.
        select(city, 2);
        view(R.id.tvSearchClick).performClick();
        waitFor(() -> listed(view(R.id.rvStoreLocatorList)).contains("Mysuru Optics"));
    }

    @Test
    public void nearestStoresAroundTheDeviceWithinTheChosenDistance() {
        deviceAt(12.9716, 77.5946);
        open("STORE LOCATOR");
        // Nearest lists the stores within the default distance: one store, 1.29 km from the
        // device, with one map marker.
        click(screen(), R.id.tvNeartestStoreCenter);
        View list = view(R.id.rvCyclerViewStoreLocator);
        waitFor(() -> rows(list) == 1);
        assertTrue(listed(list).contains("Lens and Light Experience Zone\nGet direction\n12 MG Road, Bengaluru, Karnataka\n10:00 AM - 8:00 PM\n080 4100 1200\n1.29 Km"));
        GoogleMap map = map(screen(), R.id.mapStoreLocator);
        assertEquals(1, map.getMarkers().size());

        // Distance row 3 widens the range to three stores, the farthest 5.18 km away, with one
        // marker per store. The camera is expected at latitude 12.9698 and zoom 12.
        select((Spinner) view(R.id.distenceSpinner), 3);
        waitFor(() -> rows(list) == 3);
        assertTrue(listed(list).contains("5.18 Km"));
        List<Marker> markers = map.getMarkers();
        assertEquals(3, markers.size());
        assertEquals("Whitefield Photo Point", markers.get(2).getTitle());
        assertEquals(12.9698, map.getCameraPosition().target.latitude, 1e-9);
        assertEquals(12, map.getCameraPosition().zoom, 0);
        // The info window shows name, address, hours and phone. Clicking it starts maps from HERE
        // to that store's coordinates.
        markers.get(1).showInfoWindow();
        assertEquals("Jayanagar Camera House\n4th Block, 11th Main, Bengaluru, Karnataka\n10:00 AM - 8:00 PM\n080 2663 4455\n",
                texts(markers.get(1).getInfoWindowView()));
        map.clickInfoWindow(markers.get(1));
        assertEquals("android.intent.action.VIEW http://maps.google.com/maps?" + HERE + "&daddr=12.925,77.5938", startedUrl());

        // Moved far away, with the widest row 5, no store is in range. The list empties, the
        // no-data text shows and every marker is removed.
        deviceAt(13.0827, 80.2707);
        select((Spinner) view(R.id.distenceSpinner), 5);
        waitFor(() -> view(R.id.tvNoData).getVisibility() == View.VISIBLE);
        assertEquals(0, rows(list));
        assertEquals(0, map.getMarkers().size());
    }

    @Test
    public void nearestSearchesAskForTheLocationPermission() {
        deviceAt(12.9716, 77.5946);
        // The fix is set and the permission then denied. Tapping nearest asks for fine location
        // and opens no dialog.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        open("STORE LOCATOR");
        click(screen(), R.id.tvNeartestStoreCenter);
        // The test waits for the backend to go quiet, so any calls the tap caused have finished
        // before the checks.
        waitFor(() -> backend.isQuietFor(300));
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals("", dialogText());
        // After the grant, changing the distance runs the search again without another tap.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        select((Spinner) view(R.id.distenceSpinner), 3);
        waitFor(() -> rows(view(R.id.rvCyclerViewStoreLocator)) == 3);

        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The stores request is kept by identity so the wait can tell the service-centre page's
        // own request apart from it.
        Object storesRequest = shadowOf(main).getLastRequestedPermission();
        NearestServiceCenterMapView centres = serviceCentres();
        waitFor(() -> shadowOf(main).getLastRequestedPermission() != storesRequest);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // With the permission granted again, the nearest tap on the centres page lists two
        // centres.
        centres.getView().findViewById(R.id.tvNeartestStoreCenter).performClick();
        waitFor(() -> rows(centres.getView().findViewById(R.id.rvCyclerViewServiceCenter)) == 2);
    }

    @Test
    public void supportDashboardOpensEachSupportPage() {
        // Opening the dashboard should request its banner image, and the dashboard should show the
        // advisory link.
        waitForImageRequest(() -> open("SERVICE & SUPPORT"), "https://www.camera-academy.example/UploadImage/AppImages/find-out-what-you-need.png");
        Fragment dashboard = screen();
        assertTrue(texts(dashboard.getView()).contains("Read the service advisory notice"));
        click(dashboard, R.id.tvProductSupport);
        assertTrue(screen() instanceof ServiceSupportTab);
        TabLayout tabs = (TabLayout) view(R.id.StoreLocatorTabs);
        // There are six tabs. The first page loads the imaging support site, and tab 4 loads the
        // warranty policy.
        assertEquals(6, tabs.getTabCount());
        assertEquals("WARRANTY POLICY", tabs.getTabAt(4).getText().toString());
        assertEquals("https://www.imaging-support.example/na?ctry=IN&lang=en_SG", shownPage());
        tabs.getTabAt(4).select();
        assertEquals("http://www.camera-brand.example/en_IN/service/warranty_policy", shownPage());

        // popBackStackImmediate returns to the dashboard at once, and the idle lets it settle. The
        // Support link then opens the tabs on the tech-support contact page.
        main.getSupportFragmentManager().popBackStackImmediate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        view(R.id.tvSupport).performClick();
        waitFor(() -> screen() instanceof ServiceSupportTab && screen().getView() != null);
        assertEquals("http://www.camera-brand.example/en_IN/service/contact_tech_support", shownPage());
    }

    /** The address loaded in the web view of the support page shown. */
    private String shownPage() {
        // instantiateItem returns the fragment already made for the current page, so the web view
        // read is the one on screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ViewPager pager = (ViewPager) view(R.id.viewpagerStoreLocator);
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        return shadowOf((WebView) page.getView().findViewById(R.id.webview01)).getLastLoadedUrl();
    }

    /** Opens the service centres page of the support tabs, from the advisory notice. */
    private NearestServiceCenterMapView serviceCentres() {
        // The advisory link opens the tabs, and tab 2 is the service centres page. The idle lets
        // the pager create it before it is fetched by position.
        open("SERVICE & SUPPORT");
        click(screen(), R.id.tvNotice);
        ((TabLayout) view(R.id.StoreLocatorTabs)).getTabAt(2).select();
        ViewPager pager = (ViewPager) view(R.id.viewpagerStoreLocator);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return (NearestServiceCenterMapView) pager.getAdapter().instantiateItem(pager, 2);
    }

    @Test
    public void serviceCentresNearestAndFilteredByStateCityAndType() {
        deviceAt(12.9716, 77.5946);
        NearestServiceCenterMapView centres = serviceCentres();
        View nearest = centres.getView().findViewById(R.id.rvCyclerViewServiceCenter);
        waitFor(() -> rows(nearest) == 2);
        String shown = listed(nearest);
        // Nearest centres are listed by distance, Koramangala before Yeshwanthpur, one of them
        // 8.55 km away. There is a marker for each.
        assertTrue(shown, shown.indexOf("Koramangala Service Centre") < shown.indexOf("Yeshwanthpur Collection Point"));
        assertTrue(shown.contains("8.55 Km"));
        assertEquals(2, map(centres, R.id.mapStoreLocator).getMarkers().size());

        // All centres lists five. State 1, city 1 and type 3 narrow the list to one.
        centres.getView().findViewById(R.id.tvAllServiceCenter).performClick();
        View all = centres.getView().findViewById(R.id.rvServiceCenterList);
        waitFor(() -> rows(all) == 5);
        Spinner state = centres.getView().findViewById(R.id.spinnerState);
        assertEquals(3, state.getAdapter().getCount());
        select(state, 1);
        select(centres.getView().findViewById(R.id.spinnerCity), 1);
        select(centres.getView().findViewById(R.id.spinnerServiceCenterType), 3);
        centres.getView().findViewById(R.id.tvSearchClick).performClick();
        waitFor(() -> rows(all) == 1);
        assertTrue(listed(all).contains("Yeshwanthpur Collection Point"));

        // A down and up touch at the row's corner opens that centre's map page. It shows the
        // centre's address and hours and a marker at its coordinates.
        View row = ((RecyclerView) all).getChildAt(0);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            all.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, row.getLeft() + 5, row.getTop() + 5, 0));
        }
        waitFor(() -> screen() instanceof ServiceCenterMapView && screen().getView() != null);
        assertTrue(texts(screen().getView()).startsWith("Yeshwanthpur Collection Point\nTumkur Road, Bengaluru, Karnataka\n9:30 AM - 6:00 PM"));
        Marker marker = map(screen(), R.id.map).getMarkers().get(0);
        assertEquals(13.028, marker.getPosition().latitude, 1e-9);
        assertEquals(77.5409, marker.getPosition().longitude, 1e-9);

        // Back from the centre, the filters search the state and city they show.
        main.onBackPressed();
        // After going back, the same fragment instance gets a new view. The later search is
        // checked to use the state and city now selected.
        waitFor(() -> screen() instanceof ServiceSupportTab && centres.getView() != null);
        centres.getView().findViewById(R.id.tvAllServiceCenter).performClick();
        waitFor(() -> rows(all) == 5);
        select(state, 2);
        select(centres.getView().findViewById(R.id.spinnerCity), 1);
        centres.getView().findViewById(R.id.tvSearchClick).performClick();
        // The wait also needs the backend to be quiet, so an earlier answer cannot leave the list
        // it checks.
        waitFor(() -> backend.isQuietFor(300) && listed(all).startsWith("Fort Service and Collection Centre"));
    }

    @Test
    public void rowDirectionsStartMapsFromTheDevicePosition() {
        deviceAt(12.9716, 77.5946);
        NearestServiceCenterMapView centres = serviceCentres();
        RecyclerView nearest = centres.getView().findViewById(R.id.rvCyclerViewServiceCenter);
        waitFor(() -> rows(nearest) == 2);
        // listed is called only so the rows are bound before one of them is clicked.
        listed(nearest);
        nearest.getChildAt(0).findViewById(R.id.tvGetDirection).performClick();
        assertEquals("android.intent.action.VIEW http://maps.google.com/maps?" + HERE + "&daddr=12.9352,77.6245", startedUrl());
    }

    /** A finger tap at the middle of a view shown in the list. */
    private static void tap(RecyclerView list, View target) {
        // Converts the target's bounds into the list's coordinates, so the touch lands on that
        // child. This works for a link inside a row as well as for the row.
        Rect at = new Rect(0, 0, target.getWidth(), target.getHeight());
        list.offsetDescendantRectToMyCoords(target, at);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            list.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at.centerX(), at.centerY(), 0));
        }
    }

    @Test
    public void allCentresRowOpensItsCentreOnceAndItsLinkGivesDirections() {
        deviceAt(12.9716, 77.5946);
        NearestServiceCenterMapView centres = serviceCentres();
        waitFor(() -> rows(centres.getView().findViewById(R.id.rvCyclerViewServiceCenter)) == 2);
        RecyclerView all = centres.getView().findViewById(R.id.rvServiceCenterList);
        // Two rounds check that returning from a centre leaves the list working. The direction
        // link starts maps without leaving the tabs. The name opens exactly one centre page,
        // leaving three back-stack entries.
        for (int visit = 0; visit < 2; visit++) {
            centres.getView().findViewById(R.id.tvAllServiceCenter).performClick();
            waitFor(() -> backend.isQuietFor(300) && rows(all) == 5);
            listed(all);
            tap(all, all.getChildAt(0).findViewById(R.id.tvGetDirection));
            waitFor(() -> backend.isQuietFor(300));
            assertEquals("android.intent.action.VIEW http://maps.google.com/maps?" + HERE + "&daddr=12.9352,77.6245", startedUrl());
            assertTrue(screen() instanceof ServiceSupportTab);
            tap(all, all.getChildAt(0).findViewById(R.id.tvServiceCenterName));
            waitFor(() -> screen() instanceof ServiceCenterMapView && screen().getView() != null);
            assertEquals(3, main.getSupportFragmentManager().getBackStackEntryCount());
            main.onBackPressed();
            waitFor(() -> screen() instanceof ServiceSupportTab && centres.getView() != null);
        }
    }

    @Test
    public void storeSearchFromTheDrawerGivesDirectionsFromTheDevice() {
        deviceAt(12.9716, 77.5946);
        open("STORE LOCATOR");
        waitFor(() -> backend.isQuietFor(300));
        // A search with the default filters lists stores. The first row's direction link must
        // start from the device position.
        view(R.id.tvSearchClick).performClick();
        waitFor(() -> rows(view(R.id.rvStoreLocatorList)) > 0);
        listed(view(R.id.rvStoreLocatorList));
        ((RecyclerView) view(R.id.rvStoreLocatorList)).getChildAt(0).findViewById(R.id.tvGetDirection).performClick();
        assertTrue(startedUrl().startsWith("android.intent.action.VIEW http://maps.google.com/maps?" + HERE + "&daddr="));
    }

    @Test
    public void nearestCentresFarFromAnyLeaveNoMarkers() {
        deviceAt(12.9716, 77.5946);
        NearestServiceCenterMapView centres = serviceCentres();
        waitFor(() -> rows(centres.getView().findViewById(R.id.rvCyclerViewServiceCenter)) == 2);
        // The device moves far from every centre, and asking again shows the no-data text and
        // clears all markers.
        deviceAt(28.6315, 77.2167);
        centres.getView().findViewById(R.id.tvNeartestStoreCenter).performClick();
        waitFor(() -> backend.isQuietFor(300) && centres.getView().findViewById(R.id.tvNearestnoData).getVisibility() == View.VISIBLE);
        assertEquals(0, map(centres, R.id.mapStoreLocator).getMarkers().size());
    }

    @Test
    public void withoutLocationAsksForSettingsOrSaysSo() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) context().getSystemService(Context.LOCATION_SERVICE);
        // The permission is granted but GPS is off, so the nearest tap should offer the GPS
        // settings dialog.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        open("STORE LOCATOR");
        click(screen(), R.id.tvNeartestStoreCenter);
        waitFor(() -> dialogText().contains("GPS is not enabled"));

        // GPS is now on but no fix was ever given. Changing the distance shows the toast and
        // leaves the list empty.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        select((Spinner) view(R.id.distenceSpinner), 1);
        assertEquals("Unable to get your location, please try again", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows(view(R.id.rvCyclerViewStoreLocator)));
    }
}
