/*
 * Holds a delivery address, with a flag for reusing the registration address. It formats the
 * address as a single comma-separated line and supplies an empty default.
 */
package org.dorvorix.core.clean.feature.ui.card.order.model

import org.dorvorix.base.extension.empty
import org.dorvorix.core.clean.feature.ui.view.country.model.CountryPresentation

data class AddressPresentation(
    val sameAsRegistrationAddress: Boolean,
    val country: CountryPresentation,
    val postalCode: String,
    val city: String,
    val lineOne: String,
    val lineTwo: String
) {

    /**
     * Example: postalCode "1000", lineOne "Street 5", lineTwo "", city "Town" gives "1000, Street
     * 5, Town, " followed by the country's own text. An empty lineTwo adds no extra separator.
     */
    override fun toString() = buildString {
        append(postalCode)
        append(COMA)
        append(lineOne)
        append(COMA)
        if (lineTwo.isNotEmpty()) {
            append(lineTwo)
            append(COMA)
        }
        append(city)
        append(COMA)
        append(country)
    }

    companion object {

        private const val COMA = ", "

        val EMPTY = AddressPresentation(
            false, CountryPresentation.EMPTY,
            String.empty(), String.empty(), String.empty(), String.empty()
        )

        /**
         * A null address becomes EMPTY.
         */
        fun AddressPresentation?.orEmpty() = this ?: EMPTY

    }

}
