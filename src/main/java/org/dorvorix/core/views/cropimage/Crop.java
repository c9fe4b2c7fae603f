package org.dorvorix.core.views.cropimage;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Crops an image with the system crop activity: Crop.of(source, destination).asSquare()
 * .withMaxSize(w, h).start(activity); the result comes back to onActivityResult under
 * {@link #REQUEST_CROP}, and {@link #getOutput} gives the cropped image's uri.
 */
public class Crop {

    public static final int REQUEST_CROP = 6709;
    private static final String CROP_ACTION = "com.android.camera.action.CROP";

    private final Intent cropIntent;

    private Crop(Uri source, Uri destination) {
        cropIntent = new Intent(CROP_ACTION)
                .setDataAndType(source, "image/*")
                .putExtra("crop", "true")
                .putExtra(MediaStore.EXTRA_OUTPUT, destination)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    }

    public static Crop of(Uri source, Uri destination) {
        return new Crop(source, destination);
    }

    public Crop asSquare() {
        cropIntent.putExtra("aspectX", 1).putExtra("aspectY", 1);
        return this;
    }

    public Crop withMaxSize(int width, int height) {
        cropIntent.putExtra("outputX", width).putExtra("outputY", height);
        return this;
    }

    public void start(Activity activity) {
        activity.startActivityForResult(cropIntent, REQUEST_CROP);
    }

    /**
     * The uri the crop activity reports, else the destination given to {@link #of}.
     */
    public static Uri getOutput(Intent result) {
        Uri output = result.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        return output != null ? output : result.getData();
    }
}
