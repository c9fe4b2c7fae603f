/*
 * Turns camera images into Rx streams. One observable emits the reader each time a new image is
 * ready. save turns a single image into a downscaled, rotated bitmap plus that bitmap's Base64
 * JPEG text, and the work is deferred until subscription.
 */
package org.dorvorix.core.hardware.camera2

import android.graphics.Bitmap
import android.media.Image
import android.media.ImageReader
import android.util.Base64
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Single
import org.dorvorix.core.utils.BitmapUtils

class ImageSaverRxWrapper {

    companion object {

        /**
         * Width in pixels handed to the scaler for the returned bitmap.
         */
        private const val PREVIEW_PICTURE_WIDTH = 640

        fun save(image: Image, imageRotationAngle: Float): Single<Pair<Bitmap, String>> {
            return Single.fromCallable {
                // use closes the image even if decoding or encoding throws, so the reader can hand
                // out further images.
                image.use {
                    val buffer = image.planes[0].buffer
                    val bytes = ByteArray(buffer.remaining())
                    buffer.get(bytes)
                    val bitmap = BitmapUtils.getInstance().createScaledAndRotatedBitmap(bytes, PREVIEW_PICTURE_WIDTH, imageRotationAngle.toInt())
                    val jpegByteArray = BitmapUtils.getInstance().bitmapToJpegByteArray(bitmap)
                    val base64Picture = Base64.encodeToString(jpegByteArray, Base64.DEFAULT)
                    image.close()
                    Pair(bitmap, base64Picture)
                }
            }
        }

        fun createOnImageAvailableObservable(imageReader: ImageReader): Observable<ImageReader> {
            return Observable.create { emitter: ObservableEmitter<ImageReader> ->
                imageReader.setOnImageAvailableListener({
                    if (!emitter.isDisposed) {
                        emitter.onNext(imageReader)
                    }
                }, null)
                // Disposing the subscription detaches the listener, so the reader stops calling
                // back into a dead emitter.
                emitter.setCancellable {
                    imageReader.setOnImageAvailableListener(null, null)
                }
            }
        }
    }
}
