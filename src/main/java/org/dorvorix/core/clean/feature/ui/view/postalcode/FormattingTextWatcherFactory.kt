/*
 * Picks a postal-code formatting text watcher by country code: "PL" gets the Poland formatter and
 * every other code gets the default one. Each call builds a new watcher instance.
 */
package org.dorvorix.core.clean.feature.ui.view.postalcode

import org.dorvorix.core.clean.feature.ui.view.postalcode.formatter.DefaultFormattingTextWatcher
import org.dorvorix.core.clean.feature.ui.view.postalcode.formatter.FormattingTextWatcher
import org.dorvorix.core.clean.feature.ui.view.postalcode.formatter.PolandPostCodeTextWatcher

object FormattingTextWatcherFactory {
    fun createFormatter(countryCode: String): FormattingTextWatcher {
        return when (countryCode) {
            "PL" -> PolandPostCodeTextWatcher()
            else -> DefaultFormattingTextWatcher()
        }
    }
}
