package org.dorvorix.ui.utils

import android.content.Context

/**
 * Both implementations add FLAG_ACTIVITY_NEW_TASK, so any Context can be passed.
 */
interface UrlOpener {

  /**
   * @return True if the URL starts an app or false if there is no such app.
   */
  fun open(context: Context, urlString: String): Boolean

}
