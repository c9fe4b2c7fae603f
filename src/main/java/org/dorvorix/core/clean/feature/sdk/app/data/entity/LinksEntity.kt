/*
 * Groups nullable link strings for contact, FAQ, privacy policy, vendor site and legal.
 */
package org.dorvorix.core.clean.feature.sdk.app.data.entity

data class LinksEntity(
    val contactUs: String?,
    val faq: String?,
    val privacyPolicy: String?,
    val vendorSite: String?,
    val legal: String?,
)
