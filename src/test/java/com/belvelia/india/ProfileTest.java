package com.belvelia.india;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvelia.india.Activity.MainActivity;
import com.belvelia.india.Fragment.AddCameraLensesDashboardFragment;
import com.belvelia.india.Fragment.HomeFragment;

import fr.ganfra.materialspinner.MaterialSpinner;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Base64;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends AppTestSupport {

    /** A new signed-in user in the stand-in's store, so tests don't share records. */
    private String newUser() throws Exception {
        String id = String.valueOf(backend.nextId("users", "emp_id"));
        backend.table("users").put(new JSONObject().put("emp_id", id).put("User_Title", "Ms.").put("User_Fname", "Asha")
                .put("User_Lname", "Rao").put("User_Email", "asha" + id + "@example.com").put("User_Pass", "asha123")
                .put("user_phone", "9876500000").put("User_Dob", "").put("User_Gender", "Female").put("ProfileImage", "")
                .put("AvlPoint", "350").put("pwd_status", "1"));
        signIn(id, "Asha", "Rao");
        return id;
    }

    private MainActivity open(String row) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.openNavigation(row);
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.frame).getView() != null);
        return main;
    }

    private static void select(MaterialSpinner spinner, String item) {
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (item.equals(String.valueOf(spinner.getAdapter().getItem(i)))) {
                spinner.setSelection(i);
            }
        }
        waitFor(() -> item.equals(String.valueOf(spinner.getSelectedItem())));
    }

    /** The showing popup of the app (BaseDialogFragment's), not a loader; null when none shows. */
    private static Dialog popup() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.btnYesPopup) != null) {
                return dialog;
            }
        }
        return null;
    }

    private static void waitForPopup(String message) {
        waitFor(() -> popup() != null && texts(popup().getWindow().getDecorView()).contains(message));
    }

    private static void clickOk() {
        popup().findViewById(R.id.btnYesPopup).performClick();
    }

    /** Lets the views lay out, as they would before a user can tap. */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void recordMyCameraValidatesSerialAndTurnsButtonToUpdate() throws Exception {
        newUser();
        MainActivity main = open("CAMERA/LENSES");
        TextView add = main.findViewById(R.id.tvAddFirstCamera);
        waitFor(() -> add.getText().toString().equals("Add"));
        main.findViewById(R.id.radioBtnNikonUserYes).performClick();
        main.findViewById(R.id.radiobtnBoughtNikonCameraYes).performClick();
        settle();
        add.performClick();
        assertEquals("Select camera !", ((MaterialSpinner) main.findViewById(R.id.spinnerCamera)).getError().toString());
        select((MaterialSpinner) main.findViewById(R.id.spinnerCamera), "Z6");
        EditText serial = main.findViewById(R.id.etCameraSerialNo);
        serial.setText("3500001");
        waitFor(() -> serial.getError() != null);
        assertEquals("This serial no is not valid for the selected camera.", serial.getError().toString());
        serial.setError(null);
        serial.setText("6000001");
        ((EditText) main.findViewById(R.id.etCameraDateOfPurchase)).setText("05/03/2021");
        ((EditText) main.findViewById(R.id.etPurchaseFrom)).setText("City Cameras");
        add.performClick();
        waitForPopup("saved");
        assertEquals(null, serial.getError());
        clickOk();
        waitFor(() -> ((TextView) main.findViewById(R.id.tvAddFirstCamera)).getText().toString().equals("UPDATE"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tvAddNew).getVisibility());
        assertEquals("6000001", ((EditText) main.findViewById(R.id.etCameraSerialNo)).getText().toString());
        assertEquals("Z6", String.valueOf(((MaterialSpinner) main.findViewById(R.id.spinnerCamera)).getSelectedItem()));
    }

    @Test
    public void addAnotherCameraShowsItInTheList() throws Exception {
        String id = newUser();
        backend.table("user_cameras").put(new JSONObject().put("emp_id", id).put("nk_user", "Yes").put("marketed_user", "Yes")
                .put("camera_no", "D3500").put("sr_no", "3500002").put("OtherCamera", "").put("StorePurchasefrom", "City Cameras")
                .put("DOP", "2021-03-05T00:00:00").put("OthercamraList", new JSONArray()));
        MainActivity main = open("CAMERA/LENSES");
        View addNew = main.findViewById(R.id.tvAddNew);
        waitFor(() -> addNew.getVisibility() == View.VISIBLE);
        addNew.performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        select((MaterialSpinner) popup.findViewById(R.id.spinnerPopupCamera), "D7500");
        ((EditText) popup.findViewById(R.id.etPopupCameraSerialNo)).setText("7500001");
        popup.findViewById(R.id.tvAddCameraOk).performClick();
        waitForPopup("Your camera has been added.");
        clickOk();
        waitFor(() -> texts(main.getWindow().getDecorView()).contains("D7500\n7500001"));
    }

    @Test
    public void registerLensWithWarrantyCardThenEditItFromItsRow() throws Exception {
        String id = newUser();
        MainActivity main = open("CAMERA/LENSES");
        MaterialSpinner lenses = main.findViewById(R.id.spinnerLens);
        waitFor(() -> lenses.getAdapter() != null && lenses.getAdapter().getCount() == 3);
        select(lenses, "AF-S 50mm f/1.8G");
        ((EditText) main.findViewById(R.id.etLencesSerialNo)).setText("LN-1001");
        main.findViewById(R.id.tvBrowseWarranty).performClick();
        Bitmap card = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        card.eraseColor(Color.BLUE);
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("data", card));
        assertTrue(((EditText) main.findViewById(R.id.etLensesWarrentyCard)).getText().toString().startsWith("WarrentCard"));
        main.findViewById(R.id.tvAddFirstLences).performClick();
        waitForPopup("Your lens details have been saved.");
        clickOk();
        waitFor(() -> texts(main.getWindow().getDecorView()).contains("AF-S 50mm f/1.8G\nLN-1001\nAwaiting approval\nEDIT"));
        JSONObject row = backend.find("user_lenses", "emp_id", id);
        Bitmap stored = BitmapFactory.decodeByteArray(Base64.getDecoder().decode(row.getString("card")), 0, 1000000);
        assertEquals(40, stored.getWidth());

        // Edit from the row: the lens is preselected, the card kept, the serial changed.
        RecyclerView list = main.findViewById(R.id.rvLences);
        list.getChildAt(0).findViewById(R.id.tvLenseEdit).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        waitFor(() -> "AF-S 50mm f/1.8G".equals(String.valueOf(((MaterialSpinner) popup.findViewById(R.id.spinnerLensPopup)).getSelectedItem())));
        EditText serial = popup.findViewById(R.id.etLencesSerialNoPopup);
        assertEquals("LN-1001", serial.getText().toString());
        serial.setText("LN-1002");
        popup.findViewById(R.id.tvEditLenseOk).performClick();
        waitForPopup("Your lens details have been saved.");
        clickOk();
        waitFor(() -> texts(main.getWindow().getDecorView()).contains("AF-S 50mm f/1.8G\nLN-1002"));
        assertEquals(row.getString("card"), backend.find("user_lenses", "emp_id", id).getString("card"));
        assertEquals(1, countRows("user_lenses", id));
    }

    @Test
    public void addingFromAnotherScreenReturnsThere() throws Exception {
        newUser();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Bundle args = new Bundle();
        args.putString("FROM_BACKSTACK", "1");
        AddCameraLensesDashboardFragment dashboard = new AddCameraLensesDashboardFragment();
        dashboard.setArguments(args);
        main.getSupportFragmentManager().beginTransaction().replace(R.id.frame, dashboard).addToBackStack(null).commit();
        TextView add = waitForView(main, R.id.tvAddFirstCamera);
        waitFor(() -> add.getText().toString().equals("Add"));
        ((EditText) main.findViewById(R.id.etCameraModel)).setText("Old film camera");
        add.performClick();
        waitForPopup("saved");
        clickOk();
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof HomeFragment);
    }

    private int countRows(String table, String id) throws Exception {
        int n = 0;
        for (int i = 0; i < backend.table(table).length(); i++) {
            n += backend.table(table).getJSONObject(i).getString("emp_id").equals(id) ? 1 : 0;
        }
        return n;
    }

    private static <T extends View> T waitForView(MainActivity main, int id) {
        waitFor(() -> main.findViewById(id) != null);
        return main.findViewById(id);
    }
}
