/*
 * Robolectric tests that drive the sign-in and registration screens through their fragments' views
 * against the backend that AppTestSupport starts for each test, then check dialogs, started
 * activities, stored preferences and the backend's users table. A typical path is openLogin,
 * typing through type, a submit click, waitFor idling the main looper until the server's reply
 * shows, and follow to build the next activity from the intent just started. Some state is shared
 * across steps: MainActivity.tvUserName is static, preferences persist within a test, and
 * withServerDown swaps the static CommonApi.apiMainUrl for one step and restores it afterwards.
 */
package com.belvelia.india;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belvelia.india.Activity.LoginRegisterActivity;
import com.belvelia.india.Activity.MainActivity;
import com.belvelia.india.Activity.StaticPageData;
import com.belvelia.india.Fragment.LoginFragment;
import com.belvelia.india.Fragment.RegisterFragment;
import com.belvelia.india.R;
import com.belvelia.india.Utills.CommonApi;
import com.belvelia.india.Utills.MyPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppTestSupport {

    /**
     * setup() takes the activity through create, start and resume, so its fragments have views
     * before the test touches them.
     */
    private LoginRegisterActivity openLogin(Intent intent) {
        return Robolectric.buildActivity(LoginRegisterActivity.class, intent).setup().get();
    }

    /**
     * The login and register fragments are attached together, as the terms test reads both from
     * one instance. This returns the view of the first fragment of the given type and fails the
     * test when there is none; the cast limits it to LoginRegisterActivity.
     */
    private static View page(Activity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : ((LoginRegisterActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static void type(View page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    /**
     * Only fills and submits the login page; the reply arrives later, so each caller follows this
     * with waitFor on a dialog or a started activity.
     */
    private void signInWith(Activity login, String email, String password) {
        View page = page(login, LoginFragment.class);
        type(page, R.id.etEmail_id, email);
        type(page, R.id.etPassword, password);
        page.findViewById(R.id.tvloginSubmit).performClick();
    }

    /**
     * Invokes the first ClickableSpan covering the first character of the word's first occurrence;
     * if no span is there, the array is empty and the [0] access throws.
     */
    private static void clickSpan(TextView view, String word) {
        Spanned text = (Spanned) view.getText();
        int at = text.toString().indexOf(word);
        text.getSpans(at, at + 1, ClickableSpan.class)[0].onClick(view);
    }

    /**
     * Returns the HTML last passed to the WebView's loadDataWithBaseURL, which is null before any
     * load, so callers wait for it first.
     */
    private static String pageShown(StaticPageData page) {
        return shadowOf((android.webkit.WebView) page.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
    }

    /**
     * Covers the new-user path: a submit with an email lacking a domain suffix must set the
     * field's error, then the full form registers, the success popup's yes button starts a new
     * LoginRegisterActivity, and signing in there opens MainActivity showing the typed first name.
     */
    @Test
    public void registerRefusesBadFieldsThenSignsUpAndTheUserCanSignIn() {
        LoginRegisterActivity login = openLogin(new Intent());
        View form = page(login, RegisterFragment.class);
        type(form, R.id.etFirstName, "Asha");
        type(form, R.id.etEmailId, "asha@example");
        form.findViewById(R.id.tvRegisterSubmit).performClick();
        assertEquals("Enter valid email id !", ((EditText) form.findViewById(R.id.etEmailId)).getError().toString());

        type(form, R.id.etEmailId, "asha@example.com");
        type(form, R.id.etMobileNo, "9123456780");
        type(form, R.id.etPassword, "asha12");
        type(form, R.id.etConfirmPassword, "asha12");
        type(form, R.id.etDOB, "21/03/1995");
        form.findViewById(R.id.tvRegisterSubmit).performClick();
        waitFor(() -> dialogText().contains("registered successfully"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYesPopup).performClick();
        // follow fails unless the screen last started by the old activity is a
        // LoginRegisterActivity, then builds and resumes it from that intent.
        LoginRegisterActivity again = follow(login, LoginRegisterActivity.class);

        signInWith(again, "asha@example.com", "asha12");
        waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
        MainActivity main = follow(again, MainActivity.class);
        // tvUserName is static, so it holds the view of the most recently created MainActivity,
        // here the one just followed.
        assertEquals("Asha", MainActivity.tvUserName.getText().toString());
        assertTrue(main.findViewById(R.id.ivBack).getVisibility() != View.VISIBLE);
    }

    /** Opens the registration form and fills it in. */
    private View registration(String name, String email, String mobile, String password, String dob) {
        // Each call builds a fresh LoginRegisterActivity and writes the same password into both
        // password fields, so no mismatch is entered.
        View form = page(openLogin(new Intent()), RegisterFragment.class);
        type(form, R.id.etFirstName, name);
        type(form, R.id.etEmailId, email);
        type(form, R.id.etMobileNo, mobile);
        type(form, R.id.etPassword, password);
        type(form, R.id.etConfirmPassword, password);
        type(form, R.id.etDOB, dob);
        return form;
    }

    /**
     * Nothing here registers the email first, so the backend must already hold that user when it
     * starts; the sign-in test signs into the same account.
     */
    @Test
    public void registeringAnEmailTwiceShowsTheServersRefusal() {
        View form = registration("Ravi", "ravi@example.com", "9876543210", "ravi123", "14/05/1990");
        form.findViewById(R.id.tvRegisterSubmit).performClick();
        waitFor(() -> dialogText().contains("already registered"));
    }

    @Test
    public void signInShowsTheUserInTheDrawerAndAWrongPasswordShowsTheServersMessage() {
        LoginRegisterActivity login = openLogin(new Intent());
        signInWith(login, "ravi@example.com", "wrong1");
        waitFor(() -> dialogText().contains("Invalid email id or password."));
        // A refused sign-in must start nothing; peek leaves the queue as it is, so the later wait
        // still sees the real start.
        assertNull(shadowOf(login).peekNextStartedActivity());

        signInWith(login, "ravi@example.com", "ravi123");
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        follow(login, MainActivity.class);
        // The expected name has a title and a last name that were never typed, so it must come
        // from the user record in the server's reply.
        assertEquals("Mr. Ravi Kumar", MainActivity.tvUserName.getText().toString());
        // A new MyPreference reads the same preference file the app wrote its EMPLOYEE_ID to.
        assertEquals("1", new MyPreference(context()).getStringFromPreference("EMPLOYEE_ID", ""));
    }

    /** Whether a popup shows the text; with no server the loader may open and close after the popup. */
    private static boolean popupShows(String text) {
        // Scans every dialog shown during the test rather than just the latest, skipping any
        // already dismissed.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && texts(dialog.getWindow().getDecorView()).contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** Runs the step with the app pointed at a closed port, as when the server can't be reached. */
    private static void withServerDown(Runnable step) {
        // The app reads this static address when it builds requests, so the step must send and
        // finish its requests inside this call; finally restores the address even when the step's
        // waitFor throws, so later tests are not left pointing at the unreachable server.
        String server = CommonApi.apiMainUrl;
        CommonApi.apiMainUrl = "http://127.0.0.1:1/api/";
        try {
            step.run();
        } finally {
            CommonApi.apiMainUrl = server;
        }
    }

    @Test
    public void signInTellsTheUserWhenTheServerCannotBeReached() {
        // The activity is opened before the swap, so only the sign-in request goes to the
        // unreachable address.
        LoginRegisterActivity login = openLogin(new Intent());
        withServerDown(() -> {
            signInWith(login, "ravi@example.com", "ravi123");
            waitFor(() -> popupShows("Something went wrong, please try again."));
        });
    }

    @Test
    public void registerTellsTheUserWhenTheServerCannotBeReached() {
        // The form is built and filled before the swap, so only the submit meets the unreachable
        // address.
        View form = registration("Asha", "asha@example.com", "9123456780", "asha12", "21/03/1995");
        withServerDown(() -> {
            form.findViewById(R.id.tvRegisterSubmit).performClick();
            waitFor(() -> popupShows("Something went wrong, please try again."));
        });
    }

    @Test
    public void skipOpensTheMainScreenAsAGuest() {
        LoginRegisterActivity login = openLogin(new Intent());
        // Skipping makes no request, so MainActivity can be followed at once without waitFor.
        page(login, LoginFragment.class).findViewById(R.id.tvSkipLogin).performClick();
        MainActivity main = follow(login, MainActivity.class);
        assertEquals("Guest", MainActivity.tvUserName.getText().toString());
        assertTrue(MainScreenTest.rows(main).contains("LOGIN"));
    }

    @Test
    public void forgotPasswordShowsTheServersMessageForKnownAndUnknownEmails() {
        View page = page(openLogin(new Intent()), LoginFragment.class);
        // Each tvForgetPassword click opens a new dialog that getLatestDialog then returns; the
        // same page serves the unknown-email attempt below.
        page.findViewById(R.id.tvForgetPassword).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.etEnterEmailId)).setText("ravi@example.com");
        ShadowDialog.getLatestDialog().findViewById(R.id.btnEmailYesPopup).performClick();
        waitFor(() -> dialogText().contains("Your password has been sent"));

        page.findViewById(R.id.tvForgetPassword).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.etEnterEmailId)).setText("nobody@example.com");
        ShadowDialog.getLatestDialog().findViewById(R.id.btnEmailYesPopup).performClick();
        waitFor(() -> dialogText().contains("not registered"));
    }

    @Test
    public void facebookSignInSignsUpANewUserAndSignsInAKnownOne() {
        // Runs the same social sign-in twice with one id: the first pass must create the user and
        // the second sign that user in, which the count after the loop checks by expecting one
        // record.
        for (int time = 0; time < 2; time++) {
            LoginRegisterActivity login = openLogin(new Intent());
            page(login, LoginFragment.class).findViewById(R.id.tvLoginFacebook).performClick();
            // getNextStartedActivity removes the sign-in intent from the queue, so the later peek
            // and follow see only the MainActivity start.
            Intent signInScreen = shadowOf(login).getNextStartedActivity();
            assertEquals("com.facebook.LOGIN", signInScreen.getAction());
            // receiveResult delivers this Intent to the activity as the result of that sign-in
            // request, carrying the id, names and email.
            shadowOf(login).receiveResult(signInScreen, Activity.RESULT_OK, new Intent().putExtra("id", "fb-77")
                    .putExtra("first_name", "Meera").putExtra("last_name", "Rao").putExtra("email", "meera@example.com"));
            waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
            follow(login, MainActivity.class);
            // On the tvLoginFacebook path LOGIN_TYPE must be "2"; the tvLoginGoogle test expects
            // "3", and signIn in the base class writes "1".
            assertEquals("2", new MyPreference(context()).getStringFromPreference("LOGIN_TYPE", ""));
            assertEquals("Meera Rao", MainActivity.tvUserName.getText().toString());
        }
        assertEquals(1, count("fb-77"));
    }

    /**
     * A user matching the id in both FacebookId and GmailId still counts once, since the checks
     * are joined before adding 1. JSONException becomes an AssertionError, so callers need no
     * throws clause.
     */
    private int count(String socialId) {
        try {
            int n = 0;
            for (int i = 0; i < backend.table("users").length(); i++) {
                org.json.JSONObject user = backend.table("users").getJSONObject(i);
                n += socialId.equals(user.optString("FacebookId")) || socialId.equals(user.optString("GmailId")) ? 1 : 0;
            }
            return n;
        } catch (org.json.JSONException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void googleSignInSignsUpANewUserAndLinksAnExistingEmail() {
        LoginRegisterActivity login = openLogin(new Intent());
        page(login, LoginFragment.class).findViewById(R.id.tvLoginGoogle).performClick();
        Intent signInScreen = shadowOf(login).getNextStartedActivity();
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", signInScreen.getAction());
        // The email belongs to the account with id 1, so the account is linked: EMPLOYEE_ID stays
        // "1", LOGIN_TYPE becomes "3", and exactly one record carries the new id.
        shadowOf(login).receiveResult(signInScreen, Activity.RESULT_OK, new Intent().putExtra("id", "g-5")
                .putExtra("email", "ravi@example.com").putExtra("displayName", "Ravi K"));
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        follow(login, MainActivity.class);
        assertEquals("1", new MyPreference(context()).getStringFromPreference("EMPLOYEE_ID", ""));
        assertEquals("3", new MyPreference(context()).getStringFromPreference("LOGIN_TYPE", ""));
        assertEquals(1, count("g-5"));
    }

    @Test
    public void termsAndPrivacyLinksShowTheServersPages() {
        // Each of the four clicks starts a StaticPageData from this one activity, and follow takes
        // that start off the queue before the next click.
        LoginRegisterActivity login = openLogin(new Intent());
        TextView loginTerms = page(login, LoginFragment.class).findViewById(R.id.tvterms);
        TextView registerTerms = page(login, RegisterFragment.class).findViewById(R.id.tvRegisterTerm);
        // Each pair is the word clicked and a title the loaded page must contain.
        String[][] links = {{"Terms", "Terms of use"}, {"Privacy", "Privacy policy"}};
        for (TextView view : new TextView[]{loginTerms, registerTerms}) {
            for (String[] link : links) {
                // The register page's links are found by the upper-cased word: for registerTerms
                // and the pair Privacy/Privacy policy, the span searched is "PRIVACY" and the page
                // must contain "Privacy policy".
                clickSpan(view, view == loginTerms ? link[0] : link[0].toUpperCase());
                StaticPageData page = follow(login, StaticPageData.class);
                waitFor(() -> shadowOf((android.webkit.WebView) page.findViewById(R.id.webview)).getLastLoadDataWithBaseURL() != null);
                assertTrue(pageShown(page).contains(link[1]));
            }
        }
    }
}
