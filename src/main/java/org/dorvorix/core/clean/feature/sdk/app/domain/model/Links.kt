/*
 * Holds nullable link strings for contact, FAQ, privacy, vendor and legal pages.
 */
package org.dorvorix.core.clean.feature.sdk.app.domain.model

import org.dorvorix.base.extension.empty

data class Links(
        val contactUs: String?,
        val faq: String?,
        val privacyPolicy: String?,
        val vendorSite: String?,
        val legalDocs: String?,
) {
    companion object {
        /**
         * The default fills every link with String.empty() rather than null.
         */
        val EMPTY = Links(String.empty(), String.empty(), String.empty(), String.empty(), String.empty())
    }
}
