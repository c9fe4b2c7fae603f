/*
 * Builds the SharedPreferences-backed cache for currency-list entities, passing it the Android
 * context taken from the Koin scope.
 */
package org.dorvorix.core.clean.feature.sdk.account.di

import kotlin.jvm.functions.Function2
import org.dorvorix.base.data.datasource.SharedPreferencesCache
import org.dorvorix.core.clean.feature.sdk.currency.data.entity.CurrencyListCacheEntity
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CurrencyListCacheFactory:
    Function2<Scope, DefinitionParameters, SharedPreferencesCache<CurrencyListCacheEntity>> {

    override fun invoke(scope: Scope, params: DefinitionParameters): SharedPreferencesCache<CurrencyListCacheEntity> {
        // androidContext() succeeds only if Koin was started with an Android context. Otherwise
        // resolving this cache throws, and so does resolving every definition built on it.
        return SharedPreferencesCache(
            context = scope.androidContext(),
        )
    }
}
