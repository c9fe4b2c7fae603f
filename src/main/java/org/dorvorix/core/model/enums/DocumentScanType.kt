package org.dorvorix.core.model.enums

/**
 * Why a document is scanned; passed in the intent under the enum's simple name.
 */
enum class DocumentScanType {
    RESCAN_FROM_PROFILE
}
