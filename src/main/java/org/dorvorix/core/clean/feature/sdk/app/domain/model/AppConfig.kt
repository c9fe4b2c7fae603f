/*
 * Bundles feature flags and nested configuration sections into one immutable holder; only the
 * secret question setting is read through a function on each call rather than stored.
 */
package org.dorvorix.core.clean.feature.sdk.app.domain.model

import org.dorvorix.core.model.Language

class AppConfig(
        val googlePayPushProvisioning: Boolean,
        val accountCreation: Boolean,
        val cardLinking: Boolean,
        val privacyPolicyAsDocument: Boolean,
        val videoCall: Boolean,
        val registration: Registration,
        val links: Links,
        val phones: Phones,
        val login: Login,
        val payments: Payments,
        val wallet: Wallet,
        val defaultLanguage: Language,
        val themeSwitchAllowed: Boolean,
        val transactionDetails: TransactionDetails,
        val storage: Storage,
        val label: Label,
        val engageConfig: EngageConfig,
        val versionStatus: VersionStatus,
        private val isSecretQuestionEnabledProvider: () -> Boolean?
){
    /**
     * Elvis binds tighter than ||, so with the constant false the result is the provider's value,
     * and a null from it yields true.
     */
    fun isSecretQuestionEnabled(): Boolean = SECRET_QUESTION_FEATURE || isSecretQuestionEnabledProvider.invoke() ?: true

    companion object {
        const val SECRET_QUESTION_FEATURE = false
    }
}
