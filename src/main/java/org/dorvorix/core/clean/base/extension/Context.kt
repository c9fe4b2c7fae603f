/*
 * Opens url in an activity that handles ACTION_VIEW. A null url or no matching activity shows an
 * error popup carrying the exception instead; any other exception is rethrown.
 */
package org.dorvorix.core.clean.base.extension

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import org.dorvorix.core.views.popup.PopupManager

fun Context.redirectToUrl(url: String?) {
    try {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url!!))
        startActivity(intent)
    } catch (exception: Exception) {
        when (exception) {
            is ActivityNotFoundException,
            is NullPointerException -> {
                PopupManager.showErrorMessagePopup(
                        this, exception
                ) { }
            }
            else -> throw exception
        }
    }
}
