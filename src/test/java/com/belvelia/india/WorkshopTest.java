/*
 * Drives the workshop flows of MainActivity under Robolectric against backend tables that the
 * tests seed and then read back. The flows are browsing levels and filtering their lists, opening
 * details, enrolling, paying through the gateway pages, buying with points, completing a profile
 * and listing one's own workshops. Every test first calls main(userId), which fills the shared
 * main and controller fields that view, top, click and loading read. The helpers build on each
 * other: workshopsOf opens a level's list, details opens one of its rows, paymentScreen goes on
 * through Enroll to payment, and pay completes the gateway round trip. Most waits end when
 * loading() turns false.
 */
package com.belvelia.india;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belvelia.india.Activity.LoginRegisterActivity;
import com.belvelia.india.Activity.MainActivity;
import com.belvelia.india.CCAvanue_Payment.PaymentWebViewActivity;
import com.belvelia.india.CCAvanue_Payment.StatusActivity;
import com.belvelia.india.Fragment.AddCameraLensesDashboardFragment;
import com.belvelia.india.Fragment.FreeWorkshopThankyouWebviewFragment;
import com.belvelia.india.Fragment.HomeFragment;
import com.belvelia.india.Fragment.ProfileEditFragment;
import com.belvelia.india.Fragment.WorkshopFragmentWebview;
import com.belvelia.india.Fragment.WorkshopCategoryPaymentDetailsFragment;
import com.belvelia.india.Utills.CommonApi;
import com.belvelia.india.Utills.MyPreference;
import com.google.android.material.tabs.TabLayout;
import com.roger.catloadinglibrary.CatLoadingView;

import fr.ganfra.materialspinner.MaterialSpinner;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.GatewayApi;

@RunWith(RobolectricTestRunner.class)
public class WorkshopTest extends AppTestSupport {
    /**
     * Set by main(userId) and reassigned after recreate, because every helper reads it. Calling
     * any helper before main throws NullPointerException.
     */
    private MainActivity main;
    private ActivityController<MainActivity> controller;

    /**
     * signIn runs before the activity is built, so the activity is created with that user already
     * signed in.
     */
    private MainActivity main(String userId) {
        signIn(userId, "Ravi", "Kumar");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        return main;
    }

    /**
     * The generic return type lets callers assign the result to any View subtype without a cast. A
     * wrong subtype fails with ClassCastException at the assignment, and an id that is not in the
     * current hierarchy gives null.
     */
    private <T extends View> T view(int id) {
        return main.findViewById(id);
    }

    /**
     * The tests treat the fragment in the frame container as the screen being shown. This is null
     * before any fragment has been added.
     */
    private Fragment top() {
        return main.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    /**
     * performClick returns false when no click listener ran, so the assertion fails on a view that
     * ignores clicks. The wait that follows uses a condition that already holds, so it serves only
     * what waitFor does around its check.
     */
    private void click(int id) {
        assertTrue(view(id).performClick());
        waitFor(() -> true);
    }

    /** Drawer WORKSHOP, the level's tab, its "View Workshop" link: the level's list. */
    private RecyclerView workshopsOf(int level) {
        main.openNavigation("WORKSHOP");
        // Waits until the tabs exist and hold the three levels. The level argument is the tab
        // index, from 0 to 2.
        waitFor(() -> view(R.id.workshopTabs) != null && ((TabLayout) view(R.id.workshopTabs)).getTabCount() == 3);
        ((ViewPager) view(R.id.viewpagerWorkshop)).setCurrentItem(level);
        waitFor(() -> true);
        ViewPager pager = view(R.id.viewpagerWorkshop);
        // Every pager page has its own tvViewWorkshop, so a lookup from main could return another
        // page's link. instantiateItem hands back the fragment the adapter holds for this
        // position, which picks the right link.
        View page = ((Fragment) pager.getAdapter().instantiateItem(pager, level)).getView();
        assertTrue(page.findViewById(R.id.tvViewWorkshop).performClick());
        // The wait needs the list, a view on the top fragment, and the end of loading before the
        // list is returned.
        waitFor(() -> view(R.id.rvWorkshopCategory) != null && top().getView() != null && !loading());
        return view(R.id.rvWorkshopCategory);
    }

    /** A loader shows, or the app's requests are still being answered. */
    private boolean loading() {
        // The backend check runs first and returns early, so the fragment scan runs only once the
        // backend has been quiet for 500.
        if (!backend.isQuietFor(500)) {
            return true;
        }
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Only loaders added as top-level fragments of this activity are found, because
            // getFragments does not include child fragments.
            if (f instanceof CatLoadingView) {
                return true;
            }
        }
        return false;
    }

