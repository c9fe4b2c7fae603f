package org.dorvorix.core.activity.documents.model

/**
 * The steps of the documents screens: one document scanned and sent at once, the documents of the
 * full registration scanned one after another, and the end of the full registration.
 */
enum class MyDocumentsStep {
    DOCUMENTS_SINGLE_SCAN_STEP,
    DOCUMENTS_FULL_SCAN_STEP,
    DOCUMENTS_FINISH
}
