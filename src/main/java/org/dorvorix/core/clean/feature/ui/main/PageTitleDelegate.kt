/*
 * Shares one page title and passes it to the handler whenever either the title or the handler is
 * assigned.
 */
package org.dorvorix.core.clean.feature.ui.main

internal object PageTitleDelegate {

    var title: String = ""
        set(value) {
            field = value
            handler(title)
        }

    var handler: (pageTitle: String) -> Unit = {}
        set(value) {
            field = value
            handler(title)
        }

    var owner: String? = null
    var previousOwner: String? = null
}
