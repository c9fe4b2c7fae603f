package org.dorvorix.core.clean.feature.ui.view.postalcode.formatter

/**
 * Leaves the postal code as typed.
 */
class DefaultFormattingTextWatcher : FormattingTextWatcher() {

    override fun format(value: String): String = value
}
