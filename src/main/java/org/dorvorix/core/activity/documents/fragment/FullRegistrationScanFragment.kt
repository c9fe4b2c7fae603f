/*
 * Scan step for full registration that records the scanned photo's string in the activity's
 * documentImagesMap rather than uploading it. It then repeats this step while the activity still
 * has documents queued, and otherwise moves to DOCUMENTS_FINISH.
 */
package org.dorvorix.core.activity.documents.fragment

import android.graphics.Bitmap
import org.dorvorix.core.activity.documents.FullRegistrationActivity
import org.dorvorix.core.activity.documents.model.MyDocumentsStep
import org.dorvorix.core.model.mydocuments.DocumentType

class FullRegistrationScanFragment : MyDocumentsScanFragment<FullRegistrationActivity>() {

    override fun getStepId(): MyDocumentsStep = MyDocumentsStep.DOCUMENTS_FULL_SCAN_STEP

    override fun confirmImage(capturedPhoto: Pair<Bitmap, String>?) {
        // Remember scanned photo during full registration session and complete current step
        getControllerActivity().documentImagesMap[documentType] = capturedPhoto?.second
        // The map carries the current documentType to whichever step comes next, whether this step
        // again or DOCUMENTS_FINISH.
        getControllerActivity().onStepComplete(
                if (controllerActivity.isDocumentInQueue(documentType)) stepId else MyDocumentsStep.DOCUMENTS_FINISH,
                HashMap<Class<DocumentType>, DocumentType>().apply { set(DocumentType::class.java, documentType) }
        )
    }

    override fun getControllerActivity(): FullRegistrationActivity {
        // Unlike the base class's as? cast, this cast throws if the host is not a
        // FullRegistrationActivity.
        return activity as FullRegistrationActivity
    }
}