    private String rows(RecyclerView list) {
        // Text is read only after loading ends. A list that is not VISIBLE yields an empty string,
        // so contains checks against it fail instead of matching rows that are out of date.
        waitFor(() -> !loading());
        return list.getVisibility() == View.VISIBLE ? texts(list) : "";
    }

    /** Opens the details of the list's row that names the workshop. */
    private void details(RecyclerView list, String name) {
        // Only attached children are searched, so the row must be laid out. Every row whose text
        // contains the name is clicked; for example, a name that is part of another row's name
        // would click both rows.
        waitFor(() -> rows(list).contains(name));
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(name)) {
                list.getChildAt(i).findViewById(R.id.llEnrollNow).performClick();
            }
        }
        // The details screen counts as reached when tvLevelName shows exactly this name, so equals
        // is used rather than contains.
        waitFor(() -> view(R.id.tvLevelName) != null && ((TextView) view(R.id.tvLevelName)).getText().toString().equals(name));
    }

    /** Details, Enroll, "no camera" popup's Cancel: the payment screen once the profile has loaded. */
    private void paymentScreen(int level, String name) {
        details(workshopsOf(level), name);
        // The helper expects the camera-details popup on every Enroll. Cancel continues to
        // payment, whereas detailsShowTheWorkshop... takes Ok and goes to the camera screen.
        click(R.id.tvEnrollNow);
        assertTrue(dialogText().contains("add camera details"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tvPopupCancel).performClick();
        waitFor(() -> top() instanceof WorkshopCategoryPaymentDetailsFragment && !loading());
    }

    private void pick(int spinner, int position) {
        ((MaterialSpinner) view(spinner)).setSelection(position);
        waitFor(() -> !loading());
    }

    @Test
    public void levelsShowAsTabsWithTheirDescription() {
        main("1");
        main.openNavigation("WORKSHOP");
        waitFor(() -> view(R.id.workshopTabs) != null && ((TabLayout) view(R.id.workshopTabs)).getTabCount() == 3);
        // Tab index 1 is the second level, and the same index opens its page in workshopsOf(1)
        // below.
        assertEquals("INTERMEDIATE", ((TabLayout) view(R.id.workshopTabs)).getTabAt(1).getText().toString());
        workshopsOf(1);
        // tv_title is a static field of MainActivity, so it is read without an instance.
        assertEquals("WORKSHOP", MainActivity.tv_title.getText().toString());
        assertEquals("INTERMEDIATE", ((TextView) view(R.id.tvWorkshopName)).getText().toString());
        assertTrue(((TextView) view(R.id.text_dec)).getText().toString().startsWith("Light and people"));
    }

    @Test
    public void workshopsOfALevelAreFilteredByStateCityAndMonth() {
        main("1");
        RecyclerView list = workshopsOf(0);
        // Before any filter is set, the level 0 list holds rows from several states. The Pune row
        // is awaited before the unfiltered rows are checked.
        waitFor(() -> rows(list).contains("Pune"));
        assertTrue(rows(list).contains("Basic Photography Bengaluru") && rows(list).contains("Basic Photography Mumbai"));
        pick(R.id.spinnerState, 2);   // Maharashtra
        waitFor(() -> !rows(list).contains("Bengaluru"));
        assertTrue(rows(list).contains("Mumbai") && rows(list).contains("Pune"));
        // The city spinner fills after a state is chosen. Waiting for more than one item keeps the
        // next pick from running before that reload.
        waitFor(() -> ((MaterialSpinner) view(R.id.spinnerCity)).getAdapter().getCount() > 1);
        pick(R.id.spinnerMonth, 1);   // January: the state filter still holds after the city list came
        // The test expects January within Maharashtra to match no rows, which shows up as tvNoData
        // becoming visible.
        waitFor(() -> view(R.id.tvNoData).getVisibility() == View.VISIBLE);
        pick(R.id.spinnerMonth, 2);   // February
        waitFor(() -> rows(list).contains("Mumbai") && rows(list).contains("Pune"));
        pick(R.id.spinnerCity, 2);    // Pune
        waitFor(() -> !rows(list).contains("Mumbai"));
        // The Pune row shows "Close", the closed state that aClosedWorkshopCannotBeEntered checks
        // on the details screen.
        assertTrue(rows(list).contains("Basic Photography Pune") && rows(list).contains("Close"));
        pick(R.id.spinnerMonth, 1);   // January
        pick(R.id.spinnerState, 1);   // Karnataka: Pune's city filter goes with its state
        waitFor(() -> rows(list).contains("Basic Photography Bengaluru"));
    }

    @Test
    public void aLevelWithoutWorkshopsShowsNoRecord() {
        main("1");
        // Level 2 has no workshops in the seeded tables, so only the no-record text is checked.
        workshopsOf(2);
        waitFor(() -> view(R.id.tvNoData).getVisibility() == View.VISIBLE);
        assertEquals("No record found", ((TextView) view(R.id.tvNoData)).getText().toString());
    }

    @Test
    public void detailsShowTheWorkshopAndTheNonOwnerIsOfferedToAddACamera() {
        main("1");
        details(workshopsOf(0), "Basic Photography Bengaluru");
        String shown = texts(top().getView());
        // Amounts, date and place are matched as shown text, so a change in how any of them is
        // formatted breaks this test.
        assertTrue(shown.contains("Rs. 1000") && shown.contains("Rs. 1200") && shown.contains("16/01/2027") && shown.contains("Bengaluru Karnataka"));
        click(R.id.tvEnrollNow);
        // Ok in the camera popup, unlike Cancel in paymentScreen, leads to the camera and lenses
        // screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvPopupOk).performClick();
        waitFor(() -> top() instanceof AddCameraLensesDashboardFragment);
    }

    @Test
    public void aGuestIsAskedToSignInBeforeTheDetails() {
        main("1");
        RecyclerView list = workshopsOf(0);
        MyPreference preference = new MyPreference(context());
        // This test treats LOGIN_TYPE "0" as a guest. It is committed after the list has loaded,
        // so only the row click sees the guest state.
        preference.saveStringInPreference("LOGIN_TYPE", "0");
        preference.commitPreference();
        waitFor(() -> rows(list).contains("Bengaluru"));
        list.getChildAt(0).findViewById(R.id.llEnrollNow).performClick();
        assertTrue(dialogText().contains("Please sign in to continue"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYesPopup).performClick();
        // getNextStartedActivity consumes the recorded intent. The extra's value is compared
        // exactly, so the login screen must receive it unchanged.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginRegisterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("BACK_OLD_INSTANCE", next.getStringExtra("SKIP_LOGIN_INSTANCE"));
    }

    @Test
    public void aClosedWorkshopCannotBeEntered() {
        main("1");
        details(workshopsOf(0), "Basic Photography Pune");
        assertEquals("Workshop CLOSED", ((TextView) view(R.id.tvEnrollNow)).getText().toString());
        assertFalse(view(R.id.tvEnrollNow).isClickable());
        // recreate() destroys and rebuilds the activity as a configuration change would. main is
        // reassigned so the helpers read the new instance.
        main = controller.recreate().get();   // the turned screen shows the saved details
        // The rebuilt screen must show the same closed state without the list being opened again.
        waitFor(() -> view(R.id.tvEnrollNow) != null && !loading());
        assertEquals("Workshop CLOSED", ((TextView) view(R.id.tvEnrollNow)).getText().toString());
        assertFalse(view(R.id.tvEnrollNow).isClickable());
    }

    /** The WebView's host: submits the page's forms as a browser would, returns the last page. */
    private String browse(String html, String[] url) throws Exception {
        // Each pass takes the first form in the current page, posts every name/value pair found
        // anywhere in that page, and then replaces the page with the reply. This follows chained
        // auto-submitting forms until a page has no form.
        Matcher action = Pattern.compile("<form method=\"post\" action=\"([^\"]*)\">").matcher(html);
        while (action.find()) {
            StringBuilder body = new StringBuilder();
            Matcher input = Pattern.compile("name=\"([^\"]*)\" value=\"([^\"]*)\"").matcher(html);
            while (input.find()) {
                // Values arrive HTML-escaped, so &amp; is turned back into & before URL encoding.
                // Every pair ends with &, which leaves a trailing separator in the body.
                body.append(input.group(1)).append('=').append(URLEncoder.encode(input.group(2).replace("&amp;", "&"), "UTF-8")).append('&');
            }
            // url[0] is the caller's out-parameter. It ends as the last address posted to, or
            // stays as it was when the first page had no form.
            url[0] = action.group(1);
            // setDoOutput makes HttpURLConnection send a POST with the body. A non-2xx reply makes
            // getInputStream throw IOException, which fails the test.
            HttpURLConnection connection = (HttpURLConnection) new URL(url[0]).openConnection();
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream page = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                in.transferTo(page);
            }
            html = page.toString("UTF-8");
            // The old matcher is bound to the previous page, so a new one is needed for the reply.
            action = Pattern.compile("<form method=\"post\" action=\"([^\"]*)\">").matcher(html);
        }
        return html;
    }

    /** Pays the workshop at the gateway stand-in; returns the status screen's text. */
    private String pay(int level, String name) throws Exception {
        paymentScreen(level, name);
        // With the terms still unchecked, the first press must do nothing but show the terms
        // toast.
        click(R.id.tvPayNow);
        assertEquals("Please check terms & conditions", ShadowToast.getTextOfLatestToast());
        ((CheckBox) view(R.id.chekTermCondition)).setChecked(true);
        click(R.id.tvPayNow);
        // The payment fragment loads its form as data with a base URL, and that HTML is what
        // browse submits.
        waitFor(() -> top() instanceof PaymentWebViewActivity && shadowOf((WebView) view(R.id.webview)).getLastLoadDataWithBaseURL() != null);
        WebView web = view(R.id.webview);
        String[] url = new String[1];
        String result = browse(shadowOf(web).getLastLoadDataWithBaseURL().data, url);
        // Robolectric's WebView loads no page, so onPageFinished is called by hand. The app must
        // then load a javascript: URL that asks the page for its HTML.
        shadowOf(web).getWebViewClient().onPageFinished(web, url[0]);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:window.HTMLOUT.processHTML"));
        // The shadow runs no JavaScript, so the object registered as HTMLOUT is looked up and its
        // processHTML is called through reflection with the gateway's last page, as the script
        // would do. setAccessible lets the call reach a method that is not public.
        Object page = shadowOf(web).getJavascriptInterface("HTMLOUT");
        Method processHTML = page.getClass().getDeclaredMethod("processHTML", String.class);
        processHTML.setAccessible(true);
        processHTML.invoke(page, result);
        StatusActivity status = follow(main, StatusActivity.class);
        return ((TextView) status.findViewById(R.id.textView1)).getText().toString();
    }

    @Test
    public void aPaidWorkshopGoesToTheGatewayWhichDeclines() throws Exception {
        main("1");
        assertEquals("Transaction Declined!", pay(1, "Portrait Lighting Bengaluru"));
        // The order row found by Workshop_Id "4" is the one this payment created. The gateway
        // record linked by its order_id carries the amount sent.
        JSONObject order = backend.find("workshop_orders", "Workshop_Id", "4");
        assertEquals("Failed", order.getString("status"));
        assertEquals("5000", backend.find("gateway_transactions", "order_id", order.getString("order_id")).getString("amount"));
    }

    @Test
    public void anApprovedPaymentEnrolsAndTakesASeat() throws Exception {
        // approve is static and shared across tests, so finally resets it even when pay fails;
        // otherwise later tests would receive approvals.
        GatewayApi.approve = true;
        try {
            main("1");
            assertEquals("Transaction Successful!", pay(1, "Wildlife Mumbai"));
        } finally {
            GatewayApi.approve = false;
        }
        assertEquals("Paid", backend.find("workshop_orders", "Workshop_Id", "5").getString("status"));
        details(workshopsOf(1), "Wildlife Mumbai");
        // The seat count is read again from a details screen reopened through the list, after the
        // paid enrolment has been recorded.
        assertEquals("9", ((TextView) view(R.id.tvLeftSeat)).getText().toString());
    }

    @Test
    public void anIncompleteProfileIsEditedThenPaid() throws Exception {
        // The user_details row has an empty User_Pincode, and in this test that gap is what makes
        // the profile incomplete.
        backend.table("users").put(new JSONObject().put("emp_id", "77").put("User_Fname", "Asha").put("User_Lname", "Rao")
                .put("User_Email", "asha@example.com").put("AvlPoint", "0").put("User_Title", "Ms.")
                .put("user_phone", "9876500000").put("User_Dob", "05/14/1990").put("User_Gender", "Female"));
        backend.table("user_details").put(new JSONObject().put("emp_id", "77").put("User_Address", "5 Hill Road")
                .put("User_Pincode", "").put("User_Country", "India").put("State_id", 2).put("City_id", 21));
        main("77");
        paymentScreen(1, "Portrait Lighting Bengaluru");
        ((CheckBox) view(R.id.chekTermCondition)).setChecked(true);
        click(R.id.tvPayNow);
        assertTrue(dialogText().contains("Your profile is incomplete"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tvPopupOk).performClick();
        waitFor(() -> top() instanceof ProfileEditFragment && !loading());
        ((TextView) view(R.id.etEditProfilePostalCOde)).setText("400050");
        click(R.id.tvEditProfileSubmit);
        waitFor(() -> dialogText().contains("Your profile has been updated."));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYesPopup).performClick();
        waitFor(() -> top() instanceof WorkshopCategoryPaymentDetailsFragment && !loading());
        // The edit fragment must have been removed from the manager, not just covered, once the
        // flow is back on payment.
        assertFalse(main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ProfileEditFragment));
        ((CheckBox) view(R.id.chekTermCondition)).setChecked(true);
        click(R.id.tvPayNow);
        waitFor(() -> top() instanceof PaymentWebViewActivity);
    }

    @Test
    public void aProfileWithoutABirthDateIsIncomplete() throws Exception {
        backend.find("users", "emp_id", "1").remove("User_Dob");   // sent as the server's empty date
        main("1");
        paymentScreen(1, "Portrait Lighting Bengaluru");
        ((CheckBox) view(R.id.chekTermCondition)).setChecked(true);
        click(R.id.tvPayNow);
        assertTrue(dialogText().contains("Your profile is incomplete"));
    }

    @Test
    public void aFreeWorkshopEnrolsAtOnceAndItsThankYouPageLeadsHome() throws Exception {
        main("1");
        paymentScreen(0, "Basic Photography Mumbai");
        // For this free workshop the pay button reads Submit, and pressing it enrols without going
        // to the gateway.
        assertEquals("Submit", ((TextView) view(R.id.tvPayNow)).getText().toString());
        ((CheckBox) view(R.id.chekTermCondition)).setChecked(true);
        click(R.id.tvPayNow);
        waitFor(() -> top() instanceof FreeWorkshopThankyouWebviewFragment);
        // optString gives an empty string when no order was created, which then fails the URL
        // check.
        String orderId = backend.find("workshop_orders", "Workshop_Id", "2").optString("order_id");
        WebView web = view(R.id.webView);
        assertEquals(CommonApi.WORKSHOP_WEBPAGE_URL + "MobileThankyouFree.aspx?Status=F&Order_Id=" + orderId, shadowOf(web).getLastLoadedUrl());
        // Loading this dashboard address from the thank-you page must start a new MainActivity and
        // finish the current one.
        shadowOf(web).getWebViewClient().onLoadResource(web, CommonApi.WORKSHOP_WEBPAGE_URL + "payment/gotodashboard");
        follow(main, MainActivity.class);
        assertTrue(main.isFinishing());
    }

    @Test
    public void pointsBuyAWorkshopWhenThereAreEnough() throws Exception {
        // The balance is set to the 1200 points named in the redeem message, so it must drop to 0.
        backend.find("users", "emp_id", "1").put("AvlPoint", "1200");
        main("1");
        paymentScreen(0, "Basic Photography Bengaluru");
        ((CheckBox) view(R.id.chekTermCondition)).setChecked(true);
        click(R.id.tvRedeemNow);
        waitFor(() -> dialogText().contains("You are enrolled in the workshop for 1200 points."));
        assertEquals("0", backend.find("users", "emp_id", "1").getString("AvlPoint"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYesPopup).performClick();
        waitFor(() -> top() instanceof HomeFragment);
    }

    @Test
    public void aWorkshopBoughtWithPointsCountsAsRedeemedInThePointsSummary() {
        main("1");
        paymentScreen(0, "Basic Photography Bengaluru");
        ((CheckBox) view(R.id.chekTermCondition)).setChecked(true);
        click(R.id.tvRedeemNow);
        waitFor(() -> dialogText().contains("You are enrolled"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYesPopup).performClick();
        main.openNavigation("MY PROFILE");
        waitFor(() -> view(R.id.tvUserPoints) != null && !loading());
        click(R.id.tvUserPoints);
        waitFor(() -> view(R.id.cordiantePoints) != null && !loading());
        String shown = texts(view(R.id.cordiantePoints));
        // The shown text is passed as the failure message. The expected text alternates labels and
        // values, one per line.
        assertTrue(shown, shown.contains("Total points\n1200\nRedeemed points\n1200\nRemaining points\n0\n"));
    }

    @Test
    public void tooFewPointsAreRefused() {
        main("1");
        paymentScreen(1, "Portrait Lighting Bengaluru");
        ((CheckBox) view(R.id.chekTermCondition)).setChecked(true);
        click(R.id.tvRedeemNow);
        // User 1's balance does not cover the level 1 workshop, so only a toast appears and no
        // enrolment dialog.
        assertEquals("Your point is not sufficient for this workshop.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myWorkshopsListTheEnrolmentsWithTheirInvoice() throws Exception {
        backend.table("users").put(new JSONObject().put("emp_id", "78").put("User_Fname", "Dev").put("AvlPoint", "0"));
        main("78");
        main.openNavigation("MY WORKSHOP");
        // The new user has no orders yet, so the empty view must show first.
        waitFor(() -> view(R.id.no_record) != null && view(R.id.no_record).getVisibility() == View.VISIBLE);
        // The order is written straight into the table. Going HOME and back reopens the list so
        // that it is fetched again.
        backend.table("workshop_orders").put(new JSONObject().put("order_id", "WS78").put("UserId", "78").put("Workshop_Id", "2")
                .put("Course_Fee", "0").put("status", "Free"));
        main.openNavigation("HOME");
        main.openNavigation("MY WORKSHOP");
        waitFor(() -> view(R.id.prohistory) != null && ((RecyclerView) view(R.id.prohistory)).getChildCount() == 1);
        assertEquals("MY WORKSHOP", MainActivity.tv_title.getText().toString());
        View row = ((RecyclerView) view(R.id.prohistory)).getChildAt(0);
        assertEquals("Mumbai\nBasic Photography Mumbai\n20/02/2027\n", texts(row));
        row.findViewById(R.id.download).performClick();
        Intent invoice = shadowOf(main).getNextStartedActivity();
        // The invoice opens as an intent whose data is the PDF address with the order number
        // appended.
        assertEquals(CommonApi.apiDownloadWorkshopPdfUrl + "orderno=WS78", invoice.getData().toString());
    }

    @Test
    public void onlineWorkshopsOpenInTheWebView() {
        main("1");
        main.openNavigation("LOYALTY");
        waitFor(() -> view(R.id.llRedeemWorkshop) != null);
        click(R.id.llRedeemWorkshop);
        waitFor(() -> top() instanceof WorkshopFragmentWebview && view(R.id.webviewWorkshop) != null);
        WebView web = view(R.id.webviewWorkshop);
        assertEquals("ONLINE WORKSHOP", MainActivity.tv_title.getText().toString());
        assertEquals(CommonApi.WORKSHOP_WEBPAGE_URL + "online_workshops", shadowOf(web).getLastLoadedUrl());
        // shouldOverrideUrlLoading is called by hand. The app must load the address itself and
        // show a loader, which onPageFinished then clears.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, CommonApi.WORKSHOP_WEBPAGE_URL + "level/1");
        assertEquals(CommonApi.WORKSHOP_WEBPAGE_URL + "level/1", shadowOf(web).getLastLoadedUrl());
        assertTrue(loading());
        shadowOf(web).getWebViewClient().onPageFinished(web, CommonApi.WORKSHOP_WEBPAGE_URL + "level/1");
        waitFor(() -> !loading());
    }
}
