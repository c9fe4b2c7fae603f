/*
 * Activity helpers that read the display width and the themed action bar height in pixels, and
 * that start another activity with an Intent carrying extras and optional flags.
 */
package org.dorvorix.base.extension

import android.app.Activity
import android.content.Intent
import android.graphics.Point
import android.os.Bundle
import android.util.TypedValue

fun Activity.getScreenWidth(): Int {
    val display = windowManager.defaultDisplay
    val size = Point()
    display.getSize(size)
    return size.x
}

fun Activity.getActionBarHeight(): Int {
    val tv = TypedValue()
    // When the theme does not define actionBarSize, resolution fails and the height is reported as
    // 0.
    if (theme.resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
        return TypedValue.complexToDimensionPixelSize(tv.data, resources.displayMetrics)
    }
    return 0
}

/**
 * JvmOverloads lets Java callers omit extras; flags are OR-ed onto the new Intent by addFlags.
 */
@JvmOverloads
fun Activity.moveToActivity(
    activityClass: Class<*>,
    flags: Int,
    extras: Bundle = Bundle.EMPTY
) {
    startActivity(
        Intent(this, activityClass)
            .putExtras(extras)
            .addFlags(flags)
    )
}

@JvmOverloads
fun Activity.moveToActivity(
    activityClass: Class<*>,
    extras: Bundle = Bundle.EMPTY
) {
    startActivity(Intent(this, activityClass).putExtras(extras))
}
