/*
 * Robolectric tests for a signed-in user's camera and lens registration, profile screen, profile
 * edit, photo upload and password change, run against the backend object from AppTestSupport. Each
 * test adds rows to backend tables, signs in a fresh user with newUser, and opens a screen through
 * the drawer with open. It then taps views and polls with waitFor, using backend.isQuietFor(500)
 * as the sign that a screen's requests have been answered. popup, waitForPopup and clickOk find
 * the app's message dialog by its yes button, read it and dismiss it. Assertions read both views
 * and backend rows, so a UI action and its saved effect are checked together.
 */
package com.belvelia.india;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvelia.india.Activity.LoginRegisterActivity;
import com.belvelia.india.Activity.MainActivity;
import com.belvelia.india.Fragment.AddCameraLensesDashboardFragment;
import com.belvelia.india.Fragment.GalleryPhotoFragment;
import com.belvelia.india.Fragment.HomeFragment;
import com.belvelia.india.Fragment.LoyalityViewPagerFragment;
import com.belvelia.india.Fragment.ProfileEditFragment;
import com.belvelia.india.Fragment.UserPointsFragment;
import com.belvelia.india.Fragment.UserProfilFragment;
import com.belvelia.india.Fragment.WorkshopFragment;
import com.belvelia.india.Utills.MyPreference;

import fr.ganfra.materialspinner.MaterialSpinner;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;
import java.time.Duration;
import java.util.Base64;

