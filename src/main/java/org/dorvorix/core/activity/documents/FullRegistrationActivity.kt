package org.dorvorix.core.activity.documents

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModel
import org.dorvorix.core.ActivityEnum
import org.dorvorix.core.R
import org.dorvorix.core.activity.base.DorvoRixFragmentActivity
import org.dorvorix.core.activity.documents.api.DocumentImageEntity
import org.dorvorix.core.activity.documents.api.DocumentsApi
import org.dorvorix.core.activity.documents.fragment.FullRegistrationScanFragment
import org.dorvorix.core.activity.documents.fragment.MyDocumentsScanFragment
import org.dorvorix.core.activity.documents.model.MyDocumentsStep
import org.dorvorix.core.clean.feature.ui.main.MainActivity
import org.dorvorix.core.api.DefaultCallback
import org.dorvorix.core.model.mydocuments.DocumentType
import org.dorvorix.core.views.popup.PopupManager
import retrofit2.Response

/**
 * Full registration of a client without full due diligence: the documents are scanned one after
 * another, then sent together. With HOME_SCREEN in the intent, the home screen opens at the end.
 */
open class FullRegistrationActivity : DorvoRixFragmentActivity<MyDocumentsStep>() {

    /**
     * The session's documents, held by a view model so that a screen recreated on rotation keeps
     * them.
     */
    class Documents : ViewModel() {
        val images = LinkedHashMap<DocumentType, String?>()
        val queue = ArrayDeque<DocumentType>(FULL_REGISTRATION_DOCUMENTS)
    }

    private val documents by viewModels<Documents>()

    /**
     * The scanned documents of this session, by type.
     */
    val documentImagesMap get() = documents.images

    /**
     * The documents still to scan, the one on screen first.
     */
    protected val documentQueue get() = documents.queue

    /**
     * Gives each scan step the document it scans as soon as it is created.
     */
    private val documentBinder = object : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
            val document = documentQueue.firstOrNull() ?: return
            (f as? MyDocumentsScanFragment<*>)?.documentType = document
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        supportFragmentManager.registerFragmentLifecycleCallbacks(documentBinder, false)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_empty)
        if (savedInstanceState == null) {
            showFirstStep()
        }
    }

    protected open fun showFirstStep() {
        switchToFragment(FullRegistrationScanFragment::class.java, false)
    }

    /**
     * Whether a document other than the given one is still to be scanned.
     */
    fun isDocumentInQueue(documentType: DocumentType): Boolean = documentQueue.any { it != documentType }

    override fun onStepComplete(stepId: MyDocumentsStep, params: Map<*, *>?) {
        when (stepId) {
            MyDocumentsStep.DOCUMENTS_FULL_SCAN_STEP -> {
                documentQueue.removeFirstOrNull()
                switchToFragment(FullRegistrationScanFragment::class.java, true)
            }
            MyDocumentsStep.DOCUMENTS_FINISH -> {
                documentQueue.clear()
                sendDocuments(documentImagesMap.entries.toList())
            }
            MyDocumentsStep.DOCUMENTS_SINGLE_SCAN_STEP -> finishDocuments()
        }
    }

    /**
     * Sends one document of the client.
     */
    fun saveImage(documentType: DocumentType, base64Image: String?, callback: DefaultCallback<Void>) {
        DocumentsApi.get().uploadDocument(documentType.typeId, DocumentImageEntity(base64Image)).enqueue(callback)
    }

    private fun sendDocuments(documents: List<Map.Entry<DocumentType, String?>>) {
        val document = documents.firstOrNull() ?: return finishDocuments()
        saveImage(document.key, document.value, object : DefaultCallback<Void>() {
            override fun success(response: Response<Void>) {
                sendDocuments(documents.drop(1))
            }
        })
    }

    /**
     * Tells the client the documents are being checked and leaves.
     */
    protected fun finishDocuments() {
        PopupManager.showNotificationPopup(R.string.my_documents_sent) {
            if (intent.getBooleanExtra(ActivityEnum.HOME_SCREEN.name, false)) {
                startActivity(Intent(this, MainActivity::class.java))
            }
            finish()
        }
    }

    companion object {
        private val FULL_REGISTRATION_DOCUMENTS = listOf(DocumentType.ID, DocumentType.PROOF_OF_ADDRESS)
    }
}
