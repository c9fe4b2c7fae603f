/*
 * Runs a camera screen that switches between a live preview mode and a captured-picture mode.
 * onCreateView inflates the base layout and adds the subclass's captured-image layout into a
 * hidden container. It also builds a CameraController bound to the texture view and to this
 * fragment's lifecycle. The capture button calls takePhoto, and the controller answers through
 * onPhotoTaken, which stores and shows the result and switches to picture mode. In picture mode
 * the first button returns to the preview and the second hands the stored result to confirmImage.
 * The toolbar menu kept from onCreateOptionsMenu lets each mode switch show or hide the flashlight
 * and flip-camera items.
 */
package org.dorvorix.core.activity.base

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import org.dorvorix.core.R
import org.dorvorix.core.hardware.camera2.AutoFitTextureView
import org.dorvorix.core.hardware.camera2.CameraController
import org.dorvorix.core.hardware.camera2.ICameraCallback
import org.dorvorix.core.hardware.camera2.OpenCameraException
import org.dorvorix.core.views.popup.PopupManager

/**
 * Subclasses decide which toolbar actions appear, which camera faces first, the captured-image
 * layout, the hint and button text resources, and what happens on confirm.
 */
abstract class CameraBaseFragment<T : DorvoRixBaseActivity, E : Enum<E>> : DorvoRixBaseFragment(), IDorvoRixFragment<T, E>, ICameraCallback {
    private var textureView: AutoFitTextureView? = null
    private var progressBar: ProgressBar? = null
    private var flashlightButton: ImageView? = null
    private var flipCameraButton: AppCompatImageView? = null
    private var capturedPhotoContainer: FrameLayout? = null
    private var capturedPhotoHint: TextView? = null
    private var cameraHintText: TextView? = null
    private var firstFooterButton: Button? = null
    private var secondFooterButton: Button? = null

    var photoTakenImageView: ImageView? = null
        private set

    var capturePhotoHintTextView: TextView? = null
        private set

    /**
     * Stays null when the texture view is missing or getControllerActivity returns null; every use
     * is null-safe, so capture, switching and flashlight then do nothing.
     */
    private var cameraController: CameraController? = null
    /**
     * Null until onCreateOptionsMenu runs, so menu updates made by a mode switch before that are
     * skipped; onPrepareOptionsMenu still sets visibility from the subclass flags.
     */
    private var toolbarMenu: Menu? = null
    /**
     * Set only by onPhotoTaken and never cleared, so it is null before the first photo and holds
     * the latest photo after a retake.
     */
    private var capturedPhoto: Pair<Bitmap, String>? = null

    abstract fun isFlipCameraAvailable(): Boolean

    abstract fun isFlashlightAvailable(): Boolean

    abstract fun getDefaultFacingCamera(): Int

    /**
     * Receives null if confirm is pressed before any photo was taken.
     */
    abstract fun confirmImage(capturedPhoto: Pair<Bitmap, String>?)

    abstract fun getCapturedImageLayout(): Int

    /**
     * A value of -1 hides the hint text instead of setting it.
     */
    abstract fun getCameraHintResId(): Int

    /**
     * Only values above zero are looked up, and the lookup happens inside the captured-image
     * layout, not the base layout.
     */
    abstract fun getCaptureHintViewId(): Int

    abstract fun getCaptureButtonText(): Int

