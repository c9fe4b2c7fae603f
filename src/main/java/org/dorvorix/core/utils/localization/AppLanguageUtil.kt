package org.dorvorix.core.utils.localization

import java.util.Locale
import org.dorvorix.core.api.entity.LanguageList
import org.dorvorix.core.managers.base.ModelManagerBase
import org.dorvorix.core.model.Language
import org.dorvorix.core.model.converters.IModelConverter
import org.dorvorix.core.model.converters.LanguageConverter
import org.dorvorix.core.utils.PreferenceUtil

/**
 * Utility for managing app localization
 */
@Deprecated("Should use interactors from the languages sdk")
class AppLanguageUtil : ModelManagerBase<Language, LanguageList>() {

    /**
     * Current locale for the application
     */
    var currentLocale: Locale = Locale.getDefault()

    override fun getConverter(): IModelConverter<Language, LanguageList> =
        LanguageConverter.getInstance()

    /**
     * Tries to get app language from saved preferences. If app language has not
     * been set yet, it will return language from [currentLocale]
     */
    val savedLanguage: String
        get() = PreferenceUtil.getString("defaultLanguage", currentLocale.isO3Language)
}
