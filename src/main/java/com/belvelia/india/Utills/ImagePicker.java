package com.belvelia.india.Utills;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.InputStream;

/**
 * Picks an image from the gallery, or with withCamera = 1 also from the camera, and reads the
 * picked image back as a Bitmap.
 */
public class ImagePicker {

    public static Intent getPickImageIntent(Context context, int withCamera) {
        Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        Intent chooser = Intent.createChooser(pick, "Select picture");
        if (withCamera == 1) {
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{new Intent(MediaStore.ACTION_IMAGE_CAPTURE)});
        }
        return chooser;
    }

    /** The picked image: the gallery's by its Uri, else the camera's thumbnail; null when cancelled. */
    public static Bitmap getImageFromResult(Context context, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null) {
            return null;
        }
        if (data.getData() == null) {
            return (Bitmap) data.getParcelableExtra("data");
        }
        try (InputStream in = context.getContentResolver().openInputStream(data.getData())) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }
}
