/*
 * Drives one camera2 device for a screen. onResume starts a background handler thread and opens
 * the camera once the texture surface exists. openCamera picks the lens and the sizes, then
 * asynchronously creates the session that repeats the preview request. One ImageReader receives
 * either JPEG stills from takePhoto or, for the QR scanner, every YUV preview frame, and
 * onImageAvailable turns them into callback calls. The device, session, request builder and reader
 * live in fields that closeCamera clears; onPause and the ON_DESTROY observer run closeCamera
 * before stopping the thread.
 */
package org.dorvorix.core.hardware.camera2

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.ImageFormat
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.media.ImageReader
import android.os.Handler
import android.os.HandlerThread
import android.util.Size
import android.view.Surface
import android.view.TextureView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.google.zxing.BinaryBitmap
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * Shows the preview of one camera in [textureView] and reports to [callback]: photos taken with
 * [takePhoto], or, with [isQrScanner], the text of the first QR code seen in the preview.
 *
 * @param facing CameraCharacteristics.LENS_FACING_* of the camera opened first.
 */
class CameraController(
    private val activity: Activity,
    private val callback: ICameraCallback,
    private var facing: Int,
    private val textureView: AutoFitTextureView,
    private val isQrScanner: Boolean,
    private val lifecycle: Lifecycle
) {

    private val cameraManager = activity.getSystemService(Context.CAMERA_SERVICE) as CameraManager
    private val disposables = CompositeDisposable()
    /**
     * Camera callbacks, preview requests and captures run on this thread's handler; the thread is
     * null between onPause and the next onResume.
     */
    private var backgroundThread: HandlerThread? = null
    private var backgroundHandler: Handler? = null
    private var cameraDevice: CameraDevice? = null
    private var captureSession: CameraCaptureSession? = null
    /**
     * Kept after the session starts so switchFlashlight can change the flash mode and resend the
     * same preview request.
     */
    private var previewRequestBuilder: CaptureRequest.Builder? = null
    private var imageReader: ImageReader? = null
    /**
     * Rotation in degrees of the chosen camera's sensor, passed to ImageSaverRxWrapper.save with
     * each photo.
     */
    private var sensorOrientation = 0
    /**
     * Survives camera switches, because both the preview and the still requests add torch mode
     * whenever it is set.
     */
    private var isFlashlightOn = false
    /**
     * Set once a QR code decodes and never reset, so later frames are dropped and the callback
     * gets at most one code.
     */
    private var isQrProcessed = false

    /**
     * Used when onResume comes before the texture exists, so the camera opens as soon as the
     * surface is ready. Returning true lets the view release the SurfaceTexture itself.
     */
    private val surfaceTextureListener = object : TextureView.SurfaceTextureListener {
        override fun onSurfaceTextureAvailable(texture: SurfaceTexture, width: Int, height: Int) = openCamera()
        override fun onSurfaceTextureSizeChanged(texture: SurfaceTexture, width: Int, height: Int) {}
        override fun onSurfaceTextureDestroyed(texture: SurfaceTexture) = true
        override fun onSurfaceTextureUpdated(texture: SurfaceTexture) {}
    }

    init {
        // The camera is released with the screen at the latest.
        lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) onPause { lifecycle }
        })
    }

    /**
     * The camera opens only while [lifecycleProvider]'s lifecycle is at least created.
     */
    fun onResume(lifecycleProvider: () -> Lifecycle) {
        // Below CREATED, for example DESTROYED, nothing starts, so no thread or camera is started
        // for a destroyed screen.
        if (!lifecycleProvider().currentState.isAtLeast(Lifecycle.State.CREATED)) {
            return
        }
        // The thread must exist first, because openCamera passes its handler to the camera
        // manager.
        startBackgroundThread()
        if (textureView.isAvailable) openCamera() else textureView.surfaceTextureListener = surfaceTextureListener
    }

    fun onPause(lifecycleProvider: () -> Lifecycle) {
        closeCamera()
        stopBackgroundThread()
    }

    fun switchCamera() {
        // Toggles between front and back; any other facing, such as external, becomes front.
        facing = if (facing == CameraCharacteristics.LENS_FACING_FRONT) CameraCharacteristics.LENS_FACING_BACK else CameraCharacteristics.LENS_FACING_FRONT
        // The old session, device and reader are closed first, so openCamera builds a fresh reader
        // sized for the new lens.
        closeCamera()
        openCamera()
    }

    /**
     * @return whether the light is on afterwards.
     */
    fun switchFlashlight(): Boolean {
        isFlashlightOn = !isFlashlightOn
        // Before the preview session exists only the flag changes; createPreviewSession reads the
        // flag when it builds the request.
        val builder = previewRequestBuilder ?: return isFlashlightOn
        builder.set(CaptureRequest.FLASH_MODE, if (isFlashlightOn) CaptureRequest.FLASH_MODE_TORCH else CaptureRequest.FLASH_MODE_OFF)
        repeatPreview()
        return isFlashlightOn
    }

    fun takePhoto() {
        val device = cameraDevice ?: return
        val reader = imageReader ?: return
        try {
            callback.onFocusStarted()
            val request = device.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE).apply {
                addTarget(reader.surface)
                set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE)
                if (isFlashlightOn) set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_TORCH)
            }
            // The capture only fills the reader. The photo reaches the callback through
            // onImageAvailable, which saves it and then calls onFocusFinished and onPhotoTaken.
            captureSession?.capture(request.build(), object : CameraCaptureSession.CaptureCallback() {}, backgroundHandler)
        } catch (e: CameraAccessException) {
            callback.onCameraAccessException()
        }
    }

    @SuppressLint("MissingPermission")
    private fun openCamera() {
        try {
            // Prefers the first camera facing as asked; if none does, the first camera of any
            // facing is used, and with no cameras nothing opens.
            val cameraId = cameraManager.cameraIdList.firstOrNull {
                cameraManager.getCameraCharacteristics(it).get(CameraCharacteristics.LENS_FACING) == facing
            } ?: cameraManager.cameraIdList.firstOrNull() ?: return
            val characteristics = cameraManager.getCameraCharacteristics(cameraId)
            sensorOrientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION) ?: 0
            val map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP) ?: return
            val format = if (isQrScanner) ImageFormat.YUV_420_888 else ImageFormat.JPEG
            // Picks the largest output by pixel count, so 4000x3000 beats 3840x2160; Long keeps
            // the product from overflowing Int.
            val size = map.getOutputSizes(format).maxByOrNull { it.width.toLong() * it.height } ?: return
            // Picks the largest preview size with exactly the capture's proportions, tested by
            // cross-multiplying. For a 4000x3000 capture, 1440x1080 qualifies because 1440*3000
            // equals 1080*4000, while 1920x1080 does not. With no match, the capture size itself
            // is used.
            val previewSize = map.getOutputSizes(SurfaceTexture::class.java)
                .filter { it.width * size.height == it.height * size.width }
                .maxByOrNull { it.width.toLong() * it.height } ?: size
            setAspectRatio(previewSize)
            // The reader holds at most two images, and acquireLatestImage skips older ones. The
            // subscription joins disposables so that closeCamera ends it.
            imageReader = ImageReader.newInstance(size.width, size.height, format, 2).also { reader ->
                disposables.add(
                    ImageSaverRxWrapper.createOnImageAvailableObservable(reader)
                        .subscribe({ onImageAvailable(it) }, { callback.onException(it) })
                )
            }
            cameraManager.openCamera(cameraId, object : CameraDevice.StateCallback() {
                override fun onOpened(camera: CameraDevice) {
                    // The session can be built only now, because it needs the opened device.
                    cameraDevice = camera
                    createPreviewSession(previewSize)
                }

                override fun onDisconnected(camera: CameraDevice) {
                    camera.close()
                    cameraDevice = null
                }

                override fun onError(camera: CameraDevice, error: Int) {
                    camera.close()
                    cameraDevice = null
                    // The error code is mapped by OpenCameraException.Reason.getReason. The
                    // callback is posted to the UI thread because this runs on the background
                    // handler.
                    activity.runOnUiThread { callback.onCameraOpenException(OpenCameraException.Reason.getReason(error)) }
                }
            }, backgroundHandler)
        } catch (e: CameraAccessException) {
            callback.onCameraAccessException()
        } catch (e: SecurityException) {
            callback.onCameraAccessException()
        }
    }

    private fun setAspectRatio(previewSize: Size) {
        activity.runOnUiThread {
            // In portrait the two sizes are swapped, so a 1440x1080 preview asks the view for a
            // 1080:1440 proportion.
            if (activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                textureView.setAspectRatio(previewSize.width, previewSize.height)
            } else {
                textureView.setAspectRatio(previewSize.height, previewSize.width)
            }
        }
    }

    private fun createPreviewSession(previewSize: Size) {
        val device = cameraDevice ?: return
        val texture = textureView.surfaceTexture ?: return
        // Sizes the preview buffers to the chosen preview size instead of the texture's default
        // size.
        texture.setDefaultBufferSize(previewSize.width, previewSize.height)
        val surface = Surface(texture)
        // Every surface a request targets must be one of the session outputs, so the reader joins
        // the session even when only stills use it.
        val targets = listOfNotNull(surface, imageReader?.surface)
        try {
            previewRequestBuilder = device.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW).apply {
                addTarget(surface)
                // The QR scanner reads every preview frame.
                if (isQrScanner) imageReader?.surface?.let { addTarget(it) }
                set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE)
                if (isFlashlightOn) set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_TORCH)
            }
            @Suppress("DEPRECATION")
            device.createCaptureSession(targets, object : CameraCaptureSession.StateCallback() {
                override fun onConfigured(session: CameraCaptureSession) {
                    // From here on, switchFlashlight and takePhoto have a session to use.
                    captureSession = session
                    repeatPreview()
                }

                override fun onConfigureFailed(session: CameraCaptureSession) {
                    activity.runOnUiThread { callback.onCameraOpenException(OpenCameraException.Reason.ERROR_UNDEFINED) }
                }
            }, backgroundHandler)
        } catch (e: CameraAccessException) {
            callback.onCameraAccessException()
        }
    }

    private fun repeatPreview() {
        val builder = previewRequestBuilder ?: return
        try {
            // A repeating request replaces the one already running, so each call resends the
            // preview with the current flash mode.
            captureSession?.setRepeatingRequest(builder.build(), null, backgroundHandler)
        } catch (e: CameraAccessException) {
            callback.onCameraAccessException()
        } catch (e: IllegalStateException) {
            // The session was closed meanwhile.
        }
    }

    private fun onImageAvailable(reader: ImageReader) {
        // Null when no new image is queued.
        val image = reader.acquireLatestImage() ?: return
        if (!isQrScanner) {
            // Photos are saved on the io scheduler and reported on the main thread.
            disposables.add(
                ImageSaverRxWrapper.save(image, sensorOrientation.toFloat())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        callback.onFocusFinished()
                        callback.onPhotoTaken(it)
                    }, { callback.onException(it) })
            )
            return
        }
        // use closes the image after decoding, returning its buffer to the reader even when
        // decoding fails.
        image.use {
            if (isQrProcessed) return
            val plane = it.planes[0]
            // Only the first plane, the luminance of YUV_420_888, is needed to decode a QR code.
            val bytes = ByteArray(plane.buffer.remaining()).also { array -> plane.buffer.get(array) }
            // rowStride serves as the data width because rows may carry padding; cropping width x
            // height from the top-left leaves that padding out.
            val source = PlanarYUVLuminanceSource(bytes, plane.rowStride, it.height, 0, 0, it.width, it.height, false)
            val text = try {
                QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source))).text
            } catch (e: Exception) {
                null
            }
            if (text != null) {
                isQrProcessed = true
                activity.runOnUiThread { callback.onQrProcessed(text) }
            }
        }
    }

    private fun closeCamera() {
        // Disposing first stops the image subscriptions before the reader they listen to is
        // closed.
        disposables.clear()
        captureSession?.close()
        captureSession = null
        cameraDevice?.close()
        cameraDevice = null
        imageReader?.close()
        imageReader = null
    }

    private fun startBackgroundThread() {
        // A second onResume without onPause keeps the running thread.
        if (backgroundThread != null) return
        backgroundThread = HandlerThread("CameraBackground").also {
            it.start()
            backgroundHandler = Handler(it.looper)
        }
    }

    private fun stopBackgroundThread() {
        backgroundThread?.quitSafely()
        backgroundThread = null
        backgroundHandler = null
    }
}
