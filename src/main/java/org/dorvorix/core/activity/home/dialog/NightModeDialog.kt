/*
 * Shows a single-choice dialog that lists every NightMode by its name resource, with the current
 * mode pre-checked by its ordinal. A tapped index maps back through the same values() order, the
 * callback receives that mode, and the dialog closes without a confirm button.
 */
package org.dorvorix.core.activity.home.dialog

import android.content.Context
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import org.dorvorix.core.R
import org.dorvorix.core.activity.home.theme.NightMode

fun Context.buildNightModeDialog(
    current: NightMode,
    callback: (NightMode) -> Unit
) {
    MaterialAlertDialogBuilder(this)
        .setTitle(R.string.theme_dialog_title)
        .setSingleChoiceItems(
            NightMode.values().map { getString(it.nameResId) }.toTypedArray(),
            current.ordinal
        ) { dialogInterface, i ->
            callback(NightMode.values()[i])
            dialogInterface.dismiss()
        }.create().show()
}
