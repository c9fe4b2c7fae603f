/*
 * Opens a URL only in a non-browser app that is the default handler, leaving the choice to
 * platform flags. Returns false on ActivityNotFoundException; other exceptions propagate.
 */
package org.dorvorix.ui.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.Intent.ACTION_VIEW
import android.content.Intent.CATEGORY_BROWSABLE
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.content.Intent.FLAG_ACTIVITY_REQUIRE_DEFAULT
import android.content.Intent.FLAG_ACTIVITY_REQUIRE_NON_BROWSER
import android.net.Uri
import android.util.Log

import org.dorvorix.base.extension.debug

class Api30AppLinkOpener : AppLinkOpener {

  override fun open(context: Context, urlString: String): Boolean {
    val uri = Uri.parse(urlString)
    try {
      // REQUIRE_DEFAULT fails instead of showing a chooser; REQUIRE_NON_BROWSER fails when only
      // browsers could handle it.
      val intent = Intent(ACTION_VIEW, uri)
        .addCategory(CATEGORY_BROWSABLE)
        .addFlags(FLAG_ACTIVITY_NEW_TASK)
        .addFlags(FLAG_ACTIVITY_REQUIRE_DEFAULT)
        .addFlags(FLAG_ACTIVITY_REQUIRE_NON_BROWSER)
      context.startActivity(intent)
      return true
    } catch (activityNotFound: ActivityNotFoundException) {
      debug {
        Log.e("AppLinkOpener", "ActivityNotFoundException", activityNotFound)
      }
    }
    return false
  }

}
