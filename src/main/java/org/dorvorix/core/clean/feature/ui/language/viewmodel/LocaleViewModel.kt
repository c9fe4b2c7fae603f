/*
 * Loads the language list and the current application or registration language, stores the chosen
 * language in LanguageMemoryStorage, then reports it through a callback. Each public method
 * launches one coroutine in viewModelScope and returns its Job, so callers can cancel it. The
 * callbacks run inside that coroutine, after the storage write.
 */
package org.dorvorix.core.clean.feature.ui.language.viewmodel

import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.clientengaging.sdk.domain.model.ClientEngaging
import org.dorvorix.core.clean.base.presentation.viewmodel.BaseViewModel
import org.dorvorix.core.clean.feature.sdk.client.domain.interactor.UpdateClientLanguage
import org.dorvorix.core.clean.feature.sdk.language.domain.interactor.GetAppLanguage
import org.dorvorix.core.clean.feature.sdk.language.domain.interactor.GetLanguages
import org.dorvorix.core.clean.feature.sdk.language.domain.interactor.GetSystemOrDefaultLanguage
import org.dorvorix.core.clean.feature.sdk.language.domain.model.Language
import org.dorvorix.core.clean.feature.ui.language.converter.toDomain
import org.dorvorix.core.clean.feature.ui.language.converter.toPresentation
import org.dorvorix.core.clean.feature.ui.language.data.LanguageMemoryStorage
import org.dorvorix.core.clean.feature.ui.language.model.LanguagePresentation

class LocaleViewModel internal constructor(
  private val getLanguages: GetLanguages,
  private val getAppLanguage: GetAppLanguage,
  private val updateClientLanguage: UpdateClientLanguage,
  private val getSystemOrDefaultLanguage: GetSystemOrDefaultLanguage,
  private val languageMemoryStorage: LanguageMemoryStorage,
  private val clientEngaging: ClientEngaging
) : BaseViewModel() {

  /**
   * Storage is updated before onComplete, so the callback already sees the stored application
   * language.
   */
  fun getAvailableLanguages(onComplete: (List<Language>, Language) -> Unit): Job =
      viewModelScope.launch {
        // A failure is posted and, like a null result, becomes an empty list, so onComplete never receives null.
        val languages = getLanguages(UseCase.None).getOrNull().orEmpty()
        // Falls back to Language.DEFAULT when getOrNull gives null.
        val appLanguage = getAppLanguage(UseCase.None).getOrNull() ?: Language.DEFAULT
        languageMemoryStorage.setApplicationLanguage(appLanguage.toPresentation())
        onComplete(languages, appLanguage)
      }

  /**
   * Wrapped in launchWithLoading from BaseViewModel, unlike the other two methods, which use plain
   * launch.
   */
  fun updateClientLanguage(language: LanguagePresentation, onComplete: () -> Unit): Job =
      viewModelScope.launchWithLoading {
        // The result is ignored, so the language is stored and onComplete runs whatever the update
        // returns.
        updateClientLanguage(language.toDomain()).getOrNull()

        languageMemoryStorage.setApplicationLanguage(language)

        onComplete()

        // Runs only after onComplete returns, still inside the same coroutine.
        clientEngaging.submitAction()
      }

  /**
   * Writes the registration slot of LanguageMemoryStorage, not the application language.
   */
  fun getRegistrationLanguage(onComplete: (Language) -> Unit): Job =
      viewModelScope.launch {
        // Falls back to Language.DEFAULT when getOrNull gives null.
        val registrationLanguage = getSystemOrDefaultLanguage(UseCase.None).getOrNull() ?: Language.DEFAULT
        // Storing before onComplete keeps the same order as getAvailableLanguages.
        languageMemoryStorage.setRegistrationLanguage(registrationLanguage.toPresentation())
        onComplete(registrationLanguage)
      }
}
