/*
 * Exercises the gallery screens of the main activity: the pro, user and mentor album menus, album
 * picture lists, picture details with like, comment, share and zoom, the guest sign-in prompt, the
 * weekly upload form with its four-a-week limit and delete, and a workshop level's albums. Tests
 * reach screens from the drawer, or through openMyGallery and open for screens the profile and
 * workshop areas open, passing the bundle keys those callers pass. Test data lives in the
 * backend's JSON tables. addThisWeek appends a user and this week's pictures, and several tests
 * add or remove rows mid-test to change what the next load returns.
 */
package com.belvelia.india;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belvelia.india.Activity.LoginRegisterActivity;
import com.belvelia.india.Activity.MainActivity;
import com.belvelia.india.Fragment.GalleryPhotoFragment;
import com.belvelia.india.Fragment.GalleryWorkshopCategoryFragment;
import com.belvelia.india.Utills.MyPreference;
import com.belvelia.india.Utills.TouchImageView;

import fr.ganfra.materialspinner.MaterialSpinner;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest extends GalleryTestSupport {

    /**
     * Arguments for the signed-in user's own gallery: category 0, gallery 1, type "user" and
     * profile type 1. The tests expect these to show the MY GALLERY title and the ADD PICTURE
     * button.
     */
    private void openMyGallery() {
        Bundle args = new Bundle();
        args.putInt("GALLERY_CAT_ID", 0);
        args.putInt("GALLERY_ID", 1);
        args.putString("CAT_TYPE", "user");
        args.putInt("USER_PROFILE_TYPE", 1);
        open(new GalleryPhotoFragment(), args);
    }

    /**
     * Adapter item i is selected as spinner position i + 1, because the spinner's position 0 holds
     * its hint. For example, an item at adapter index 0 is selected as 1. Every matching item is
     * selected, so the last match wins, and a name with no match changes nothing.
     */
    private void choose(int spinner, String item) {
        MaterialSpinner view = main.findViewById(spinner);
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            if (item.equals(String.valueOf(view.getAdapter().getItem(i)))) {
                view.setSelection(i + 1);
            }
        }
        waitFor(() -> true);
    }

    /**
     * Appends the user row and count pictures in gallery 3, uploaded now, with ids from
     * backend.nextId. The picture at i == 1 gets ApprovedorReject 2 and the others 0. With count 4
     * the form lists them as Pending, Rejected, Pending, Pending. Each call appends the user row
     * again.
     */
    private void addThisWeek(String userId, int count) throws Exception {
        backend.table("users").put(new JSONObject().put("emp_id", userId).put("User_Fname", "Meera").put("User_Lname", "Das"));
        for (int i = 0; i < count; i++) {
            backend.table("gallery_pictures").put(new JSONObject().put("UserGalleryID", backend.nextId("gallery_pictures", "UserGalleryID"))
                    .put("GalleryMasterId", 3).put("option", "user").put("emp_id", userId).put("Gallery_Title", "Week " + i)
                    .put("ApprovedorReject", i == 1 ? 2 : 0).put("UploadedOn", System.currentTimeMillis()));
        }
    }

    @Test
    public void galleryMenuShowsTheProUserAndMentorAlbums() {
        start("1").openNavigation("GALLERY");
        tap("USER\nGALLERY");
        waitForText("Travel");
        assertTrue(screen().contains("USER GALLERY"));
        assertTrue(screen().contains("Landscapes") && screen().contains("Wildlife"));
        // Album tiles show their name and picture count on two lines, here 2 pictures for
        // Landscapes.
        assertTrue(screen().contains("Landscapes\n2 Pics"));

        // The pro tab's view is let go two pages away and rebuilt from its kept answer.
        ViewPager pages = main.findViewById(R.id.viewpager);
        // setCurrentItem with smoothScroll false jumps straight to the page. Going to page 2 and
        // back lets the pager drop and rebuild page 0's view.
        pages.setCurrentItem(2, false);
        waitFor(() -> true);
        pages.setCurrentItem(0, false);
        waitFor(() -> true);
        assertTrue(screen().contains("PRO GALLERY\nLandscapes"));
    }

    @Test
    public void anAlbumShowsItsPicturesAndMyGalleryOffersUpload() throws Exception {
        start("1").openNavigation("GALLERY");
        tap("PRO\nGALLERY");
        tap("Landscapes");
        waitForText("Fishing boats at dawn");
        assertTrue(screen().contains("Monsoon over the ghats"));
        // A pro album is not the user's own, so no upload button is expected.
        assertFalse(screen().contains("ADD PICTURE"));

        // A broken row in the album makes the server fail the next load.
        backend.table("gallery_pictures").put(new JSONObject().put("GalleryMasterId", 1).put("option", "pro").put("ApprovedorReject", 1));
        main.onBackPressed();
        tap("Landscapes");
        waitForText("No Pic Available");

        // The broken row stays in the table. The user's own gallery is a different album, so it
        // still loads.
        openMyGallery();
        waitForText("Old fort gate");
        // MainActivity.tv_title is a static view, read directly to check the toolbar title.
        assertEquals("MY GALLERY", MainActivity.tv_title.getText().toString());
        assertTrue(screen().contains("ADD PICTURE"));
    }

    @Test
    public void pictureDetailsLikeCommentShareAndZoom() throws Exception {
        start("1").openNavigation("GALLERY");
        tap("PRO\nGALLERY");
        tap("Landscapes");
        tap("Monsoon over the ghats");
        // The details start with one like and the button reading Unlike. So the first tap drops
        // the count to 0 and the second raises it back to 1.
        waitForText("1 Likes this");
        assertTrue(screen().contains("Anil Mehta") && screen().contains("24-70mm f/4,") && screen().contains("0 Comments"));

        tap("Unlike");
        waitForText("0 Likes this");
        tap("Like");
        waitForText("1 Likes this");
        assertTrue(screen().contains("Unlike\n"));

        // An empty comment only shows a toast. The count is checked again after a real comment is
        // sent.
        tap("Submit");
        assertEquals("Please enter comment", ShadowToast.getTextOfLatestToast());
        ((EditText) main.findViewById(R.id.etComment)).setText("Lovely light");
        tap("Submit");
        waitForText("1 Comments");
        assertTrue(screen().contains("Ravi\nLovely light"));

        tap("Share");
        // Sharing goes through a chooser, so the ACTION_SEND intent is the chooser's EXTRA_INTENT.
        // Its text carries a link with picture id 1.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("GalleryImage?id=1"));

        main.findViewById(R.id.ivPicBanner).performClick();
        TouchImageView zoom = ShadowDialog.getLatestDialog().findViewById(R.id.ivLargeImageView);
        // The wait holds until the zoom view has its image and a laid-out size, since fitting
        // depends on both.
        waitFor(() -> zoom.getDrawable() != null && zoom.getWidth() > 0);
        // Once fitted, the picture is centred, and its shorter side matches the view's shorter
        // side, within a pixel.
        RectF fitted = shown(zoom);
        assertEquals(zoom.getWidth() / 2f, fitted.centerX(), 1);
        assertEquals(zoom.getHeight() / 2f, fitted.centerY(), 1);
        assertEquals(Math.min(zoom.getWidth(), zoom.getHeight()), Math.min(fitted.width(), fitted.height()), 1);
        // A zoom by 10 around the centre is expected to give only four times the fitted width, so
        // the view stops zooming at 4x.
        zoom.zoomBy(10, zoom.getWidth() / 2f, zoom.getHeight() / 2f);
        assertEquals(fitted.width() * 4, shown(zoom).width(), 1);

        // A picture kept at a secure address is fetched from that address.
        backend.find("gallery_pictures", "UserGalleryID", "1").put("Gallery_Big_Img", "https://images.example/monsoon.png");
        ShadowDialog.getLatestDialog().dismiss();
        main.onBackPressed();
        // waitForImageRequest checks that the tap leads to a request for the new https address.
        waitForImageRequest(() -> tap("Monsoon over the ghats"), "https://images.example/monsoon.png");
    }

    /** Where the zoom view draws its picture. */
    private static RectF shown(TouchImageView zoom) {
        // Maps the drawable's own bounds through the image matrix, which gives where it lands on
        // screen. For a 100x50 drawable scaled by 2 and moved 10 px right, the result is (10, 0,
        // 210, 100).
        RectF picture = new RectF(0, 0, zoom.getDrawable().getIntrinsicWidth(), zoom.getDrawable().getIntrinsicHeight());
        zoom.getImageMatrix().mapRect(picture);
        return picture;
    }

    @Test
    public void aGuestIsAskedToSignInBeforePictureDetails() {
        start("1");
        MyPreference preference = new MyPreference(context());
        // Clearing EMPLOYEE_ID and setting LOGIN_TYPE "0" after start makes the user a guest.
        // Opening a mentor picture should then ask them to sign in.
        preference.saveStringInPreference("EMPLOYEE_ID", "");
        preference.saveStringInPreference("LOGIN_TYPE", "0");
        preference.commitPreference();
        main.openNavigation("GALLERY");
        tap("MENTOR\nGALLERY");
        tap("Wildlife");
        tap("Tiger at the water hole");
        waitFor(() -> dialogText().contains("Please sign in to continue."));
        popupYes();
        follow(main, LoginRegisterActivity.class);
    }

    @Test
    public void aUserWithoutPicturesUploadsTheFirstFromTheProfile() throws Exception {
        // With count 0 only the user row is added, so user 502 exists with no pictures.
        addThisWeek("502", 0);
        start("502").openNavigation("MY PROFILE");
        waitFor(() -> main.findViewById(R.id.llGallery) != null && main.findViewById(R.id.llGallery).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.imgProfileGalleryMore).performClick();
        tap("ADD PICTURE");
        // With no uploads this week, the form offers four.
        waitForText("You can add 4 more images in this week");
        choose(R.id.spinnerChooseAlbum, "Nature");
        tap("Browse");
        // Browse asks for permissions. The test grants exactly what was asked and reports two
        // grants back, matching a request for two permissions.
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        shadowOf(main.getApplication()).grantPermissions(asked.requestedPermissions);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Intent pick = shadowOf(main).getNextStartedActivity();
        Intent picked = new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        // The picker is answered with a 4x4 bitmap. The wait holds until the form has filled in
        // the image name field.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, picked);
        waitFor(() -> !((EditText) main.findViewById(R.id.etUploadImageName)).getText().toString().isEmpty());

        tap("SUBMIT");
        // A submit without a description stops at a popup before any of the other fields are
        // checked.
        waitFor(() -> dialogText().contains("Please Enter Image Description !"));
        popupYes();
        ((EditText) main.findViewById(R.id.etImageDescription)).setText("Lotus pond");
        choose(R.id.spinnerSelectCamera, "D 750");
        choose(R.id.spinnerSelectLens, "50mm f/1.8");
        choose(R.id.spinnerSelectAperture, "f/8");
        choose(R.id.spinnerShutterSpeed, "1/250");
        choose(R.id.spinnerChooseIso, "400");
        // Four pictures dated now are added only after the form is filled. This makes the next
        // submit exceed the weekly count, so the limit is checked when the form is sent, not only
        // when it opens.
        addThisWeek("502", 4);
        tap("SUBMIT");
        waitFor(() -> dialogText().contains("You can't upload more than four images in a week."));
        popupYes();
        // After the refusal the submit button stays clickable, so the same form can be sent again.
        assertTrue(main.findViewById(R.id.tvImageSubmit).isClickable());
        // The four are deleted from another device; the same form is sent again.
        for (int i = 0; i < 4; i++) {
            // put appends at the end, so removing the last four rows removes exactly the pictures
            // just added.
            backend.table("gallery_pictures").remove(backend.table("gallery_pictures").length() - 1);
        }
        tap("SUBMIT");
        waitFor(() -> dialogText().contains("uploaded"));
        popupYes();
        // One upload this week leaves three, and the new picture shows as Pending.
        waitForText("You can add 3 more images in this week");
        assertTrue(screen().contains("Pending"));

        main.openNavigation("MY PROFILE");
        // Back on the profile, the first thumbnail shows the new picture once the loading bar is
        // gone. Its details list the lens, camera and ISO picked.
        waitFor(() -> main.findViewById(R.id.progress1) != null && main.findViewById(R.id.progress1).getVisibility() == View.GONE);
        assertNotNull(((ImageView) main.findViewById(R.id.imgProfileGallery1)).getDrawable());
        main.findViewById(R.id.imgProfileGalleryMore).performClick();
        waitForText("Lotus pond");
        tap("Lotus pond");
        waitForText("50mm f/1.8,");
        assertTrue(screen().contains("D 750,") && screen().contains("400"));
    }

    @Test
    public void deleteOneOfThisWeeksUploadsAndTheWeeklyLimit() throws Exception {
        addThisWeek("501", 4);
        start("501");
        openMyGallery();
        tap("ADD PICTURE");
        waitForText("You can add no more image in this week");
        // The second of the four is the Rejected one, from addThisWeek's i == 1 rule.
        assertTrue(screen().contains("Pending\nRejected\nPending\nPending"));
        tap("SUBMIT");
        waitFor(() -> dialogText().contains("You can't upload more than four images in a week."));
        popupYes();

        // imgDelete2 deletes that second row: after confirming, one slot is free and Rejected is
        // gone from the list.
        main.findViewById(R.id.imgDelete2).performClick();
        waitFor(() -> dialogText().contains("Are you sure want to delete?"));
        popupYes();
        waitFor(() -> dialogText().contains("Your picture has been deleted."));
        popupYes();
        waitForText("You can add 1 more image in this week");
        assertFalse(screen().contains("Rejected"));
    }

    @Test
    public void aWorkshopLevelsAlbumsOpenTheirPictures() {
        // Opens workshop level 1 as the workshop area would. Only its own album is expected, with
        // no upload button, and its picture details still offer commenting.
        start("1");
        Bundle args = new Bundle();
        args.putInt("LEVEL_ID", 1);
        args.putString("LEVEL_NAME", "Beginner");
        args.putString("LEVEL_IMAGE", "");
        args.putString("CAT_TYPE", "workshop");
        args.putInt("MENTOR_ID", 0);
        open(new GalleryWorkshopCategoryFragment(), args);
        waitForText("Street photography walk");
        assertFalse(screen().contains("Studio lighting") || screen().contains("ADD PICTURE"));
        tap("Street photography walk");
        waitForText("Street portrait");
        tap("Street portrait");
        waitForText("Workshop class");
        assertNotNull(main.findViewById(R.id.tvCommentSubmit));
    }
}
