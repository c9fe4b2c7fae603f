/*
 * Watches the lifecycle of a Fragment or AppCompatActivity and reports a screen title to analytics
 * each time that screen resumes. The title comes from the screen's simple class name with known
 * words removed. The analytics facade is fetched from Koin's root scope only when the first report
 * is made. Classes whose names contain the container or page marker are never reported.
 */
package org.dorvorix.core.clean.base.presentation.lifecycle

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.LazyThreadSafetyMode
import org.dorvorix.base.extension.empty
import org.dorvorix.base.extension.koin.getKoin
import org.dorvorix.core.clean.feature.sdk.analytics.AnalyticsFacade
import org.koin.core.scope.Scope

/**
 * Reports the screen's class name, stripped of common prefixes and suffixes, to analytics
 * each time the screen is resumed.
 */
class AnalyticsScreenTitleListener(private val screen: Any) : DefaultLifecycleObserver {

  /**
   * The root scope is read when the listener is constructed, so Koin must already be available at
   * that point.
   */
  private val rootScope: Scope = getKoin().scopeRegistry.rootScope

  /**
   * The facade is resolved once, on the first resume, and reused after that.
   */
  private val analytics: AnalyticsFacade by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
    rootScope.get()
  }

  init {
    // Any other screen type fails here, at construction, rather than later when the screen
    // resumes.
    if (screen !is Fragment && screen !is AppCompatActivity) {
      throw IllegalArgumentException(
        "The screen must an instance of ${Fragment::class.java.simpleName} or " +
          "${AppCompatActivity::class.java.simpleName}. " +
          "Actual is ${screen::class.java.canonicalName}",
      )
    }
  }

  override fun onResume(owner: LifecycleOwner) {
    logScreenTitle()
  }

  private fun logScreenTitle() {
    val className = screen::class.java.simpleName
    // Containers and pages are not reported as screens of their own
    if (className.contains(CONTAINER_PREFIX, true)) return
    // The match is anywhere in the name and ignores case, so a name like "HomepageFragment" is
    // skipped too.
    if (className.contains(PAGE_SUFFIX, true)) return
    // Each word is removed wherever it appears and in any case, not only at the ends. For example,
    // "BaseProfileFragment" loses "Fragment" and then "Base", giving "Profile".
    val screenTitle = className.replace(ACTIVITY_SUFFIX, String.empty(), true)
      .replace(FRAGMENT_SUFFIX, String.empty(), true)
      .replace(SCREEN_SUFFIX, String.empty(), true)
      .replace(DORVORIX_SUFFIX, String.empty(), true)
      .replace(PLAYIT_SUFFIX, String.empty(), true)
      .replace(UPANDGO_SUFFIX, String.empty(), true)
      .replace(DISCONTU_SUFFIX, String.empty(), true)
      .replace(INFO_ENTRY_SUFFIX, String.empty(), true)
      .replace(BASE_PREFIX, String.empty(), true)

    analytics.screenWasShowedToTheUser(screenTitle)
  }

  companion object {
    private const val CONTAINER_PREFIX = "Container"
    private const val PAGE_SUFFIX = "Page"
    private const val FRAGMENT_SUFFIX = "Fragment"
    private const val SCREEN_SUFFIX = "Screen"
    private const val DORVORIX_SUFFIX = "DorvoRix"
    private const val PLAYIT_SUFFIX = "PlayIt"
    private const val UPANDGO_SUFFIX = "UpAndGo"
    private const val DISCONTU_SUFFIX = "Discontu"
    private const val INFO_ENTRY_SUFFIX = "InfoEntry"
    private const val BASE_PREFIX = "Base"
    private const val ACTIVITY_SUFFIX = "Activity"
  }
}
