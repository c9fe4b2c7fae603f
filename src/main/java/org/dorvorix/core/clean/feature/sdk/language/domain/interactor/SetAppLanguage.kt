/*
 * Switches the app language: unless the requested language has the same id as the current one, it
 * saves it, then fetches app config and client config and hands each result to its consumer. Only
 * the id is compared, so a language with a matching id but a different name or code counts as
 * already set. The steps run in a fixed order: save, then app config, then client config.
 */
package org.dorvorix.core.clean.feature.sdk.language.domain.interactor

import androidx.core.util.Consumer
import androidx.core.util.Supplier
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.base.domain.interactor.UseCase.None
import org.dorvorix.core.clean.feature.sdk.app.data.AppRepository
import org.dorvorix.core.clean.feature.sdk.app.domain.model.AppConfig
import org.dorvorix.core.clean.feature.sdk.client.data.ClientRepository
import org.dorvorix.core.clean.feature.sdk.client.domain.model.ClientConfig
import org.dorvorix.core.clean.feature.sdk.language.data.LanguagesRepository
import org.dorvorix.core.clean.feature.sdk.language.domain.failure.LanguagesFailure
import org.dorvorix.core.clean.feature.sdk.language.domain.model.Language
import org.dorvorix.either.Either
import org.dorvorix.either.map
import org.dorvorix.either.success

class SetAppLanguage(
    private val languagesRepository: LanguagesRepository,
    private val appRepository: AppRepository,
    private val clientRepository: ClientRepository,
    private val getAppLanguage: GetAppLanguage,
    private val versionNameSupplier: Supplier<String>,
    private val appConfigConsumer: Consumer<AppConfig>,
    private val clientConfigConsumer: Consumer<ClientConfig>,
) : UseCase<None, Language>() {

    override suspend fun run(params: Language): Either<Failure<*>, None> {
        // Nothing to do when the requested language is already the current one
        if (getAppLanguage(None).getOrReturn().id == params.id) {
            // An unchanged language skips saving and both config fetches.
            return None.success()
        }
        // The save comes first, so both config fetches below happen only after it.
        languagesRepository.saveAppLanguage(params).getOrReturn()
        // App config is requested for the supplier's version name and the new language's code, and
        // the result goes to appConfigConsumer.
        appRepository.getAppConfig(versionNameSupplier.get(), params.code).map { appConfigConsumer.accept(it) }.getOrReturn()
        // Client config takes no language argument and is fetched last.
        clientRepository.getConfig().map { clientConfigConsumer.accept(it) }.getOrReturn()
        return None.success()
    }

    /**
     * A failure is reported as LanguagesFailure.NotSet, keeping the cause and the stack location.
     */
    override fun wrapFailure(causedBy: Failure<*>?, at: StackTraceElement?): Failure<*> = LanguagesFailure.NotSet(causedBy, at)
}
