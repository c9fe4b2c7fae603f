package org.dorvorix.core.clean.feature.sdk.gpay.domain.model

/**
 * Request codes under which the Google Pay flows answer in onActivityResult.
 */
enum class GPayRequestCode(val code: Int) {
    CREATE_WALLET(1001),
    TOKENIZE(1002),
    SELECT_TOKEN(1003),
    DELETE_TOKEN(1004),
    NFC_DEFAULT_APP(1005)
}
