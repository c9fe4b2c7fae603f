package org.dorvorix.test

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.impl.CameraCaptureSessionImpl
import android.media.Image
import android.media.ImageReader
import android.os.Handler
import android.os.Looper
import android.util.Size
import android.view.Surface
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowCameraCaptureSessionImpl
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.StreamConfigurationMapBuilder
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

/**
 * Stand-in for the device's camera, which Robolectric's device lacks: one front camera whose
 * still captures are a plain grey JPEG picture, delivered to the capture's image reader.
 */
object DeviceCamera {

    /** Adds the front camera to the device. */
    fun install(context: Context) {
        val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_FRONT)
        shadowOf(characteristics).set(CameraCharacteristics.SENSOR_ORIENTATION, 0)
        shadowOf(characteristics).set(
            CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP,
            StreamConfigurationMapBuilder.newBuilder().addOutputSize(HAL_PIXEL_FORMAT_BLOB, SIZE).addOutputSize(SIZE).build()
        )
        shadowOf(context.getSystemService(CameraManager::class.java)).addCamera("1", characteristics)
    }

    private val SIZE = Size(640, 480)

    /** The camera HAL's format of JPEG stills, as the stream configuration lists them. */
    private const val HAL_PIXEL_FORMAT_BLOB = 0x21

    private fun picture(): ByteArray {
        val bitmap = Bitmap.createBitmap(SIZE.width, SIZE.height, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY) }
        return ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
    }

    /** A captured still: the JPEG in one plane. */
    private class Photo(private val jpeg: ByteArray) : Image() {
        override fun getFormat() = ImageFormat.JPEG
        override fun getWidth() = SIZE.width
        override fun getHeight() = SIZE.height
        override fun getTimestamp() = 0L
        override fun getTransform() = 0
        override fun getScalingMode() = 0
        override fun getPlanes(): Array<Plane> = arrayOf(object : Plane() {
            override fun getRowStride() = 0
            override fun getPixelStride() = 0
            override fun getBuffer(): ByteBuffer = ByteBuffer.wrap(jpeg)
        })
        override fun close() {}
    }

    /** The image readers of the app, by the surface the camera writes into. */
    private val readers = HashMap<Surface, Reader>()

    /** The camera's image reader: its surface takes the captures, which wait to be acquired. */
    @Implements(ImageReader::class)
    class Reader {
        @RealObject
        private lateinit var reader: ImageReader
        private val surface = Surface(SurfaceTexture(false))
        private var listener: ImageReader.OnImageAvailableListener? = null
        private var handler: Handler? = null
        private val images = ArrayDeque<Image>()

        @Implementation
        fun getSurface(): Surface = surface.also { readers[it] = this }

        @Implementation
        fun setOnImageAvailableListener(listener: ImageReader.OnImageAvailableListener?, handler: Handler?) {
            this.listener = listener
            this.handler = handler ?: Handler(Looper.myLooper() ?: Looper.getMainLooper())
        }

        @Implementation
        fun acquireLatestImage(): Image? = images.removeLastOrNull().also { images.clear() }

        @Implementation
        fun close() {
            readers.remove(surface)
        }

        fun capture() {
            images.addLast(Photo(picture()))
            val listener = listener ?: return
            handler?.post { listener.onImageAvailable(reader) }
        }
    }

    /** The camera's capture session: a still capture into an image reader gives it a picture. */
    @Implements(CameraCaptureSessionImpl::class)
    class Session : ShadowCameraCaptureSessionImpl() {
        @Implementation
        override fun capture(request: CaptureRequest, callback: CameraCaptureSession.CaptureCallback?, handler: Handler?): Int {
            request.targets.forEach { readers[it]?.capture() }
            return super.capture(request, callback, handler)
        }
    }
}
