/*
 * Gives every Application.ActivityLifecycleCallbacks method an empty default body, so implementers
 * override only the callbacks they need. ActivityLocaleLifecycleCallbacks, for instance, overrides
 * just onActivityResumed.
 */
package org.dorvorix.core.clean.feature.ui.language.callbacks

import android.app.Activity
import android.app.Application
import android.os.Bundle

interface ActivityLifecycleCallbacksAdapter : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
