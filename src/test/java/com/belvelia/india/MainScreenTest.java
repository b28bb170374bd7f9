/*
 * Exercises MainActivity's navigation drawer and the screens it leads to under Robolectric. Drawer
 * rows are found by building each adapter view and matching its text; titles are read from the
 * activity's static title view; page content is read from the HTML last passed to a WebView. The
 * tests cover info pages and the back arrow, a rotation during a page load, a workshop terms
 * fragment opened directly, login and logout with their effect on the drawer and preferences, and
 * the app info read from the manifest.
 */
package com.belvelia.india;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.belvelia.india.Activity.LoginRegisterActivity;
import com.belvelia.india.Activity.MainActivity;
import com.belvelia.india.AppRater.ApplicationRatingInfo;
import com.belvelia.india.Fragment.AboutUsActivity;
import com.belvelia.india.Fragment.LoginFragment;
import com.belvelia.india.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends AppTestSupport {

    /**
     * Each row is built with getView(i, null, list) instead of reading attached children, so every
     * adapter row is included even if it was never laid out. The row texts are joined without a
     * separator.
     */
    static String rows(MainActivity main) {
        ListView list = main.findViewById(R.id.lvNavigation);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.append(texts(list.getAdapter().getView(i, null, list)));
        }
        return rows.toString();
    }

    private static void clickRow(MainActivity main, String text) {
        ListView list = main.findViewById(R.id.lvNavigation);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // Row text is trimmed before an exact match, and the adapter position doubles as the
            // item id passed to performItemClick.
            if (texts(row).trim().equals(text)) {
                list.performItemClick(row, i, i);
                waitFor(() -> true);
                return;
            }
        }
        throw new AssertionError("no drawer row " + text);
    }

    private static String title() {
        return MainActivity.tv_title.getText().toString();
    }

    private static String webPage(MainActivity main, int webViewId) {
        waitFor(() -> shadowOf((WebView) main.findViewById(webViewId)).getLastLoadDataWithBaseURL() != null);
        return shadowOf((WebView) main.findViewById(webViewId)).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void drawerOpensInfoPagesAndTheBackArrowReturnsHome() {
        signIn("1", "Ravi", "Kumar");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("HOME", title());
        // Each pair holds a drawer label, which is also the expected title, and a phrase expected
        // in the loaded page.
        String[][] pages = {{"ABOUT US", "About us"}, {"CONTACT US", "Contact us"}, {"PRIVACY POLICY", "Privacy policy"}};
        for (String[] page : pages) {
            clickRow(main, page[0]);
            assertEquals(page[0], title());
            assertTrue(webPage(main, R.id.sitesWebView).contains(page[1]));
            // The back arrow must bring back HOME and show the anniversary logo again before the
            // next page is tried.
            main.findViewById(R.id.ivBack).performClick();
            waitFor(() -> title().equals("HOME"));
            assertEquals(View.VISIBLE, main.findViewById(R.id.imgAnniversaryLogo).getVisibility());
        }
        clickRow(main, "WEBSITE");
        assertEquals("WEBSITE", title());
        // The website row loads a real URL built from the backend's base URL into webview01,
        // unlike the info pages, which pass HTML to sitesWebView.
        assertEquals(backend.getBaseUrl() + "web/en_IN", shadowOf((WebView) main.findViewById(R.id.webview01)).getLastLoadedUrl());
    }

    @Test
    public void turningTheScreenWhileAboutUsLoadsStillShowsThePage() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        synchronized (backend) { // the stand-in answers once the screen has turned
            clickRow(controller.get(), "ABOUT US");
            waitFor(() -> controller.get().getSupportFragmentManager().findFragmentByTag("ABOUTUS") != null);
            // The recreate happens while the lock on backend is still held, so the about page's
            // content must still reach the new activity's WebView.
            controller.recreate();
        }
        assertTrue(webPage(controller.get(), R.id.sitesWebView).contains("About us"));
        // Waiting for the backend to go quiet lets requests started by the old activity finish
        // before the test ends.
        waitFor(() -> backend.isQuietFor(300));
    }

    @Test
    public void workshopTermsPageShowsTheServersText() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // AboutUsActivity is a Fragment here. Its TYPE argument selects what it shows, and
        // WORKSHOP_TERM_CONDITION gives the TERMS & CONDITIONS title.
        Fragment page = new AboutUsActivity();
        Bundle args = new Bundle();
        args.putString("TYPE", "WORKSHOP_TERM_CONDITION");
        page.setArguments(args);
        main.getSupportFragmentManager().beginTransaction().replace(R.id.frame, page).addToBackStack(null).commit();
        waitFor(() -> page.getView() != null);
        assertEquals("TERMS & CONDITIONS", title());
        // The WebView is looked up through the fragment's own view, because the fragment was added
        // directly rather than through the drawer.
        waitFor(() -> shadowOf((WebView) page.getView().findViewById(R.id.sitesWebView)).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf((WebView) page.getView().findViewById(R.id.sitesWebView)).getLastLoadDataWithBaseURL().data.contains("Workshop terms"));
    }

    @Test
    public void aGuestWhoLogsInMidwayComesBackToTheSameScreenSignedIn() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        clickRow(main, "ABOUT US");
        clickRow(main, "LOGIN");
        Intent loginIntent = shadowOf(main).getNextStartedActivity();
        // The login intent is marked with SKIP_LOGIN_INSTANCE = BACK_OLD_INSTANCE. After login
        // finishes, the same activity must show the user's name and keep the ABOUT US title.
        assertEquals("BACK_OLD_INSTANCE", loginIntent.getStringExtra("SKIP_LOGIN_INSTANCE"));
        LoginRegisterActivity login = Robolectric.buildActivity(LoginRegisterActivity.class, loginIntent).setup().get();
        View page = null;
        // All fragments are scanned and the last LoginFragment found supplies the form view.
        for (Fragment fragment : login.getSupportFragmentManager().getFragments()) {
            page = fragment instanceof LoginFragment ? fragment.getView() : page;
        }
        ((EditText) page.findViewById(R.id.etEmail_id)).setText("ravi@example.com");
        ((EditText) page.findViewById(R.id.etPassword)).setText("ravi123");
        page.findViewById(R.id.tvloginSubmit).performClick();
        waitFor(login::isFinishing);
        assertEquals("Ravi Kumar", MainActivity.tvUserName.getText().toString());
        assertEquals("ABOUT US", title());
        // The drawer rows are checked only after a pause and resume cycle, which is when LOGOUT
        // must have replaced LOGIN.
        controller.pause().resume();
        assertTrue(rows(main).contains("LOGOUT"));
    }

    @Test
    public void logoutClearsTheUserAndShowsTheLoginScreen() {
        signIn("1", "Ravi", "Kumar");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        clickRow(main, "LOGOUT");
        follow(main, LoginRegisterActivity.class);
        assertTrue(main.isFinishing());
        // The default "x" shows the key is present with an empty value rather than absent.
        assertEquals("", new com.belvelia.india.Utills.MyPreference(context()).getStringFromPreference("EMPLOYEE_ID", "x"));
    }

    @Test
    public void ratingInfoGivesTheManifestsLabelAndVersion() {
        // The label, versionCode 1 and versionName "1.0" all come from the app's manifest through
        // the test context.
        ApplicationRatingInfo info = ApplicationRatingInfo.createApplicationInfo(context());
        assertEquals("Belvelia India", info.getApplicationName());
        assertEquals(1, info.getApplicationVersionCode());
        assertEquals("1.0", info.getApplicationVersionName());
    }
}
