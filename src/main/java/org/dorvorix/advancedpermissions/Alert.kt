/*
 * Wraps a non-cancelable Material dialog so a coroutine can suspend until the user taps a button
 * and receive which one was tapped. The Builder collects the text and button labels and builds the
 * dialog. It hands Alert a lambda that stores the caller's continuation in the builder. The button
 * handlers resume that stored continuation and then clear it, so launch must store the
 * continuation before the dialog is shown.
 */
package org.dorvorix.advancedpermissions

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.dorvorix.advancedpermissions.Alert.Action.NEGATIVE
import org.dorvorix.advancedpermissions.Alert.Action.POSITIVE

internal class Alert private constructor(
    private val dialog: AlertDialog,
    private val setDialogContinuation: (Continuation<Action>) -> Unit,
) {

    enum class Action {
        POSITIVE,
        NEGATIVE,
    }

    /**
     * Dialogs must be shown on the main thread. The immediate dispatcher skips a redispatch when
     * the caller is already there.
     */
    suspend fun launch(): Action = withContext(Dispatchers.Main.immediate) {
        suspendCoroutine { continuation ->
            setDialogContinuation(continuation)

            dialog.show()
        }
    }

    companion object {
        operator fun invoke(context: Context, block: Builder.() -> Unit): Alert {
            val builder = Builder().apply(block)

            return builder.build(context)
        }
    }

    class Builder {

        private var continuation: Continuation<Action>? = null

        var text: String = ""
        var positiveAction: String = ""
        var negativeAction: String = ""

        fun build(context: Context): Alert {
            val dialog = MaterialAlertDialogBuilder(context)
                .setMessage(text)
                .setCancelable(false)
                .apply {
                    if (positiveAction.isNotEmpty()) {
                        // The continuation is cleared after resuming so that a later click finds
                        // null instead of resuming the same continuation twice, which would throw.
                        setPositiveButton(positiveAction) { _, _ -> continuation?.resume(POSITIVE); continuation = null }
                    }

                    if (negativeAction.isNotEmpty()) {
                        setNegativeButton(negativeAction) { _, _ -> continuation?.resume(NEGATIVE); continuation = null }
                    }
                }
                .create()

            return Alert(dialog) { continuation = it }
        }
    }
}
