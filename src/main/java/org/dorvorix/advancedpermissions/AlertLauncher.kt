/*
 * Shows the two alerts used around a permission request and returns the button the user picked. A
 * rationale alert answered with POSITIVE first opens the settings screen.
 */
package org.dorvorix.advancedpermissions

import android.content.Context
import org.dorvorix.advancedpermissions.Alert.Action
import org.dorvorix.advancedpermissions.Alert.Action.POSITIVE

/**
 * No positive label is set, so this alert can only return NEGATIVE.
 */
internal suspend fun launchRequestAlert(
    context: Context,
    message: Message,
): Action = Alert(context) {
    text = message.text
    negativeAction = message.negativeAction
}.launch()

internal suspend fun launchRationaleAlert(
    context: Context,
    message: Message,
    navigation: SettingsNavigation = defaultSettingsNavigation(),
): Action {
    val action = Alert(context) {
        text = message.text
        positiveAction = message.positiveAction
        negativeAction = message.negativeAction
    }.launch()

    if (action == POSITIVE) {
        navigation.navigate(context)
    }

    return action
}
