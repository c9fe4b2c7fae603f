/*
 * Camera step for scanning one document at a time. It gives CameraBaseFragment fixed
 * document-scanning strings and a layout, a single camera with flip disabled, and an available
 * flashlight. When a photo is confirmed, it passes the photo to the host activity's saveImage. The
 * step is completed only inside that call's success callback, so nothing here advances the flow
 * when the save does not succeed. The caller must set documentType before confirmImage runs,
 * because it is lateinit and is read both at the call and in the callback.
 */
package org.dorvorix.core.activity.documents.fragment

import android.graphics.Bitmap
import android.view.View
import org.dorvorix.core.R
import org.dorvorix.core.activity.base.CameraBaseFragment
import org.dorvorix.core.activity.documents.FullRegistrationActivity
import org.dorvorix.core.activity.documents.model.MyDocumentsStep
import org.dorvorix.core.api.DefaultCallback
import org.dorvorix.core.model.mydocuments.DocumentType
import retrofit2.Response

open class MyDocumentsScanFragment<T : FullRegistrationActivity> : CameraBaseFragment<T, MyDocumentsStep>() {

    /**
     * Holds the confirmed string for each document type, written only after a successful save; a
     * rescan of the same type replaces the earlier entry.
     */
    private val images = HashMap<DocumentType, String?>()

    lateinit var documentType: DocumentType

    override fun getCaptureButtonText(): Int = R.string.my_documents_scan_id

    override fun getTakeAgainButtonText(): Int = R.string.my_documents_button_scan_again

    override fun getCameraHintResId(): Int = R.string.my_documents_hint_text

    override fun getCapturedImageLayout(): Int = R.layout.documents_captured_image

    override fun getStepName(): Int = R.string.my_documents_title

    override fun getCaptureHintViewId(): Int = View.NO_ID

    override fun isFlipCameraAvailable(): Boolean = false

    override fun getDefaultFacingCamera(): Int = 1

    override fun isFlashlightAvailable(): Boolean = true

    override fun getControllerActivity(): T? {
        // Returns null when the fragment has no activity or the host is not a
        // FullRegistrationActivity, and confirmImage then does nothing.
        return activity as? T
    }

    override fun getStepId(): MyDocumentsStep = MyDocumentsStep.DOCUMENTS_SINGLE_SCAN_STEP

    override fun confirmImage(capturedPhoto: Pair<Bitmap, String>?) {
        // Remember scanned photo after it was successfully uploaded
        getControllerActivity()?.let {
            it.saveImage(documentType, capturedPhoto?.second, object : DefaultCallback<Void>() {
                override fun success(response: Response<Void>) {
                    images[documentType] = capturedPhoto?.second
                    // The activity is fetched again because the fragment may have lost it while
                    // the save was running; no extras are passed.
                    getControllerActivity()?.onStepComplete(stepId, null)
                }
            })
        }
    }
}
