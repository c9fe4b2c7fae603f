/*
 * Carries a configuration record as a Kotlin data class whose twenty properties are all nullable:
 * Boolean flags, strings, a Long and nested entity sections such as links, payments and wallet.
 * Instances compare by value and can be derived with copy. A shared EMPTY instance gives a
 * starting value with nothing set.
 */
package org.dorvorix.core.clean.feature.sdk.app.data.entity

data class AppConfigEntity(
    val googlePayPushProvisioning: Boolean?,
    val isAccountCreationEnabled: Boolean?,
    val isLinkingCardEnabled: Boolean?,
    val isPrivacyPolicyAsDoc: Boolean?,
    val isSecretQuestionActive: Boolean?,
    val isVideoCallsEnabled: Boolean?,
    val links: LinksEntity?,
    val phones: PhonesEntity?,
    val loginSuffix: String?,
    val loginType: String?,
    val lowestAge: Long?,
    val paramsThemes: ThemesEntity?,
    val payments: PaymentsEntity?,
    val wallet: WalletEntity?,
    val defaultLanguage: LanguageEntity?,
    val engagingConfig: EngagingEntity?,
    val registration: RegistrationEntity?,
    val transactionDetails: TransactionDetailsEntity?,
    val mainScreenBannerUrl: String?,
    val labelModule: LabelModuleEntity?,
) {
    companion object {
        /**
         * Every property is passed null by name, so the order here need not match the constructor.
         * A new property without a default value must also be added here, or this will not
         * compile.
         */
        val EMPTY = AppConfigEntity(
            isPrivacyPolicyAsDoc = null,
            googlePayPushProvisioning = null,
            isAccountCreationEnabled = null,
            isLinkingCardEnabled = null,
            isSecretQuestionActive = null,
            isVideoCallsEnabled = null,
            links = null,
            phones = null,
            loginSuffix = null,
            loginType = null,
            lowestAge = null,
            paramsThemes = null,
            payments = null,
            wallet = null,
            defaultLanguage = null,
            engagingConfig = null,
            registration = null,
            transactionDetails = null,
            mainScreenBannerUrl = null,
            labelModule = null,
        )
    }
}
