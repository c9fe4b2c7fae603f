/*
 * Matches a country against filter text by its name alone; the country code plays no part.
 */
package org.dorvorix.core.clean.feature.ui.view.country

import org.dorvorix.core.clean.feature.ui.view.country.model.CountryPresentation
import org.dorvorix.core.components.dropdown.DefaultFilterListStrategyBase
import org.dorvorix.core.utils.StringUtils

object CountryFilterListStrategy : DefaultFilterListStrategyBase<CountryPresentation>() {

    /**
     * A null item passes a null name on to StringUtils, which then decides the result.
     */
    override fun match(item: CountryPresentation?, constraint: CharSequence?): Boolean =
            StringUtils.isContainIgnoreCaseFromBeginning(item?.name, constraint)
}
