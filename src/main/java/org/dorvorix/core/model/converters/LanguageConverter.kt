/*
 * Holds a single shared converter instance, reached through getInstance; the class adds nothing to
 * the marker interface it implements.
 */
package org.dorvorix.core.model.converters

import org.dorvorix.core.api.entity.LanguageList
import org.dorvorix.core.model.Language

class LanguageConverter private constructor() : IModelConverter<Language, LanguageList> {

    companion object {
        private val instance = LanguageConverter()

        @JvmStatic
        fun getInstance(): LanguageConverter = instance
    }
}
