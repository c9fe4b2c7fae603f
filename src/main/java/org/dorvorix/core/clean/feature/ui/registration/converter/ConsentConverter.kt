/*
 * Builds a new CheckboxList from a consent presentation, carrying isAgreed over as selected and
 * type as typeId.
 */
package org.dorvorix.core.clean.feature.ui.registration.converter

import org.dorvorix.core.api.entity.CheckboxList
import org.dorvorix.core.clean.feature.ui.consents.model.ConsentPresentation

internal fun ConsentPresentation.toCheckboxList(): CheckboxList = CheckboxList().also {
    it.selected = isAgreed
    it.typeId = type
}
