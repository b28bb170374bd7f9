/*
 * Robolectric tests that drive MainActivity through the product catalogue and check the rendered
 * text, thumbnails, dialogs, share intents, web pages and the fragment in the frame container.
 * Most tests start from openProducts, which taps the drawer's PRODUCTS row, or from openProduct,
 * which also taps one product row. Helpers turn actions into values the tests can check:
 * clickGroup taps list groups, shareText reads the share intent, shownFragment reads the frame and
 * setPosition feeds a GPS fix. The main looper is paused, so idle() or waitFor must run after each
 * tap before the resulting view or fragment is read.
 */
package com.belvelia.india;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belvelia.india.Activity.MainActivity;
import com.belvelia.india.Activity.Productss;
import com.belvelia.india.Fragment.ProductDetailsFragment;
import com.belvelia.india.Fragment.ProductDetailsWebview;
import com.belvelia.india.Fragment.StoreLocatorNearestFragment;
import com.belvelia.india.Model.NavigationItems;
import com.belvelia.india.Utills.CommonApi;
import com.belvelia.india.Utills.MyPreference;
import com.belvelia.india.Utills.TouchImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The tall screen lets the lists lay out every row the tests tap. RecyclerView only binds visible
 * positions, so on a shorter screen findViewHolderForAdapterPosition and getChildAt could return
 * null.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class ProductsTest extends AppTestSupport {

    @Test
    public void productListShowsTheCategoryInOrderAndFiltersBySearch() {
        MainActivity main = openProducts();
        RecyclerView list = main.findViewById(R.id.rvProduct);
        // texts joins the frame's visible text with newlines, so the header lines must come first
        // and the product names must follow in the order the server lists them.
        String shown = texts(main.findViewById(R.id.frame));
        assertTrue(shown, shown.startsWith("CAMERAS\nInterchangeable-lens and compact cameras."));
        assertTrue(shown, shown.indexOf("Belvelia Orbit DSLR") < shown.indexOf("Belvelia Vista 24 Mirrorless"));
        assertTrue(shown, shown.indexOf("Belvelia Vista 24 Mirrorless") < shown.indexOf("Belvelia Pocket 16 Compact"));
        assertFalse(shown, shown.contains("Prime"));

        ((EditText) main.findViewById(R.id.inputSearch)).setText("POCKET");
        // The lowercase product name matches the uppercase query, so the filter ignores case. idle
        // delivers the filter's posted result to the adapter before the count is read.
        idle();
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(texts(list).contains("Belvelia Pocket 16 Compact\nRs. 18,450"));
    }

    @Test
    public void productDetailsSwitchImagesZoomShowSpecsAndShare() {
        // Position 1 is the second product row, which has a three-image gallery and colour
        // variants.
        MainActivity main = openProduct(1);
        String shown = texts(main.findViewById(R.id.frame));
        assertEquals("Belvelia Vista 24 Mirrorless", MainActivity.tv_title.getText().toString());
        assertTrue(shown, shown.contains("Rs. 1,24,990 with the 24-70 mm kit lens"));

        RecyclerView thumbs = main.findViewById(R.id.rvImages);
        assertEquals(3, thumbs.getAdapter().getItemCount());
        // Tapping the second thumbnail makes its image current, and the image URL at the end of
        // the share text shows which image that is.
        thumbs.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(shareText(main).endsWith(CommonApi.apiNikonAsiaImageUrl + "products/vista_back.png"));

        RecyclerView colors = main.findViewById(R.id.rvColor);
        // Choosing the second colour stores its one-based number in PRODUCT_COUNT_ID, so position
        // 1 gives "2". It also highlights the matching thumbnail and switches the shared image to
        // that variant.
        colors.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        assertEquals("2", new MyPreference(context()).getStringFromPreference("PRODUCT_COUNT_ID", ""));
        assertEquals(context().getColor(R.color.productSelected),
                ((ColorDrawable) thumbs.findViewHolderForAdapterPosition(2).itemView.getBackground()).getColor());
        String share = shareText(main);
        assertTrue(share, share.startsWith("Rs. 1,24,990 with the 24-70 mm kit lens \n "));
        assertTrue(share, share.endsWith(CommonApi.apiNikonAsiaImageUrl + "products/vista_silver.png"));

        main.findViewById(R.id.imgBigImage).performClick();
        TouchImageView zoom = ShadowDialog.getLatestDialog().findViewById(R.id.ivLargeImageView);
        assertTrue(zoom.isShown());
        // The zoom dialog is dismissed so that later getLatestDialog calls and taps are not aimed
        // at it.
        ShadowDialog.getLatestDialog().dismiss();

        ExpandableListView specs = main.findViewById(R.id.expTechSpecification);
        clickGroup(specs, 0);
        // The expanded group lists each spec name followed by its value, and one value can span
        // two lines, as the sensor entry does.
        assertTrue(texts(specs), texts(specs).contains("TECH SPECS\nEffective pixels\n24.3 million\nImage sensor\n35.9 x 23.9 mm CMOS\nfull frame\n"));
    }

    @Test
    public void productWithoutGalleryShowsItsOverviewImageOnly() {
        // The third product has no gallery, so the thumbnail strip is hidden and its single
        // overview image is both shown and shared.
        MainActivity main = openProduct(2);
        assertEquals("Belvelia Pocket 16 Compact", MainActivity.tv_title.getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.llBottomImages).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.llProductImagesOverView).getVisibility());
        assertTrue(shareText(main).endsWith(CommonApi.apiNikonAsiaImageUrl + "products/pocket.png"));
    }

    @Test
    public void productWebPagesOpenInTheProductWebview() {
        MainActivity main = openProduct(0);
        String[][] pages = {
                {"PRODUCT REGISTER", CommonApi.NIKONCOIN_WEBPAGE_URL + "en_IN/about/contact_us?"},
                {"GET SUPPORT", CommonApi.NIKONCOIN_WEBPAGE_URL + "en_IN/service/customer_support?"},
                {"COMPATIBILITY", CommonApi.NIKONSUPPORT_WEBPAGE_URL + "na/NSG_home?ctry=SG/lang=en_SG"}};
        // Groups 1 to 3 of the shared list open web pages and match pages[group - 1]; group 0 is
        // the store locator. Each pass presses back and checks the details screen is restored, so
        // the next group tap reaches that list again.
        for (int group = 1; group <= 3; group++) {
            clickGroup(main.findViewById(R.id.expCommon), group);
            Fragment page = shownFragment(main);
            assertTrue(page instanceof ProductDetailsWebview);
            assertEquals(pages[group - 1][0], MainActivity.tv_title.getText().toString());
            WebView web = page.getView().findViewById(R.id.webview01);
            assertEquals(pages[group - 1][1], shadowOf(web).getLastLoadedUrl());
            MainActivity.ivBack.performClick();
            idle();
            assertTrue(shownFragment(main) instanceof ProductDetailsFragment);
        }
    }

    @Test
    public void productPagesAndTheWebsiteRowLoadTheServersPages() throws Exception {
        MainActivity main = openProduct(0);
        for (int group = 1; group <= 3; group++) {
            clickGroup(main.findViewById(R.id.expCommon), group);
            // The same three groups as above, but here each loaded URL is fetched to prove its
            // host returns a real page.
            assertServed(shownFragment(main).getView().findViewById(R.id.webview01));
            MainActivity.ivBack.performClick();
            idle();
        }
        // The drawer's WEBSITE row loads its page into the activity's own web view.
        main.openNavigation("WEBSITE");
        idle();
        assertServed(main.findViewById(R.id.webview01));
    }

    /** Fetches the web view's page as the device would: a page, not the server's "Not found" answer. */
    private static void assertServed(WebView web) throws Exception {
        // The web view's last URL is opened with java.net.URL, so the test needs that host to
        // answer; a "Not found" reply fails the prefix check below.
        String page = new String(new URL(shadowOf(web).getLastLoadedUrl()).openStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(page, page.startsWith("<html><body><h3>"));
    }

    @Test
    public void storeLocatorTakesTheDevicePositionAndOpensTheNearestStores() {
        // The permission is granted before the tap, so the app goes straight to waiting for a fix
        // without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = openProduct(0);
        clickGroup(main.findViewById(R.id.expCommon), 0);
        idle();
        // Without a fix the details screen stays in place.
        assertTrue(shownFragment(main) instanceof ProductDetailsFragment);
        // A simulated GPS fix reaches the app's location listener, and the test then waits for the
        // nearest-stores screen to replace the details screen.
        setPosition(19.0760, 72.8777);
        waitFor(() -> shownFragment(main) instanceof StoreLocatorNearestFragment);
    }

    @Test
    public void storeLocatorAsksForThePermissionOrTheLocationSetting() {
        MainActivity main = openProduct(0);
        clickGroup(main.findViewById(R.id.expCommon), 0);
        // First tap without the permission: the app only requests fine location.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // With the permission granted but GPS switched off, the next tap starts the location
        // settings screen for a result.
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        clickGroup(main.findViewById(R.id.expCommon), 0);
        idle();
        Intent settings = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
        setPosition(19.0760, 72.8777);
        idle();
        // A fix that arrives while the app waits on the settings screen does not navigate.
        assertTrue(shownFragment(main) instanceof ProductDetailsFragment);

        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Returning from settings with GPS enabled lets the app resume and open the nearest stores
        // once a fix is known.
        shadowOf(main).receiveResult(settings, Activity.RESULT_OK, null);
        waitFor(() -> shownFragment(main) instanceof StoreLocatorNearestFragment);
    }

    @Test
    public void registrationTestScreenShowsItsFirstFailedCheck() {
        // The screen checks its empty fields on creation and shows only the first failure in its
        // dialog, so the name message is expected.
        Productss screen = Robolectric.buildActivity(Productss.class).setup().get();
        for (int id : new int[]{R.id.etName, R.id.etEmailId, R.id.etPassword, R.id.etMobileNo}) {
            assertTrue(screen.findViewById(id) instanceof EditText);
        }
        assertTrue(screen.customDialog.isShowing());
        assertEquals("Belvelia India\nEnter Customer Name\nOk\n", texts(screen.customDialog.getWindow().getDecorView()));
    }

    /**
     * Builds a fresh MainActivity and taps every drawer row labelled PRODUCTS, passing a null view
     * and the position as the id. It then waits until the product list has an adapter and laid-out
     * rows.
     */
    private static MainActivity openProducts() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView drawer = main.findViewById(R.id.lvNavigation);
        for (int i = 0; i < drawer.getCount(); i++) {
            if (((NavigationItems) drawer.getItemAtPosition(i)).nav_text.equals("PRODUCTS")) {
                drawer.performItemClick(null, i, i);
            }
        }
        waitFor(() -> {
            RecyclerView list = main.findViewById(R.id.rvProduct);
            return list != null && list.getAdapter() != null && list.getChildCount() > 0;
        });
        return main;
    }

    /**
     * Opens the list, taps the row at the given adapter position, and waits for a non-empty title.
     * The final idle flushes the work the details screen posts after binding.
     */
    private static MainActivity openProduct(int position) {
        MainActivity main = openProducts();
        RecyclerView list = main.findViewById(R.id.rvProduct);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        waitFor(() -> main.findViewById(R.id.tvTitle) != null
                && ((android.widget.TextView) main.findViewById(R.id.tvTitle)).getText().length() > 0);
        idle();
        return main;
    }

    /**
     * The fragment currently placed in the frame container, or null if none is there.
     */
    private static Fragment shownFragment(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    private static void clickGroup(ExpandableListView list, int group) {
        // A group index becomes a flat position, which moves when earlier groups are expanded. The
        // child view index is that flat position minus the first visible position.
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group));
        list.performItemClick(list.getChildAt(flat - list.getFirstVisiblePosition()), flat, list.getItemIdAtPosition(flat));
        idle();
    }

    /**
     * Each call taps share and consumes the next started activity, which is a chooser wrapping the
     * real share intent in EXTRA_INTENT. Two calls therefore read two separate shares.
     */
    private static String shareText(MainActivity main) {
        main.findViewById(R.id.tvProductShare).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        return share.getStringExtra(Intent.EXTRA_TEXT);
    }

    private static LocationManager locationManager() {
        return (LocationManager) context().getSystemService(Context.LOCATION_SERVICE);
    }

    private static void setPosition(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // The fix carries the current time so it is not an old location.
        location.setTime(System.currentTimeMillis());
        shadowOf(locationManager()).simulateLocation(location);
    }

    /**
     * Runs every task that is already due on the paused main looper.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
