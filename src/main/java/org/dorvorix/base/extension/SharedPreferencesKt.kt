/*
 * Runs edits in one block and commits them synchronously, returning whether the write succeeded.
 */
package org.dorvorix.base.extension

import android.content.SharedPreferences

inline fun SharedPreferences.edit(block: SharedPreferences.Editor.() -> SharedPreferences.Editor) =
        edit().block().commit()
