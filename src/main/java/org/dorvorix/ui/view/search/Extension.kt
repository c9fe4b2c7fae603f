/*
 * Changes a SearchView's query only when the text differs, comparing plain strings so the
 * CharSequence type or styling is ignored.
 */
package org.dorvorix.ui.view.search

import androidx.appcompat.widget.SearchView

fun SearchView.setQueryIfChanged(query: CharSequence, submit: Boolean) {
    if (query.toString() != this.query.toString()) setQuery(query, submit)
}
