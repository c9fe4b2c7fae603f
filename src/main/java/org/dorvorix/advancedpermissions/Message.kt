package org.dorvorix.advancedpermissions

/**
 * Text of a permission alert. The first button is the positive action, the second the negative
 * one; an empty label leaves that button out.
 */
open class Message(
    val text: String,
    buttonFirst: String,
    buttonSecond: String,
) {
    val positiveAction: String = buttonFirst
    val negativeAction: String = buttonSecond

    /**
     * A message with no text is not shown.
     */
    fun isNotEmpty(): Boolean = text.isNotEmpty()

    object Empty : Message("", "", "")
}
