/*
 * Opens a URL in an app rather than a browser by listing the activities that can view it and
 * starting the first whose resolved filter rejects a fixed address. Returns false when none
 * qualifies or anything throws.
 */
package org.dorvorix.ui.utils

import android.content.Context
import android.content.Intent
import android.content.Intent.ACTION_VIEW
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.content.IntentFilter.NO_MATCH_DATA
import android.content.pm.PackageManager.GET_RESOLVED_FILTER
import android.content.pm.PackageManager.MATCH_DEFAULT_ONLY
import android.net.Uri
import android.util.Log

import org.dorvorix.base.extension.debug

class Api21AppLinkOpener : AppLinkOpener {

  // Handlers whose filter rejects this URL are treated as apps rather than browsers
  private val verificationUri by lazy { Uri.parse("https://www.paywallet.example") }

  override fun open(context: Context, urlString: String): Boolean {
    val uri = Uri.parse(urlString)
    try {
      val intent = Intent(ACTION_VIEW, uri)
        .addFlags(FLAG_ACTIVITY_NEW_TASK)
      // GET_RESOLVED_FILTER fills in each result's filter; entries left without one are never
      // chosen.
      val filteredActivities = context.packageManager.queryIntentActivities(
        intent, MATCH_DEFAULT_ONLY or GET_RESOLVED_FILTER
      )
      val iterator = filteredActivities.iterator()
      while (iterator.hasNext()) {
        val activity = iterator.next()
        val filter = activity.filter
        if (filter != null) {
          // Only the URI differs: the intent's own type and scheme are tested against the fixed
          // address.
          val match = filter.matchData(intent.resolveType(context), intent.scheme, verificationUri)
          if (match == NO_MATCH_DATA) {
            // Pinning the package sends the start to this handler's app.
            intent.setPackage(activity.resolvePackageName)
            context.startActivity(intent)
            return true
          }
        }
      }
    } catch (throwable: Throwable) {
      debug {
        Log.e("AppLinkOpener", "Exception", throwable)
      }
    }
    return false
  }

}