    abstract fun getTakeAgainButtonText(): Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_camera_base, container, false)

        setHasOptionsMenu(true)
        cameraHintText = view.findViewById(R.id.cameraHintText)

        // The capture listener is set here and again in switchToCameraMode, because picture mode
        // replaces it with the take-again listener.
        firstFooterButton = view.findViewById<Button>(R.id.firstFooterButton)?.apply {
            setOnClickListener(capturePhotoClick)
            setText(getCaptureButtonText())
        }
        secondFooterButton = view.findViewById<Button>(R.id.secondFooterButton)?.apply {
            setOnClickListener(confirmImageClick)
        }

        // The subclass layout is inflated with the outer container for layout params but attached
        // to this frame, which stays hidden until picture mode.
        capturedPhotoContainer = view.findViewById<FrameLayout?>(R.id.pictureTakenContainer)?.apply {
            addView(inflater.inflate(getCapturedImageLayout(), container, false))
            visibility = View.GONE
        }
        photoTakenImageView = capturedPhotoContainer?.findViewById(R.id.capturedPhoto)
        textureView = view.findViewById(R.id.textureView)

        progressBar = view.findViewById<ProgressBar>(R.id.progressBar)

        if (getCaptureHintViewId() > 0) {
            capturePhotoHintTextView = capturedPhotoContainer?.findViewById(getCaptureHintViewId())
        }

        // The label lets the inner block pass the texture view while `this` refers to the
        // activity.
        textureView?.apply cameraTextureView@ {
            getControllerActivity()?.apply {
                cameraController = CameraController(this, this@CameraBaseFragment, this@CameraBaseFragment.getDefaultFacingCamera(), this@cameraTextureView,
                        false, this@CameraBaseFragment.lifecycle)
            }
        }

        initCameraHintText()

        return view
    }

    /**
     * The screen opens on the camera's preview.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        switchToCameraMode()
    }

    /**
     * Returns the hint view, or null when it is absent.
     */
    private fun initCameraHintText() = cameraHintText?.apply {
        if (getCameraHintResId() != -1) {
            setText(getCameraHintResId())
            visibility = View.VISIBLE
        } else {
            visibility = View.GONE
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        toolbarMenu = menu
        inflater.inflate(R.menu.menu_camera, menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        menu.findItem(R.id.action_flashlight).isVisible = isFlashlightAvailable()
        menu.findItem(R.id.action_switch_camera).isVisible = isFlipCameraAvailable()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_switch_camera -> {
                cameraController?.switchCamera()
            }
            R.id.action_flashlight -> {
                val isFlashlightEnabled = cameraController?.switchFlashlight()
                // The new flashlight state decides the icon, so the icon shows the next action: on
                // gives the flash-off icon. A null result, meaning no controller, leaves the icon
                // unchanged.
                if (isFlashlightEnabled == true) item.setIcon(R.drawable.ic_flash_off_white) else if (isFlashlightEnabled == false) item.setIcon(R.drawable.ic_flash_on_white)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Hides the captured-image views, resumes the controller, restores the toolbar items from the
     * subclass flags and rebinds the first button to capture.
     */
    fun switchToCameraMode() {
        capturedPhotoContainer?.visibility = View.GONE
        capturePhotoHintTextView?.visibility = View.GONE
        cameraController?.onResume { lifecycle }
        textureView?.visibility = View.VISIBLE
        secondFooterButton?.visibility = View.GONE
        photoTakenImageView?.visibility = View.GONE
        toolbarMenu?.findItem(R.id.action_switch_camera)?.isVisible = isFlipCameraAvailable()
        toolbarMenu?.findItem(R.id.action_flashlight)?.isVisible = isFlashlightAvailable()

        firstFooterButton?.setOnClickListener(capturePhotoClick)
        firstFooterButton?.setText(getCaptureButtonText())
        initCameraHintText()
    }

    fun switchToPictureMode() {
        capturedPhotoContainer?.visibility = View.VISIBLE
        capturePhotoHintTextView?.visibility = View.VISIBLE
        textureView?.visibility = View.GONE
        // The preview is paused while the captured image is shown and resumes only through
        // switchToCameraMode.
        cameraController?.onPause { lifecycle }
        cameraHintText?.visibility = View.GONE
        secondFooterButton?.visibility = View.VISIBLE
        photoTakenImageView?.visibility = View.VISIBLE


        toolbarMenu?.findItem(R.id.action_switch_camera)?.isVisible = false
        toolbarMenu?.findItem(R.id.action_flashlight)?.isVisible = false

        firstFooterButton?.setOnClickListener(takeAgainClick)
        firstFooterButton?.setText(getTakeAgainButtonText())
        secondFooterButton?.setOnClickListener(confirmImageClick)
    }

    /**
     * These property initializers run during construction, so the listeners already exist when
     * onCreateView attaches them, even though they are declared later.
     */
    private val capturePhotoClick = View.OnClickListener {
        cameraController?.takePhoto()
    }

    private val takeAgainClick = View.OnClickListener {
        switchToCameraMode()
    }

    private val confirmImageClick = View.OnClickListener {
        confirmImage(capturedPhoto)
    }

    /**
     * The progress bar is hidden again only in onPhotoTaken; onFocusFinished leaves it as it is.
     */
    override fun onFocusStarted() {
        progressBar?.visibility = View.VISIBLE
    }

    override fun onFocusFinished() {}

    /**
     * Stores the bitmap and string pair first, so a confirm made after the mode switch receives
     * this photo.
     */
    override fun onPhotoTaken(result: Pair<Bitmap, String>) {
        capturePhotoHintTextView?.visibility = View.VISIBLE
        progressBar?.visibility = View.GONE

        capturedPhoto = result
        photoTakenImageView?.setImageBitmap(result.first)
        switchToPictureMode()
    }

    /**
     * Each error callback shows a popup whose dismissal finishes the host activity, if one is
     * attached.
     */
    override fun onCameraAccessException() {
        PopupManager.showNotificationPopup(R.string.application_crash_message) { getControllerActivity()?.finish() }
    }

    override fun onCameraOpenException(reason: OpenCameraException.Reason) {
        PopupManager.showNotificationPopup(R.string.other_error_type) { getControllerActivity()?.finish() }
    }

    override fun onException(throwable: Throwable) {
        PopupManager.showNotificationPopup(R.string.other_error_type) { getControllerActivity()?.finish() }
    }
}