/**
 * There is no screen qualifier, so these tests use the default device size.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends AppTestSupport {

    /** A new signed-in user in the stand-in's store, so tests don't share records. */
    private String newUser() throws Exception {
        // nextId returns a fresh emp_id each call, so each test's user, email and rows stay
        // separate from the others.
        String id = String.valueOf(backend.nextId("users", "emp_id"));
        // The tests later read the title and names as the header name, AvlPoint as "You have 350
        // Points", and User_Pass in the password test.
        backend.table("users").put(new JSONObject().put("emp_id", id).put("User_Title", "Ms.").put("User_Fname", "Asha")
                .put("User_Lname", "Rao").put("User_Email", "asha" + id + "@example.com").put("User_Pass", "asha123")
                .put("user_phone", "9876500000").put("User_Dob", "").put("User_Gender", "Female").put("ProfileImage", "")
                .put("AvlPoint", "350").put("pwd_status", "1"));
        // These address fields feed the profile screen and the edit form; the profile test expects
        // the state and city ids to show by name.
        backend.table("user_details").put(new JSONObject().put("emp_id", id).put("User_Address", "5 Hill Road")
                .put("User_Pincode", "400050").put("User_Country", "India").put("State_id", 2).put("City_id", 21));
        // signIn is what makes the screens below act for this user.
        signIn(id, "Asha", "Rao");
        return id;
    }

    private MainActivity open(String row) {
        // Each call builds a new MainActivity and opens the drawer row by its label.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.openNavigation(row);
        // the screen is ready once its requests have been answered
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.frame).getView() != null && backend.isQuietFor(500));
        return main;
    }

    private static void select(MaterialSpinner spinner, String item) {
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (item.equals(String.valueOf(spinner.getAdapter().getItem(i)))) {
                // MaterialSpinner keeps its hint at position 0, so adapter index i is selection i
                // + 1; an item at index 0 becomes selection 1. If the item is absent the wait
                // below never succeeds.
                spinner.setSelection(i + 1);
            }
        }
        waitFor(() -> item.equals(selected(spinner)));
    }

    private static String selected(MaterialSpinner spinner) {
        // String.valueOf turns a missing selection into "null", so comparisons never throw.
        return String.valueOf(spinner.getSelectedItem());
    }

    /** The showing popup of the app (BaseDialogFragment's), not a loader; null when none shows. */
    private static Dialog popup() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Loaders have no yes button, so this check skips them; the first showing match is
            // returned.
            if (dialog.isShowing() && dialog.findViewById(R.id.btnYesPopup) != null) {
                return dialog;
            }
        }
        return null;
    }

    private static void waitForPopup(String message) {
        // Matching is by substring, so "saved" matches any save message that contains it.
        waitFor(() -> popup() != null && texts(popup().getWindow().getDecorView()).contains(message));
    }

    private static void clickOk() {
        // Assumes a popup is showing, as the preceding waitForPopup makes sure.
        popup().findViewById(R.id.btnYesPopup).performClick();
    }

    /** Lets a view lay out, as it would before a user can tap it. */
    private static void settle(View view) {
        waitFor(() -> {
            // Each poll advances the clock by 20 ms so posted layout passes can run. The loop ends
            // when no further layout is pending.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return view.isLaidOut() && !view.isLayoutRequested();
        });
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void recordMyCameraValidatesSerialAndTurnsButtonToUpdate() throws Exception {
        // The new user has no saved camera, so the dashboard starts in add mode.
        newUser();
        MainActivity main = open("CAMERA/LENSES");
        TextView add = main.findViewById(R.id.tvAddFirstCamera);
        // The button reads "Add" only after the dashboard has filled in the user's data.
        waitFor(() -> add.getText().toString().equals("Add"));
        // Answering yes to both questions reveals the camera spinner and serial fields, which are
        // settled before the first tap.
        main.findViewById(R.id.radioBtnNikonUserYes).performClick();
        main.findViewById(R.id.radiobtnBoughtNikonCameraYes).performClick();
        settle(main.findViewById(R.id.spinnerCamera));
        add.performClick();
        // With no model chosen, the save is refused at once with an error on the spinner.
        assertEquals("Select camera !", ((MaterialSpinner) main.findViewById(R.id.spinnerCamera)).getError().toString());
        select((MaterialSpinner) main.findViewById(R.id.spinnerCamera), "Z6");
        EditText serial = main.findViewById(R.id.etCameraSerialNo);
        serial.setText("3500001");
        // The serial check runs against the backend, so its error arrives later and must be
        // polled.
        waitFor(() -> serial.getError() != null);
        assertEquals("This serial no is not valid for the selected camera.", serial.getError().toString());
        // The old error is cleared so that the later null check reflects only the new serial.
        serial.setError(null);
        serial.setText("6000001");
        ((EditText) main.findViewById(R.id.etCameraDateOfPurchase)).setText("05/03/2021");
        ((EditText) main.findViewById(R.id.etPurchaseFrom)).setText("City Cameras");
        add.performClick();
        waitForPopup("saved");
        assertEquals(null, serial.getError());
        clickOk();
        // After a save the same button becomes UPDATE and "add new" appears. The form keeps the
        // saved serial and model.
        waitFor(() -> ((TextView) main.findViewById(R.id.tvAddFirstCamera)).getText().toString().equals("UPDATE"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tvAddNew).getVisibility());
        assertEquals("6000001", ((EditText) main.findViewById(R.id.etCameraSerialNo)).getText().toString());
        assertEquals("Z6", selected(main.findViewById(R.id.spinnerCamera)));
    }

    /** A user whose D3500 is saved opens CAMERA/LENSES and taps ADD ANOTHER CAMERA. */
    private MainActivity addAnotherToSavedCamera() throws Exception {
        String id = newUser();
        // One saved camera, with an empty extra-camera list, puts the dashboard into update mode
        // with "add new" shown.
        backend.table("user_cameras").put(new JSONObject().put("emp_id", id).put("nk_user", "Yes").put("marketed_user", "Yes")
                .put("camera_no", "D3500").put("sr_no", "3500002").put("OtherCamera", "").put("StorePurchasefrom", "City Cameras")
                .put("DOP", "2021-03-05T00:00:00").put("OthercamraList", new JSONArray()));
        MainActivity main = open("CAMERA/LENSES");
        View addNew = main.findViewById(R.id.tvAddNew);
        waitFor(() -> addNew.getVisibility() == View.VISIBLE);
        addNew.performClick();
        return main;
    }

    @Test
    public void addAnotherCameraShowsItInTheList() throws Exception {
        MainActivity main = addAnotherToSavedCamera();
        // The add-camera dialog is the latest dialog opened by the "add new" tap.
        Dialog popup = ShadowDialog.getLatestDialog();
        select((MaterialSpinner) popup.findViewById(R.id.spinnerPopupCamera), "D7500");
        ((EditText) popup.findViewById(R.id.etPopupCameraSerialNo)).setText("7500001");
        popup.findViewById(R.id.tvAddCameraOk).performClick();
        waitForPopup("Your camera has been added.");
        clickOk();
        // The new camera appears in the list as its model followed by its serial.
        waitFor(() -> texts(main.getWindow().getDecorView()).contains("D7500\n7500001"));
    }

    @Test
    public void cancellingAnotherCameraLeavesUpdateWithTheShownCamera() throws Exception {
        MainActivity main = addAnotherToSavedCamera();
        Dialog popup = ShadowDialog.getLatestDialog();
        select((MaterialSpinner) popup.findViewById(R.id.spinnerPopupCamera), "Z6");
        // Cancelling the dialog after picking another model must not change the main form. Its
        // button still saves the camera that was already shown.
        popup.findViewById(R.id.tvAddCameraCancel).performClick();
        main.findViewById(R.id.tvAddFirstCamera).performClick();
        waitForPopup("saved");
    }

    @Test
    public void addingOfflineBeforeTheListsLoadAsksForACameraAndALens() throws Exception {
        newUser();
        // A null active network makes the app treat the device as offline, so the model and lens
        // lists are never loaded.
        shadowOf((ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity main = open("CAMERA/LENSES");
        main.findViewById(R.id.radioBtnNikonUserYes).performClick();
        main.findViewById(R.id.radiobtnBoughtNikonCameraYes).performClick();
        settle(main.findViewById(R.id.spinnerCamera));
        main.findViewById(R.id.tvAddFirstCamera).performClick();
        // String.valueOf keeps a missing error readable in the failure message instead of
        // throwing.
        assertEquals("Select camera !", String.valueOf(((MaterialSpinner) main.findViewById(R.id.spinnerCamera)).getError()));
        main.findViewById(R.id.tvAddFirstLences).performClick();
        assertEquals("Select Lenses !", String.valueOf(((MaterialSpinner) main.findViewById(R.id.spinnerLens)).getError()));
    }

    @Test
    public void mySavedSerialIsNotFlaggedButAnotherUsersIsRefused() throws Exception {
        String id = newUser();
        // The first row gives another user's camera the first serial, and the second gives this
        // user a camera with the second serial.
        backend.table("user_cameras").put(new JSONObject().put("emp_id", "1").put("sr_no", "3500001").put("OthercamraList", new JSONArray()))
                .put(new JSONObject().put("emp_id", id).put("nk_user", "Yes").put("marketed_user", "Yes").put("camera_no", "D3500")
                        .put("sr_no", "3500002").put("OtherCamera", "").put("StorePurchasefrom", "City Cameras")
                        .put("DOP", "2021-03-05T00:00:00").put("OthercamraList", new JSONArray()));
        MainActivity main = open("CAMERA/LENSES");
        EditText serial = main.findViewById(R.id.etCameraSerialNo);
        // The user's own saved serial is filled in and, once its check has finished, carries no
        // error.
        waitFor(() -> serial.getText().toString().equals("3500002") && backend.isQuietFor(500));
        assertEquals(null, serial.getError());
        serial.setText("3500001");
        // Waiting for quiet lets the serial check for the other user's number finish before
        // saving.
        waitFor(() -> backend.isQuietFor(500));
        main.findViewById(R.id.tvAddFirstCamera).performClick();
        waitForPopup("This serial no is already registered.");
    }

    private int storedCardWidth(String id) throws Exception {
        // The saved card is stored as Base64 image bytes; its width identifies which bitmap was
        // uploaded.
        byte[] card = Base64.getDecoder().decode(backend.find("user_lenses", "emp_id", id).getString("card"));
        return BitmapFactory.decodeByteArray(card, 0, card.length).getWidth();
    }

    @Test
    public void registerLensWithWarrantyCardThenEditItFromItsRow() throws Exception {
        String id = newUser();
        MainActivity main = open("CAMERA/LENSES");
        MaterialSpinner lenses = main.findViewById(R.id.spinnerLens);
        // Two lens entries must be loaded before one can be chosen.
        waitFor(() -> lenses.getAdapter() != null && lenses.getAdapter().getCount() == 2);
        select(lenses, "AF-S 50mm f/1.8G");
        ((EditText) main.findViewById(R.id.etLencesSerialNo)).setText("LN-1001");
        main.findViewById(R.id.tvBrowseWarranty).performClick();
        Bitmap card = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        card.eraseColor(Color.BLUE);
        // The image picker is answered with a 40 x 30 bitmap in the "data" extra, which the app
        // reads as the card.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("data", card));
        // The card field then shows a generated name starting with "WarrentCard".
        assertTrue(((EditText) main.findViewById(R.id.etLensesWarrentyCard)).getText().toString().startsWith("WarrentCard"));
        main.findViewById(R.id.tvAddFirstLences).performClick();
        waitForPopup("Your lens details have been saved.");
        clickOk();
        waitFor(() -> texts(main.getWindow().getDecorView()).contains("AF-S 50mm f/1.8G\nLN-1001\nAwaiting approval\nEDIT"));
        // The stored card is 40 wide, so it is the bitmap that was picked.
        assertEquals(40, storedCardWidth(id));

        // A card picked in an edit that is then cancelled is not sent by the next edit.
        RecyclerView list = main.findViewById(R.id.rvLences);
        list.getChildAt(0).findViewById(R.id.tvLenseEdit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvBrowseWarrantyPopup).performClick();
        // A 30 x 20 card is picked inside an edit that is then cancelled.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888)));
        ShadowDialog.getLatestDialog().findViewById(R.id.tvEditLenseCancel).performClick();

        // Edit from the row: the lens is preselected, the card kept, the serial changed.
        list.getChildAt(0).findViewById(R.id.tvLenseEdit).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        waitFor(() -> "AF-S 50mm f/1.8G".equals(selected(popup.findViewById(R.id.spinnerLensPopup))));
        EditText serial = popup.findViewById(R.id.etLencesSerialNoPopup);
        assertEquals("LN-1001", serial.getText().toString());
        serial.setText("LN-1002");
        popup.findViewById(R.id.tvEditLenseOk).performClick();
        waitForPopup("Your lens details have been saved.");
        clickOk();
        waitFor(() -> texts(main.getWindow().getDecorView()).contains("AF-S 50mm f/1.8G\nLN-1002"));
        // The width is still 40, so the 30-wide card from the cancelled edit was not uploaded.
        assertEquals(40, storedCardWidth(id));
        // One row means the edit updated the lens row instead of adding a second one.
        assertEquals(1, countRows("user_lenses", id));
    }

    @Test
    public void addingFromAnotherScreenReturnsThere() throws Exception {
        newUser();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Bundle args = new Bundle();
        // The FROM_BACKSTACK argument makes a successful save return to the previous screen
        // instead of staying on the dashboard.
        args.putString("FROM_BACKSTACK", "1");
        AddCameraLensesDashboardFragment dashboard = new AddCameraLensesDashboardFragment();
        dashboard.setArguments(args);
        // The dashboard is pushed on the back stack directly, not opened from the drawer.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.frame, dashboard).addToBackStack(null).commit();
        TextView add = waitForView(main, R.id.tvAddFirstCamera);
        waitFor(() -> add.getText().toString().equals("Add"));
        ((EditText) main.findViewById(R.id.etCameraModel)).setText("Old film camera");
        add.performClick();
        waitForPopup("saved");
        clickOk();
        // Confirming the message pops back to HomeFragment.
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof HomeFragment);
    }

    @Test
    public void myProfileFromTheHeaderShowsServerDetailsAndItsLinksOpenTheirScreens() throws Exception {
        String id = newUser();
        // Two gallery pictures with ids 9000 and 19000 above the user's id. For id 7 the second is
        // 19007, which is the request awaited below.
        backend.table("gallery_pictures").put(new JSONObject().put("option", "user").put("emp_id", id)
                .put("UserGalleryID", 9000 + Integer.parseInt(id)).put("GalleryMasterId", 1).put("Gallery_Title", "Sunset"))
                .put(new JSONObject().put("option", "user").put("emp_id", id)
                .put("UserGalleryID", 19000 + Integer.parseInt(id)).put("GalleryMasterId", 1).put("Gallery_Title", "River"));
        // The contest profile is matched by email, so the same email is stored in preferences
        // below.
        backend.table("contest_profiles").put(new JSONObject().put("email_id", "asha" + id + "@example.com")
                .put("genre", "Wildlife").put("camera", "Z6").put("tag", "Explorer"));
        MyPreference preference = new MyPreference(context());
        preference.saveStringInPreference("EMPLOYEE_EMAIL_ID", "asha" + id + "@example.com");
        preference.commitPreference();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // both thumbnails of a two-picture gallery are fetched
        waitForImageRequest(MainActivity.tvUserName::performClick, backend.getBaseUrl() + "api/GalleryImage?id=" + (19000 + Integer.parseInt(id)));
        TextView points = waitForView(main, R.id.tvUserPoints);
        waitFor(() -> points.getText().toString().equals("You have 350 Points KNOW MORE"));
        String shown = texts(main.findViewById(R.id.cordianteUserProfile));
        assertTrue(shown, shown.contains("Ms. Asha Rao\n") && shown.contains("Mumbai") && shown.contains("Maharashtra") && shown.contains("5 Hill Road"));
        assertEquals("Ms. Asha Rao", MainActivity.tvUserName.getText().toString());
        waitFor(() -> main.findViewById(R.id.llGallery).getVisibility() == View.VISIBLE);
        // The tag is shown in upper case.
        waitFor(() -> ((TextView) main.findViewById(R.id.tvWord)).getText().toString().equals("EXPLORER"));
        assertEquals("Wildlife", ((TextView) main.findViewById(R.id.tvPhotographyGenre)).getText().toString());
        // Each link opens its screen and then returns to the profile.
        assertOpens(main, R.id.tvUserPoints, UserPointsFragment.class);
        assertOpens(main, R.id.tvRedeemWorkshop, WorkshopFragment.class);
        assertOpens(main, R.id.tvRedeemGoodies, LoyalityViewPagerFragment.class);
        assertOpens(main, R.id.imgProfileGalleryMore, GalleryPhotoFragment.class);
        assertOpens(main, R.id.tvEditProfile, ProfileEditFragment.class);
    }

    @Test
    public void editProfileFromMyProfileRefusesAnEmptyNameThenSavesStateCityAndName() throws Exception {
        String id = newUser();
        MainActivity main = open("MY PROFILE");
        waitFor(() -> MainActivity.tvUserName.getText().toString().equals("Ms. Asha Rao"));
        main.findViewById(R.id.tvEditProfile).performClick();
        EditText first = waitForView(main, R.id.etEditProfileFirstName);
        MaterialSpinner state = main.findViewById(R.id.spinnerEditProfileState);
        MaterialSpinner city = main.findViewById(R.id.spinnerEditProfileCity);
        // The form has loaded once the first name and the saved city are filled in.
        waitFor(() -> first.getText().toString().equals("Asha") && "Mumbai".equals(selected(city)));
        assertEquals("Maharashtra", selected(state));
        // the state's selection may fetch its cities once more: choose after the form has settled
        waitFor(() -> backend.isQuietFor(500));
        select(city, "Pune");
        ((EditText) main.findViewById(R.id.etEditProfileDOB)).setText("14/05/1990");
        // An empty first name is refused at once with an error on the field, before anything is
        // sent.
        first.setText("");
        main.findViewById(R.id.tvEditProfileSubmit).performClick();
        assertEquals("Enter first name !", first.getError().toString());
        first.setText("Asha");
        ((EditText) main.findViewById(R.id.etEditProfileLastName)).setText("Rao Sharma");
        main.findViewById(R.id.tvEditProfileSubmit).performClick();
        waitForPopup("Your profile has been updated.");
        clickOk();
        waitFor(() -> MainActivity.tvUserName.getText().toString().equals("Ms. Asha Rao Sharma"));
        waitFor(() -> main.findViewById(R.id.tvCity) != null && ((TextView) main.findViewById(R.id.tvCity)).getText().toString().equals("Pune"));
        assertEquals("14/05/1990", ((TextView) main.findViewById(R.id.tvDob)).getText().toString());
        // The form's day/month date is stored by the backend as month/day, so the date 14/05/1990
        // becomes 05/14/1990.
        assertEquals("05/14/1990", backend.find("users", "emp_id", id).getString("User_Dob"));
    }

    @Test
    public void changeProfilePhotoCropsUploadsAndShowsIt() throws Exception {
        String id = newUser();
        MainActivity main = open("MY PROFILE");
        waitFor(() -> MainActivity.tvUserName.getText().toString().equals("Ms. Asha Rao"));
        main.findViewById(R.id.tvEditProfile).performClick();
        EditText first = waitForView(main, R.id.etEditProfileFirstName);
        waitFor(() -> first.getText().toString().equals("Asha"));
        main.findViewById(R.id.tvEditProfileUploadPhote).performClick();
        // The photo button requests permissions, and the request is answered with one grant per
        // requested permission.
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Bitmap photo = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        // The camera result carries a 60 x 80 bitmap, and the crop dialog's OK uploads it.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("data", photo));
        ShadowDialog.getLatestDialog().findViewById(R.id.tvCropOk).performClick();
        waitForPopup("Your profile photo has been updated.");
        String url = backend.find("users", "emp_id", id).getString("ProfileImage");
        byte[] served = new URL(url).openStream().readAllBytes();
        // The image served at the saved URL is still 60 wide.
        assertEquals(60, BitmapFactory.decodeByteArray(served, 0, served.length).getWidth());
        clickOk();
        // After OK the new URL is also stored in preferences, and the profile screen stays in
        // front.
        waitFor(() -> url.equals(new MyPreference(context()).getStringFromPreference("EMPLOYEE_USER_PROFILE", "")));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof UserProfilFragment);
    }

    @Test
    public void changePasswordRefusesAWrongOldOneThenLogsOutToTheLoginScreen() throws Exception {
        String id = newUser();
        MyPreference preference = new MyPreference(context());
        // This status makes the change-password link visible, as the next check confirms.
        preference.saveStringInPreference("EMPLOYEE_USER_PASSOWRD_STATUS", "1");
        preference.commitPreference();
        MainActivity main = open("EDIT PROFILE");
        View change = waitForView(main, R.id.tvChangePassword);
        assertEquals(View.VISIBLE, change.getVisibility());
        changePassword(change, "wrong12");
        waitForPopup("Your old password is not correct.");
        clickOk();
        // A wrong old password leaves the stored password unchanged.
        assertEquals("asha123", backend.find("users", "emp_id", id).getString("User_Pass"));
        changePassword(change, "asha123");
        waitForPopup("Your password has been changed.");
        clickOk();
        assertEquals("newpass1", backend.find("users", "emp_id", id).getString("User_Pass"));
        // The "x" default tells an emptied id apart from a missing one. A successful change signs
        // the user out by clearing EMPLOYEE_ID.
        assertEquals("", new MyPreference(context()).getStringFromPreference("EMPLOYEE_ID", "x"));
        // The login screen is started and the main activity finishes.
        follow(main, LoginRegisterActivity.class);
        assertTrue(main.isFinishing());
    }

    private static void changePassword(View change, String old) {
        change.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etOldPassword)).setText(old);
        ((EditText) dialog.findViewById(R.id.etNewPassword)).setText("newpass1");
        ((EditText) dialog.findViewById(R.id.etCOnfirmNewPassword)).setText("newpass1");
        // The new password and its confirmation always match, so only the old password decides the
        // outcome.
        dialog.findViewById(R.id.btnChangePasswordYesPopup).performClick();
    }

    /** Taps a profile link, checks the screen it opens, and goes back to the profile. */
    private void assertOpens(MainActivity main, int link, Class<?> screen) {
        waitForView(main, link).performClick();
        // leaves the screen once its requests have been answered, as a user would
        waitFor(() -> screen.isInstance(main.getSupportFragmentManager().findFragmentById(R.id.frame)) && backend.isQuietFor(500));
        // The immediate pop runs synchronously, so the profile fragment is restored before the
        // wait starts.
        main.getSupportFragmentManager().popBackStackImmediate();
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof UserProfilFragment);
    }

    private int countRows(String table, String id) throws Exception {
        int n = 0;
        for (int i = 0; i < backend.table(table).length(); i++) {
            // Counts rows whose emp_id equals the given id; getString throws if a row has no
            // emp_id.
            n += backend.table(table).getJSONObject(i).getString("emp_id").equals(id) ? 1 : 0;
        }
        return n;
    }

    private static <T extends View> T waitForView(MainActivity main, int id) {
        // findViewById is called again after the wait, so the return value is the view that is now
        // attached.
        waitFor(() -> main.findViewById(id) != null);
        return main.findViewById(id);
    }
}
