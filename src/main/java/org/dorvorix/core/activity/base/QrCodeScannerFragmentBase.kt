package org.dorvorix.core.activity.base

import android.hardware.camera2.CameraCharacteristics
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import org.dorvorix.core.R
import org.dorvorix.core.hardware.camera2.AutoFitTextureView
import org.dorvorix.core.hardware.camera2.CameraController
import org.dorvorix.core.hardware.camera2.ICameraCallback
import org.dorvorix.core.hardware.camera2.OpenCameraException
import org.dorvorix.core.views.popup.PopupManager

/**
 * Step fragment that shows the back camera's preview and hands the text of the first QR code it
 * reads to [processDecodedString]. The camera runs while the fragment is resumed.
 */
abstract class QrCodeScannerFragmentBase<T : DorvoRixBaseActivity, E : Enum<E>> : DorvoRixBaseFragment(),
    IDorvoRixFragment<T, E>, ICameraCallback {

    private var cameraController: CameraController? = null

    abstract fun processDecodedString(text: String)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.fragment_qr_code_scanner, container, false)
        initWidgets(root)
        return root
    }

    /**
     * Finds the preview and builds the camera controller; subclasses add their own views after
     * calling super.
     */
    open fun initWidgets(root: View) {
        root.findViewById<AutoFitTextureView>(R.id.textureView)?.let { textureView ->
            cameraController = CameraController(requireActivity(), this, CameraCharacteristics.LENS_FACING_BACK,
                textureView, true, lifecycle)
        }
    }

    override fun onResume() {
        super.onResume()
        cameraController?.onResume { lifecycle }
    }

    override fun onPause() {
        cameraController?.onPause { lifecycle }
        super.onPause()
    }

    /**
     * The host must be the flow's activity; any other host throws ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getControllerActivity(): T = activity as T

    override fun onQrProcessed(result: String) = processDecodedString(result)

    /**
     * Every camera error shows a popup and finishes the activity when it is dismissed.
     */
    override fun onCameraAccessException() {
        PopupManager.showNotificationPopup(R.string.application_crash_message) { activity?.finish() }
    }

    override fun onCameraOpenException(reason: OpenCameraException.Reason) {
        PopupManager.showNotificationPopup(R.string.other_error_type) { activity?.finish() }
    }

    override fun onException(throwable: Throwable) {
        PopupManager.showNotificationPopup(R.string.other_error_type) { activity?.finish() }
    }
}
