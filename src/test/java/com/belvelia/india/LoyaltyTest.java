/*
 * Drives the loyalty screens of MainActivity under Robolectric against the backend's in-memory
 * tables. Each test seeds its own user rows (and, where needed, cameras or history), opens the
 * LOYALTY or MY PROFILE drawer entry, clicks through tabs and then checks both the rendered text
 * and the stored rows. Every helper follows the same order: act on a view, then idle the main
 * looper so posted work and fragment transactions finish before anything is asserted. The redeem
 * tests visit MY PROFILE first and wait for the points to appear, and only then enter LOYALTY.
 */
package com.belvelia.india;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvelia.india.Activity.MainActivity;
import com.belvelia.india.Utills.MyPreference;

import fr.ganfra.materialspinner.MaterialSpinner;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoyaltyTest extends AppTestSupport {

    /** A stored user of its own, signed in when asked. */
    private String newUser(String first, String last, int points, boolean signIn) throws Exception {
        // The id is the backend's next emp_id, and it is also used to build the email, so each
        // seeded user gets an email that follows its id.
        String id = String.valueOf(backend.nextId("users", "emp_id"));
        // AvlPoint is stored as a string, which is why later checks compare getString("AvlPoint")
        // against values such as "500" and "100" rather than ints.
        backend.table("users").put(new JSONObject().put("emp_id", id).put("User_Fname", first).put("User_Lname", last)
                .put("User_Email", id + "@example.com").put("AvlPoint", String.valueOf(points)).put("user_phone", "9820012345")
                .put("User_Dob", "").put("ProfileImage", ""));
        // The address row carries numeric State_id 2 and City_id 22; the city and state text
        // asserted on the leaderboard and in the redeem form is resolved from these ids.
        backend.table("user_details").put(new JSONObject().put("emp_id", id).put("User_Address", "12 MG Road")
                .put("User_Pincode", "411001").put("User_Country", "India").put("State_id", 2).put("City_id", 22));
        // When signIn is false, the user exists only as data, for example a rival who appears on
        // the leaderboard without being the session user.
        if (signIn) {
            signIn(id, first, last);
        }
        return id;
    }

    /**
     * Builds a fresh activity each time and idles after navigating, so the dashboard fragment has
     * committed before the caller looks up its views.
     */
    private MainActivity dashboard() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.openNavigation("LOYALTY");
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static void click(MainActivity main, int id) {
        main.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RecyclerView list(MainActivity main, int id) {
        // Finding the view alone does not mean rows are bound, so this waits until an adapter is
        // set. The idle afterwards lets layout create the child rows that the tests read.
        waitFor(() -> main.findViewById(id) != null && ((RecyclerView) main.findViewById(id)).getAdapter() != null);
        RecyclerView list = main.findViewById(id);
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    /** The goodies row showing the given name. */
    private static View goodie(RecyclerView list, String name) {
        // Only attached children are scanned, so a row that has not been laid out is not found.
        // The method returns the row's llRedeem view, which is the clickable area whose enabled
        // state the tests check.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).startsWith(name + "\n")) {
                return list.getChildAt(i).findViewById(R.id.llRedeem);
            }
        }
        // The failure message includes the whole list's text, so a missing or renamed row is
        // visible in the test output.
        throw new AssertionError("no row " + name + " in " + texts(list));
    }

    private static String field(MainActivity main, int id) {
        return ((EditText) main.findViewById(id)).getText().toString();
    }

    @Test
    public void dashboardFromTheDrawerOpensTheTerms() {
        MainActivity main = dashboard();
        // tv_title is a static field on MainActivity, so the current title is read without holding
        // a fragment.
        assertEquals("LOYALTY", MainActivity.tv_title.getText().toString());
        String shown = texts(main.findViewById(R.id.loyalityDashboard));
        assertTrue(shown, shown.contains("ABOUT THE PROGRAM") && shown.contains("REDEEM GOODIES"));

        click(main, R.id.tvTermConditon);
        // The terms page hands HTML to the WebView through loadDataWithBaseURL, so the wait polls
        // the shadow's record of that call instead of a loaded URL.
        waitFor(() -> shadowOf((WebView) main.findViewById(R.id.sitesWebView)).getLastLoadDataWithBaseURL() != null);
        assertEquals("TERMS & CONDITIONS", MainActivity.tv_title.getText().toString());
        assertTrue(shadowOf((WebView) main.findViewById(R.id.sitesWebView)).getLastLoadDataWithBaseURL().data.contains("Loyalty terms"));
    }

    @Test
    public void earnPointTabShowsLevelsAndWaysToEarn() throws Exception {
        newUser("Esha", "Nair", 0, true);
        MainActivity main = dashboard();
        click(main, R.id.llEarnPoint);
        RecyclerView ways = list(main, R.id.rvLoyality);
        assertEquals(3, ways.getAdapter().getItemCount());
        String shown = texts(main.findViewById(R.id.cordianteLoyalityearnpoint));
        // Each earn level is shown as its threshold followed by a newline: 500, 2000 and 5000.
        assertTrue(shown, shown.contains("500 POINTS\n") && shown.contains("2000 POINTS\n") && shown.contains("5000 POINTS\n"));
        // An earn row's text runs title, description, then owner points 500 and other points 100,
        // in exactly that order.
        assertTrue(shown, shown.contains("Register your camera\nAdd your camera with its serial number.\nOwner points\n500\nOther points\n100"));
    }

    @Test
    public void leaderboardRanksUsersByPointsWithTheirLevel() throws Exception {
        // Only the second user is signed in and owns a camera, so the two rows differ both in
        // points (100 vs 6000) and in whether a camera line appears.
        newUser("Anil", "Rao", 100, false);
        String lata = newUser("Lata", "Shah", 6000, true);
        backend.table("user_cameras").put(new JSONObject().put("emp_id", lata).put("camera_no", "Z6"));
        MainActivity main = dashboard();
        click(main, R.id.llLeaderBoard);
        RecyclerView board = list(main, R.id.rvLoyalityLeaderBoard);
        String shown = texts(board);
        // The "Camera:" line with Z6 appears only for the user who has a user_cameras row. The
        // other row goes straight from location to points.
        assertTrue(shown, shown.contains("Lata Shah\nPune, Maharashtra\nCamera:\nZ6\n6000\nTotal points"));
        assertTrue(shown, shown.contains("Anil Rao\nPune, Maharashtra\n100\nTotal points"));
        // Comparing positions in the combined list text checks the ordering: 6000 points ranks
        // above 100.
        assertTrue(shown, shown.indexOf("Lata Shah") < shown.indexOf("Anil Rao"));
        for (int i = 0; i < board.getChildCount(); i++) {
            String row = texts(board.getChildAt(i));
            if (row.startsWith("Anil Rao")) {
                // At 100 points the user is below the lowest level (500), so the level label is
                // hidden with INVISIBLE rather than removed.
                assertEquals(View.INVISIBLE, board.getChildAt(i).findViewById(R.id.tvLoyalityLeaderboardLevel).getVisibility());
            }
        }
    }

    @Test
    public void goodiesTabEnablesWhatThePointsAndStockAllow() throws Exception {
        newUser("Meera", "Das", 1000, true);
        MainActivity main = dashboard();
        click(main, R.id.llRedeemGoodies);
        RecyclerView goodies = list(main, R.id.rvLoyalityGoodies);
        // Loading the goodies tab leaves the signed-in user's available points in preferences as
        // the string "1000".
        assertEquals("1000", new MyPreference(context()).getStringFromPreference("EMPLOYEE_AVAILABLE_POINT", ""));
        assertTrue(goodie(goodies, "Camera strap").isEnabled());
        assertTrue(goodie(goodies, "Club T-shirt").isEnabled());
        // With 1000 points, rows are enabled or disabled per item: the backpack stays disabled
        // even though it is in stock.
        assertFalse(goodie(goodies, "Camera backpack").isEnabled());
        View kit = goodie(goodies, "Lens cleaning kit");
        assertFalse(kit.isEnabled());
        // An out-of-stock row shows tvNoStock and hides its progress view with GONE, in addition
        // to being disabled.
        assertEquals(View.VISIBLE, kit.findViewById(R.id.tvNoStock).getVisibility());
        assertEquals(View.GONE, kit.findViewById(R.id.progress).getVisibility());
    }

    @Test
    public void redeemAGoodieWithTheAddressPrefilled() throws Exception {
        String id = newUser("Sita", "Iyer", 500, true);
        // The stock is read before ordering so that the decrement by exactly one can be checked
        // afterwards.
        int stock = backend.find("goodies", "Name", "Camera strap").getInt("ItemStock");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.openNavigation("MY PROFILE");
        waitFor(() -> main.findViewById(R.id.tvUserPoints) != null && texts(main.findViewById(R.id.tvUserPoints)).contains("500"));
        main.openNavigation("LOYALTY");
        shadowOf(Looper.getMainLooper()).idle();
        click(main, R.id.llRedeemGoodies);
        goodie(list(main, R.id.rvLoyalityGoodies), "Camera strap").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The form is prefilled from the seeded rows: the full name joins first and last name, the
        // city comes from City_id 22, and the phone comes from user_phone.
        assertEquals("Sita Iyer", field(main, R.id.etRegisteredFullName));
        assertEquals("Pune", field(main, R.id.etRegisteredCity));
        assertEquals("9820012345", field(main, R.id.etRegisteredMobileNo));
        // The strap costs 400, so the 500 seeded points leave 100 after one order, and a second
        // order falls short.
        assertEquals("400", ((TextView) main.findViewById(R.id.tvProductPointTable)).getText().toString());

        ((EditText) main.findViewById(R.id.etPincode)).setText("999999");
        click(main, R.id.tvPincodeSubmit);
        waitFor(() -> dialogText().contains("do not deliver"));
        ((EditText) main.findViewById(R.id.etPincode)).setText("400001");
        click(main, R.id.tvPincodeSubmit);
        waitFor(() -> dialogText().contains("We deliver to Mumbai"));

        // Ticking the checkbox copies the registered address into the shipping fields, as the
        // address line check shows.
        click(main, R.id.checkBoxType);
        assertTrue(((CheckBox) main.findViewById(R.id.checkBoxType)).isChecked());
        assertEquals("12 MG Road", field(main, R.id.etShippingAddress1));
        ((EditText) main.findViewById(R.id.etShippingCity)).setText("");
        click(main, R.id.tvRedeemDetailsSubmit);
        assertNotNull(((EditText) main.findViewById(R.id.etShippingCity)).getError());
        assertEquals("500", backend.find("users", "emp_id", id).getString("AvlPoint"));

        ((EditText) main.findViewById(R.id.etShippingCity)).setText("Pune");
        click(main, R.id.tvRedeemDetailsSubmit);
        waitFor(() -> dialogText().contains("100 points left"));
        // After a successful order: 500 - 400 = 100 points remain, and the strap's stock drops by
        // one.
        assertEquals("100", backend.find("users", "emp_id", id).getString("AvlPoint"));
        assertEquals(stock - 1, backend.find("goodies", "Name", "Camera strap").getInt("ItemStock"));
        clickDialogOk();
        waitFor(() -> main.findViewById(R.id.loyalityDashboard) != null);

        // Back returns to the filled form: a second order is refused for too few points
        main.getSupportFragmentManager().popBackStackImmediate();
        // The popped form still holds the last values, so this submit tries a second strap with
        // only 100 points. It is refused, points stay at 100, and the dashboard does not reappear.
        click(main, R.id.tvRedeemDetailsSubmit);
        waitFor(() -> dialogText().contains("You need 400 points"));
        assertEquals("100", backend.find("users", "emp_id", id).getString("AvlPoint"));
        assertNull(main.findViewById(R.id.loyalityDashboard));
    }

    @Test
    public void pointsSummaryFromTheProfile() throws Exception {
        String id = newUser("Kiran", "Pal", 700, true);
        // Two history rows are seeded: an earning of 1000 and a redemption of -300.
        backend.table("loyalty_history").put(new JSONObject().put("emp_id", id).put("Activity", "Won a contest").put("Point", 1000))
                .put(new JSONObject().put("emp_id", id).put("Activity", "Redeemed Camera strap").put("Point", -300));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.openNavigation("MY PROFILE");
        waitFor(() -> main.findViewById(R.id.tvUserPoints) != null && texts(main.findViewById(R.id.tvUserPoints)).contains("700"));
        click(main, R.id.tvUserPoints);
        RecyclerView details = list(main, R.id.rvPointDetails);
        assertEquals("POINTS DETAILS", MainActivity.tv_title.getText().toString());
        String shown = texts(main.findViewById(R.id.cordiantePoints));
        // The three figures agree with each other and with the seed: 1000 earned, 300 redeemed
        // shown as a positive number, and 1000 - 300 = 700, which is also the stored AvlPoint.
        assertTrue(shown, shown.contains("Total points\n1000\nRedeemed points\n300\nRemaining points\n700\n"));
        // History rows appear in the order they were inserted, each showing the signed point
        // value.
        assertEquals("Won a contest\n1000\n", texts(details.getChildAt(0)));
        assertEquals("Redeemed Camera strap\n-300\n", texts(details.getChildAt(1)));
    }

    @Test
    public void aGoodieWithSizesNeedsOneChosen() throws Exception {
        String id = newUser("Dev", "Menon", 900, true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.openNavigation("MY PROFILE");
        waitFor(() -> main.findViewById(R.id.tvUserPoints) != null && texts(main.findViewById(R.id.tvUserPoints)).contains("900"));
        main.openNavigation("LOYALTY");
        shadowOf(Looper.getMainLooper()).idle();
        click(main, R.id.llRedeemGoodies);
        goodie(list(main, R.id.rvLoyalityGoodies), "Club T-shirt").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The address is filled from the checkbox, so the only thing still missing is the size,
        // and submission stops with the size prompt.
        click(main, R.id.checkBoxType);
        click(main, R.id.tvRedeemDetailsSubmit);
        waitFor(() -> dialogText().contains("Please Select Size"));
        clickDialogOk();

        MaterialSpinner sizes = main.findViewById(R.id.spinnerProductSize);
        // The size is looked up by its text in the adapter rather than by a fixed position.
        for (int i = 0; i < sizes.getAdapter().getCount(); i++) {
            if ("M".equals(String.valueOf(sizes.getAdapter().getItem(i)))) {
                sizes.setSelection(i + 1); // the dropdown's first row is the hint
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        click(main, R.id.tvRedeemDetailsSubmit);
        waitFor(() -> dialogText().contains("100 points left"));
        JSONArray orders = backend.table("goodies_orders");
        // The newest order row is the last one in the table, and it must record this user and the
        // chosen size.
        JSONObject order = orders.getJSONObject(orders.length() - 1);
        assertEquals(id, order.getString("UserID"));
        assertEquals("M", order.getString("ItemSize"));
    }

    /**
     * Confirms the most recent dialog through its btnYesPopup button, then idles so the dialog's
     * click handling completes.
     */
    private static void clickDialogOk() {
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btnYesPopup).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
