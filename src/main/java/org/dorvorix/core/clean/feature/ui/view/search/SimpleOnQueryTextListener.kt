/*
 * Supplies a SearchView query listener whose two callbacks return false unless overridden. Callers
 * can subclass it or configure lambdas through the nested Builder, whose invoke operator builds
 * one from a configuration block.
 */
package org.dorvorix.core.clean.feature.ui.view.search

import androidx.appcompat.widget.SearchView

open class SimpleOnQueryTextListener: SearchView.OnQueryTextListener {

    override fun onQueryTextSubmit(query: String?): Boolean {
        return false
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        return false
    }

    class Builder {
        var onQueryTextSubmit: (String?) -> Boolean = { false }
        var onQueryTextChange: (String?) -> Boolean = { false }

        fun build(): SimpleOnQueryTextListener {
            return object : SimpleOnQueryTextListener() {
                /**
                 * Each call reads the builder's lambda at that moment, so reassigning it after
                 * build still changes what the listener does.
                 */
                override fun onQueryTextSubmit(query: String?): Boolean = this@Builder.onQueryTextSubmit(query)
                override fun onQueryTextChange(newText: String?): Boolean = this@Builder.onQueryTextChange(newText)
            }
        }

        companion object {
            operator fun invoke(block: Builder.() -> Unit): SimpleOnQueryTextListener {
                return Builder().apply(block).build()
            }
        }

    }

}
