/*
 * Turns top-up navigation arguments into a deep-link Uri made of slash-separated path segments.
 */
package org.dorvorix.core.clean.feature.ui.topup.converter

import android.content.Context
import android.net.Uri

import org.dorvorix.core.R
import org.dorvorix.core.clean.feature.ui.topup.TopupFragmentArgs

private const val SLASH = "/"

fun TopupFragmentArgs.toDeepLink(context: Context): Uri {
    val deepLinkUri = StringBuilder(context.getString(R.string.deep_link_topup))
        .append(SLASH).append(tabFragmentId)
        .append(SLASH).append(sourceAccountId)
        .append(SLASH).append(amount)
    // The note is encoded so that it stays one segment, and a null note adds no segment.
    note?.let {
        deepLinkUri.append(SLASH).append(Uri.encode(it))
    }
    return Uri.parse(deepLinkUri.toString())
}
