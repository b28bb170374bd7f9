/*
 * Drives the contest screens of the main activity under Robolectric: the list of open challenges,
 * the contest profile a user fills in before taking up a challenge, the guest and unknown-account
 * paths, and submitting a photo from the device or from the user's own gallery. Each test signs in
 * through startWithEmail, which saves the email preference before the activity starts and then
 * opens the CONTEST drawer entry. takeUpFirstChallenge then fills the profile form through the
 * multi-choice spinner dialogs. Assertions read the backend's JSON tables directly. Some tests
 * edit those tables in place so the app sees a different answer, and they put the old values back
 * before the code that follows.
 */
package com.belvelia.india;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvelia.india.Activity.LoginRegisterActivity;
import com.belvelia.india.Activity.MultiSelectSpinner;
import com.belvelia.india.Fragment.ContestChalengeUploadImage;
import com.belvelia.india.Utills.MyPreference;

import java.lang.reflect.Field;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ContestTest extends GalleryTestSupport {

    /**
     * The email is committed before start() so the contest screens find it on their first load.
     * The storage permission is granted once the activity exists, because shadowOf needs its
     * application, and before CONTEST is opened.
     */
    private void startWithEmail(String email) {
        MyPreference preference = new MyPreference(context());
        preference.saveStringInPreference("EMPLOYEE_EMAIL_ID", email);
        preference.commitPreference();
        start("1");
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main.openNavigation("CONTEST");
    }

    /** Ticks the named items in a multi-choice spinner's dialog. */
    private void tick(int spinner, int... items) {
        main.findViewById(spinner).performClick();
        // The click opens a dialog, which is the latest one Robolectric recorded. Items are list
        // positions counted from zero, so tick(spinner, 0, 2) ticks the first and third choices.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        for (int item : items) {
            dialog.getListView().performItemClick(null, item, item);
        }
        // The test relies on the positive button to hand the ticks back to the spinner before the
        // next step reads or saves them.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /**
     * Returns the spinner's summary text, for example "Landscape, Wildlife" after genres 0 and 2
     * are ticked. String.valueOf turns a null selection into "null" instead of throwing.
     */
    private String shown(int spinner) {
        return String.valueOf(((MultiSelectSpinner) main.findViewById(spinner)).getSelectedItem());
    }

    /**
     * Ticks genres 0 and 2 and camera 1. The profile test expects these to be stored as genre
     * "1,3" and camera "2", one more than each position.
     */
    private void takeUpFirstChallenge(String word) {
        tap("TAKE UP");
        // The form's lists load without any text to wait for, so settle runs the app for a second
        // before the spinners are used.
        settle();
        tick(R.id.spinnerPhotoGraphGenre, 0, 2);
        tick(R.id.spinnerPhotoCamera, 1);
        ((EditText) main.findViewById(R.id.etWord)).setText(word);
        tap("TAKE UP CHALLENGE");
    }

    @Test
    public void challengeListShowsOpenChallengesAndOtherwiseTheNoContestText() throws Exception {
        startWithEmail("ravi@example.com");
        waitForText("Colours of the monsoon");
        assertTrue(screen().contains("Street life"));
        assertFalse(screen().contains("Festival lights") || screen().contains("No contest is open right now."));

        // The JSONArray is the backend's live table, so setting post_status here changes what the
        // next load returns. The old values are kept in states so they can be restored.
        JSONArray challenges = backend.table("contest_challenges");
        String[] states = new String[challenges.length()];
        try {
            for (int i = 0; i < challenges.length(); i++) {
                states[i] = challenges.getJSONObject(i).getString("post_status");
                challenges.getJSONObject(i).put("post_status", "closed");
            }
            // Reopening the drawer entry reloads the list. A settle is used because the test also
            // checks that the titles are gone, which a wait for text alone could not show.
            main.openNavigation("CONTEST");
            settle();
            assertTrue(screen().contains("No contest is open right now."));
            assertFalse(screen().contains("Street life"));
        } finally {
            // The finally block restores each status even when an assertion fails, so the table is
            // unchanged for later steps.
            for (int i = 0; i < challenges.length(); i++) {
                challenges.getJSONObject(i).put("post_status", states[i]);
            }
        }
    }

    @Test
    public void contestProfileIsSavedAndTheTermsOpen() throws Exception {
        startWithEmail("ravi@example.com");
        // The word "creative" is typed in lower case, but the saved tag is checked as "CREATIVE",
        // so it is upper-cased on the way to the backend.
        takeUpFirstChallenge("creative");
        waitForText("UPLOAD FROM DEVICE");
        JSONObject profile = backend.find("contest_profiles", "email_id", "ravi@example.com");
        assertEquals("1,3", profile.getString("genre"));
        assertEquals("2", profile.getString("camera"));
        assertEquals("CREATIVE", profile.getString("tag"));

        // Popping back to the form checks that the saved profile is loaded back into both spinners
        // and the word field.
        main.getSupportFragmentManager().popBackStack();
        waitFor(() -> shown(R.id.spinnerPhotoGraphGenre).equals("Landscape, Wildlife"));
        assertEquals("D 750", shown(R.id.spinnerPhotoCamera));
        assertEquals("CREATIVE", ((EditText) main.findViewById(R.id.etWord)).getText().toString());

        TextView terms = main.findViewById(R.id.tvtermsConditionContest);
        ((Spanned) terms.getText()).getSpans(0, terms.length(), ClickableSpan.class)[0].onClick(terms);
        // The terms link is the first clickable span in the label. The wait holds until the web
        // view exists and has been given HTML data, whose text is then checked.
        waitFor(() -> main.findViewById(R.id.sitesWebView) != null && shadowOf((WebView) main.findViewById(R.id.sitesWebView)).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf((WebView) main.findViewById(R.id.sitesWebView)).getLastLoadDataWithBaseURL().data.contains("Submit only your own pictures."));
    }

    @Test
    public void contestProfileRefusesMoreThanOneWord() {
        startWithEmail("ravi@example.com");
        // A word with a space is refused with a popup, and the upload step never appears.
        takeUpFirstChallenge("very creative");
        waitFor(() -> dialogText().contains("Please define yourself in one word."));
        assertFalse(screen().contains("UPLOAD FROM DEVICE"));
    }

    @Test
    public void contestProfileOfAnUnknownEmailShowsTheServersMessage() {
        // This email has no contest profile in the backend, so the expected dialog carries the
        // server's own message.
        startWithEmail("nobody@example.com");
        tap("TAKE UP");
        waitFor(() -> dialogText().contains("Please sign in to take up a challenge."));
    }

    @Test
    public void aGuestIsAskedToSignInBeforeTakingUpAChallenge() {
        // With an empty email, and LOGIN_TYPE "0" saved after start and before the tap, the test
        // expects the sign-in prompt instead of the form.
        startWithEmail("");
        MyPreference preference = new MyPreference(context());
        preference.saveStringInPreference("LOGIN_TYPE", "0");
        preference.commitPreference();
        tap("TAKE UP");
        waitFor(() -> dialogText().contains("Please sign in to continue."));
        // Answering yes should start the login activity, which follow checks.
        popupYes();
        follow(main, LoginRegisterActivity.class);
    }

    @Test
    public void submitAContestPhotoFromTheDeviceAndFromMyGallery() throws Exception {
        startWithEmail("ravi@example.com");
        takeUpFirstChallenge("creative");
        tap("UPLOAD FROM DEVICE");
        // UPLOAD FROM DEVICE starts a picker intent. The test answers it with a 4x4 bitmap in the
        // "data" extra.
        Intent pick = shadowOf(main).getNextStartedActivity();
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
        // The upload dialog is recognised by its description field.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialogEditText1) != null);
        uploadWithDescription("Clouds over the lake");
        JSONArray entries = backend.table("contest_entries");
        // The newest entry is the last element of the table. It should carry the first challenge's
        // key and the signed-in email.
        JSONObject entry = entries.getJSONObject(entries.length() - 1);
        assertEquals("C-101", entry.getString("challenge_key"));
        assertEquals("ravi@example.com", entry.getString("email_id"));

        // The second half goes through the form again and picks from the user's own gallery this
        // time.
        main.openNavigation("CONTEST");
        takeUpFirstChallenge("creative");
        tap("UPLOAD FROM MY GALLERY");
        // The gallery popup is held in a private field of the upload fragment, so it is read by
        // reflection from the fragment in R.id.frame. Renaming that field breaks this test.
        Field field = ContestChalengeUploadImage.class.getDeclaredField("popupWindow");
        field.setAccessible(true);
        PopupWindow popup = (PopupWindow) field.get(main.getSupportFragmentManager().findFragmentById(R.id.frame));
        RecyclerView pictures = popup.getContentView().findViewById(R.id.rvGalleryPic);
        waitFor(() -> pictures.getChildCount() > 0);
        touchFirst(pictures);
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialogEditText1) != null);
        // The dialog is cancelled so that the next touch has to open a fresh one.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvUploadCancel).performClick();
        // This time the picture can't be fetched: no upload dialog opens with the earlier one.
        JSONObject picture = backend.find("gallery_pictures", "UserGalleryID", "3");
        // JSONObject.remove returns the old value, which is kept so the row can be restored after
        // the failing fetch.
        Object image = picture.remove("image");
        touchFirst(pictures);
        settle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // With the image back, the same touch opens the dialog again and the upload goes through.
        picture.put("image", image);
        touchFirst(pictures);
        waitFor(() -> ShadowDialog.getLatestDialog().isShowing());
        uploadWithDescription("My old fort picture");
        // entries is the same live array, so its last element is the entry this upload added.
        assertEquals("My old fort picture", entries.getJSONObject(entries.length() - 1).getString("description"));
    }

    /**
     * Sends a down event and, 50 ms later, an up event 5 px inside the first child's top-left
     * corner. This makes the list's touch handling see a tap on that row. The child's left and top
     * are already in the list's coordinates.
     */
    private static void touchFirst(RecyclerView pictures) {
        View first = pictures.getChildAt(0);
        long now = SystemClock.uptimeMillis();
        pictures.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, first.getLeft() + 5, first.getTop() + 5, 0));
        pictures.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, first.getLeft() + 5, first.getTop() + 5, 0));
    }

    private void uploadWithDescription(String description) {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // The first field should be prefilled with the challenge title. After OK, the success
        // popup is confirmed, and the test waits for the home screen's welcome text, where the app
        // lands after a submission.
        assertEquals("Colours of the monsoon", ((EditText) dialog.findViewById(R.id.dialogEditText)).getText().toString());
        ((EditText) dialog.findViewById(R.id.dialogEditText1)).setText(description);
        dialog.findViewById(R.id.tvUploadOk).performClick();
        waitFor(() -> dialogText().contains("Your photo has been submitted"));
        popupYes();
        waitForText("Welcome, Ravi");
    }
}
