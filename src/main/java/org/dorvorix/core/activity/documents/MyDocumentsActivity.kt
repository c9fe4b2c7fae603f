package org.dorvorix.core.activity.documents

import org.dorvorix.core.activity.documents.fragment.MyDocumentsScanFragment
import org.dorvorix.core.model.mydocuments.DocumentType

/**
 * Scans one document, named in the intent by the DocumentType's simple name, and sends it at once.
 */
class MyDocumentsActivity : FullRegistrationActivity() {

    override fun showFirstStep() {
        documentQueue.clear()
        intent.getStringExtra(DocumentType::class.java.simpleName)?.let { documentQueue.add(DocumentType.valueOf(it)) }
        switchToFragment(MyDocumentsScanFragment::class.java, false)
    }
}
