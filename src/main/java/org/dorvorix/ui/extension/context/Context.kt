/*
 * Context extensions that read the platform's short, medium and long animation durations, caching
 * each by resource id, and that walk the ContextWrapper chain to find the nearest
 * AppCompatActivity; the plain functions expose the activity and the medium and long times under
 * separate JVM names.
 */
package org.dorvorix.ui.extension.context

import android.content.Context
import android.content.ContextWrapper
import androidx.appcompat.app.AppCompatActivity

/**
 * Shared by every Context and never cleared, so the first value read per id is reused.
 */
private val animationTimeValues = mutableMapOf<Int, Long>()

val Context.shortAnimationTime: Long
    get() = getAnimationTimeValue(android.R.integer.config_shortAnimTime)

val Context.mediumAnimationTime: Long
    get() = getAnimationTimeValue(android.R.integer.config_mediumAnimTime)

val Context.longAnimationTime: Long
    get() = getAnimationTimeValue(android.R.integer.config_longAnimTime)

/**
 * Returns animation time value with [intRes]
 *
 * @param intRes int resource id
 */
fun Context.getAnimationTimeValue(intRes: Int): Long =
    animationTimeValues.getOrElse(intRes) {
        resources.getInteger(intRes).toLong().also { animationTimeValues[intRes] = it }
    }

val Context.parentActivity: AppCompatActivity?
    get() {
        var context: Context? = this
        while (context != null) {
            if (context is AppCompatActivity) {
                return context
            }
            // A context that is not a ContextWrapper yields null, ending the loop with a null
            // result.
            context = (context as? ContextWrapper)?.baseContext
        }
        return null
    }

/**
 * The function forms of the properties above, for the callers that call them.
 */
@JvmName("parentActivityOf")
fun Context.getParentActivity(): AppCompatActivity? = parentActivity

@JvmName("mediumAnimationTimeOf")
fun Context.getMediumAnimationTime(): Long = mediumAnimationTime

@JvmName("longAnimationTimeOf")
fun Context.getLongAnimationTime(): Long = longAnimationTime
