/*
 * Holds a country's display name and code, plus a shared blank EMPTY value.
 */
package org.dorvorix.core.clean.feature.ui.view.country.model

import org.dorvorix.base.extension.empty

class CountryPresentation(val name: String, val code: String) {

    override fun toString(): String {
        return name
    }

    companion object {

        val EMPTY = CountryPresentation(String.empty(), String.empty())
        /**
         * Maps null to the single shared EMPTY instance.
         */
        fun CountryPresentation?.orEmpty() = this ?: EMPTY
    }
}
