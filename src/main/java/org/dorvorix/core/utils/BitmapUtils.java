/*
 * An eagerly created singleton of bitmap helpers for rotating, scaling to a target width, decoding
 * JPEG bytes or Base64 text, and compressing to JPEG. createScaledAndRotatedBitmap first decodes
 * only the image bounds, then picks a power-of-two sample size with calculateInSampleSize, decodes
 * again at that size and passes the result to rotateBitmap. The Base64 variant decodes the text to
 * bytes and delegates to it.
 */
package org.dorvorix.core.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class BitmapUtils {
    private static BitmapUtils instance = new BitmapUtils();

    public static BitmapUtils getInstance() {
        return instance;
    }

    private BitmapUtils(){
    }

    /**
     * createBitmap applies the rotation matrix and sizes the result to fit, so a 90° turn swaps
     * width and height. The final true enables filtering for smoother pixels.
     */
    public Bitmap rotateBitmap(Bitmap bitmap, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public Bitmap resizeBitmap(Bitmap bitmap, int maxSize) {
        int width = maxSize;
        // The width is always maxSize and the height keeps the aspect ratio, so 1000x500 with
        // maxSize 800 gives 800x400. Smaller bitmaps are scaled up.
        int height = maxSize * bitmap.getHeight() / bitmap.getWidth();
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public Bitmap createScaledAndRotatedBitmap(byte[] jpeg, int maxSize, int rotationAngle) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length, options);

        int width = maxSize;
        int height = maxSize * options.outHeight / options.outWidth;

        // The sample size only subsamples by powers of two. The decoded bitmap is not resized
        // exactly to maxSize, and is usually larger than it.
        options.inSampleSize = calculateInSampleSize(options, width, height);
        options.inJustDecodeBounds = false;

        return rotateBitmap(BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length, options), rotationAngle);
    }

    /**
     * Doubles the sample size while both halved dimensions stay above the request, so the decoded
     * image is never smaller than the request on either side. For a 4000x3000 raw image and a
     * request of 800x600, the halves are 2000x1500. The value goes 1→2 (2000>800, 1500>600), then
     * 2→4 (1000>800, 750>600), and stops at 4 (500 is not above 800), decoding to 1000x750.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int rawHeight = options.outHeight;
        final int rawWidth = options.outWidth;
        int inSampleSize = 1;

        if (rawHeight > reqHeight || rawWidth > reqWidth) {
            final int halfHeight = rawHeight / 2;
            final int halfWidth = rawWidth / 2;

            while ((halfHeight / inSampleSize) > reqHeight && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    public Bitmap base64StringToScaledAndRotatedBitmap(String base64String, int maxSize, int rotationAngle) {
        return createScaledAndRotatedBitmap(Base64.decode(base64String, Base64.DEFAULT), maxSize, rotationAngle);
    }

    public Bitmap base64StringToBitmap(String base64String) {
        byte[] decodedString = Base64.decode(base64String, Base64.DEFAULT);
        // BitmapFactory returns null when the decoded bytes are not a readable image.
        return BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
    }

    public byte[] bitmapToJpegByteArray(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // JPEG quality 55 on the 0–100 scale.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 55, byteArrayOutputStream);
        return byteArrayOutputStream.toByteArray();
    }
}
