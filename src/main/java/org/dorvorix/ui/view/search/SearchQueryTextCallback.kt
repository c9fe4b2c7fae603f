/*
 * Adapts two string callbacks into a SearchView.OnQueryTextListener. The create factory turns each
 * omitted callback into a listener that returns false, meaning the event was not handled. It wraps
 * each supplied callback so that it returns true.
 */
package org.dorvorix.ui.view.search

import androidx.appcompat.widget.SearchView

class SearchQueryTextCallback(
    private val querySubmit: (String) -> Boolean,
    private val queryChange: (String) -> Boolean
) : SearchView.OnQueryTextListener {
    override fun onQueryTextSubmit(query: String): Boolean {
        return querySubmit(query)
    }

    override fun onQueryTextChange(newText: String): Boolean {
        return queryChange(newText)
    }

    companion object {
        private val DEFAULT_QUERY_LISTENER: (String) -> Boolean = { false }
        private val EMPTY_CALLBACK: (String) -> Unit = {}

        fun create(onSubmit: (String) -> Unit = EMPTY_CALLBACK,
                   onChange: (String) -> Unit = EMPTY_CALLBACK) =
            SearchQueryTextCallback(
                if (onSubmit == EMPTY_CALLBACK) DEFAULT_QUERY_LISTENER else queryListener(onSubmit),
                if (onChange == EMPTY_CALLBACK) DEFAULT_QUERY_LISTENER else queryListener(onChange)
            )

        // Wraps a callback into a listener that reports the event as handled
        private fun queryListener(callback: (String) -> Unit): (String) -> Boolean {
            return { callback(it); true }
        }
    }
}
