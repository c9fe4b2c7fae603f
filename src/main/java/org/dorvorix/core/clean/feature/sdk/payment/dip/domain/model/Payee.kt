/*
 * The kinds of payee a payment can target: a pal with images, a device contact, a typed new
 * number, or a loading marker. Each one keeps the name and formatted phone it was given, plus a
 * phone string cleaned at construction for searching.
 */
package org.dorvorix.core.clean.feature.sdk.payment.dip.domain.model

import android.net.Uri
import org.dorvorix.base.extension.empty
import org.dorvorix.core.utils.StringUtils

sealed class Payee(val name: String, val formattedPhone: String) {
    /**
     * Computed once per instance by StringUtils.removeNonDecimals, and used only by matches.
     */
    private val phone: String = StringUtils.removeNonDecimals(formattedPhone)

    class Pal(
        name: String,
        phone: String,
        val imageMediumUrl: String?,
        val imageSmallUrl: String?
    ) : Payee(name, phone)

    class Contact(
        name: String,
        phone: String,
        val avatarUri: Uri?
    ) : Payee(name, phone)

    class NewContact(
        phone: String,
        val isValid: Boolean
    ) : Payee(String.empty(), phone)

    object Loading : Payee(String.empty(), String.empty())

    /**
     * Case-insensitive substring search on the name or the cleaned phone. An empty query matches
     * every payee.
     */
    fun matches(query: String): Boolean {
        return name.contains(query, true) || phone.contains(query, true)
    }
}
