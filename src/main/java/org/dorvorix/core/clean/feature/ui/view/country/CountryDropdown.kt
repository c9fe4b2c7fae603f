/*
 * Provides a country picker built on the generic FilterDropdown. It sets a fixed caption when
 * constructed and supplies the filter the base class uses over CountryPresentation items, with
 * matching handed to CountryFilterListStrategy.
 */
package org.dorvorix.core.clean.feature.ui.view.country

import android.content.Context
import android.util.AttributeSet

import org.dorvorix.core.R
import org.dorvorix.core.clean.feature.ui.view.country.model.CountryPresentation
import org.dorvorix.core.components.dropdown.FilterDropdown
import org.dorvorix.core.components.dropdown.PublishedResultsCallbackFilter
import org.dorvorix.core.components.list.DefaultListFilter

class CountryDropdown @JvmOverloads constructor(
        context: Context?, attrs: AttributeSet? = null, defStyle: Int = 0
) : FilterDropdown<CountryPresentation>(context, attrs, defStyle) {

    init {
        setCaption(R.string.country_caption)
    }

    /**
     * Each call wraps the given list in a new DefaultListFilter and sets the country strategy on
     * it, so entries are matched by name.
     */
    override fun createFilter(items: List<CountryPresentation>): PublishedResultsCallbackFilter<CountryPresentation> {
        return DefaultListFilter(items).apply {
            setFilterListStrategy(CountryFilterListStrategy)
        }
    }
}
