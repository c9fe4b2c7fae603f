/*
 * Turns the data-layer app configuration entities into the domain AppConfig model, filling most
 * missing values with fixed defaults. toAppConfig is the single entry point. It swaps a null
 * appParams for an empty entity, then hands each section to a private extension function below.
 * Storage hashes and versionStatus come from the outer ExtendedAppConfigEntity instead of
 * appParams. Most defaults are false, empty or zero, but a few are chosen values: an
 * unlimited-looking wallet limit, a lowest age of 13, the caller's login prefix and the PASSWORD
 * login type.
 */
package org.dorvorix.core.clean.feature.sdk.app.domain.converter

import org.dorvorix.core.clean.feature.sdk.app.data.entity.AppConfigEntity
import org.dorvorix.core.clean.feature.sdk.app.data.entity.EngagingEntity
import org.dorvorix.core.clean.feature.sdk.app.data.entity.ExtendedAppConfigEntity
import org.dorvorix.core.clean.feature.sdk.app.data.entity.LabelModuleEntity
import org.dorvorix.core.clean.feature.sdk.app.data.entity.LanguageEntity
import org.dorvorix.core.clean.feature.sdk.app.data.entity.LinksEntity
import org.dorvorix.core.clean.feature.sdk.app.data.entity.PaymentsEntity
import org.dorvorix.core.clean.feature.sdk.app.data.entity.PhonesEntity
import org.dorvorix.core.clean.feature.sdk.app.data.entity.TransactionDetailsEntity
import org.dorvorix.core.clean.feature.sdk.app.domain.model.AppConfig
import org.dorvorix.core.clean.feature.sdk.app.domain.model.EngageConfig
import org.dorvorix.core.clean.feature.sdk.app.domain.model.Label
import org.dorvorix.core.clean.feature.sdk.app.domain.model.Links
import org.dorvorix.core.clean.feature.sdk.app.domain.model.Login
import org.dorvorix.core.clean.feature.sdk.app.domain.model.Payments
import org.dorvorix.core.clean.feature.sdk.app.domain.model.Phones
import org.dorvorix.core.clean.feature.sdk.app.domain.model.Registration
import org.dorvorix.core.clean.feature.sdk.app.domain.model.RequestMoney
import org.dorvorix.core.clean.feature.sdk.app.domain.model.SendMoney
import org.dorvorix.core.clean.feature.sdk.app.domain.model.Storage
import org.dorvorix.core.clean.feature.sdk.app.domain.model.TopUp
import org.dorvorix.core.clean.feature.sdk.app.domain.model.TransactionDetails
import org.dorvorix.core.clean.feature.sdk.app.domain.model.value
import org.dorvorix.core.clean.feature.sdk.app.domain.model.Wallet
import org.dorvorix.core.clean.feature.sdk.banner.domain.model.Banner
import org.dorvorix.core.model.Language
import org.dorvorix.core.model.enums.LoginType

/**
 * isSecretQuestionEnabledProvider is stored as a function and is not called here, so the domain
 * model reads its current value whenever it asks. loginPrefix matters only when the server sends
 * no login suffix.
 */
internal fun ExtendedAppConfigEntity.toAppConfig(
    isSecretQuestionEnabledProvider: () -> Boolean,
    loginPrefix: String,
): AppConfig {
    // With the EMPTY fallback, every sub-mapper below runs on a non-null receiver, so a missing
    // params block yields an all-default config instead of failing.
    val appParams = this.appParams ?: AppConfigEntity.EMPTY

    // A missing wallet limit becomes Long.MAX_VALUE rather than 0. Payments and transactionDetails
    // are mapped only when present and otherwise fall back to their EMPTY models.
    return AppConfig(
        googlePayPushProvisioning = appParams.googlePayPushProvisioning ?: false,
        accountCreation = appParams.isAccountCreationEnabled ?: false,
        cardLinking = appParams.isLinkingCardEnabled ?: false,
        privacyPolicyAsDocument = appParams.isPrivacyPolicyAsDoc ?: false,
        videoCall = appParams.isVideoCallsEnabled ?: false,
        registration = appParams.toRegistrationModel(),
        links = appParams.links.toLinksModel(),
        phones = appParams.phones.toPhonesModel(),
        login = appParams.toLoginModel(loginPrefix),
        payments = appParams.payments?.toPaymentsModel() ?: Payments.EMPTY,
        wallet = Wallet(creationAccountLimit = appParams.wallet?.creationAccountLimit ?: Long.MAX_VALUE),
        defaultLanguage = appParams.defaultLanguage?.toLanguage() ?: Language.DEFAULT,
        themeSwitchAllowed = appParams.paramsThemes?.isSwitchSupported ?: false,
        transactionDetails = appParams.transactionDetails?.toTransactionDetails() ?: TransactionDetails.EMPTY,
        storage = this.toStorage(),
        label = appParams.toLabelModel(),
        engageConfig = appParams.toEngageConfig(),
        versionStatus = versionColor.value(),
        isSecretQuestionEnabledProvider = isSecretQuestionEnabledProvider,
    )
}

/**
 * The server's loginSuffix wins, and the caller's prefix is used only when it is null. A null
 * loginType is replaced by PASSWORD's alias before the lookup, so byAlias always receives either
 * the server value or that alias.
 */
private fun AppConfigEntity.toLoginModel(loginPrefix: String): Login {
    return Login(
        suffix = loginSuffix ?: loginPrefix,
        type = LoginType.byAlias(loginType ?: LoginType.PASSWORD.alias),
    )
}

/**
 * A missing registration block leaves both card flags false. A missing lowestAge defaults to 13.
 */
private fun AppConfigEntity.toRegistrationModel(): Registration {
    return Registration(
        isUsingCard = registration?.isUsingCard ?: false,
        isUsingCardRequired = registration?.isUsingCardRequired ?: false,
        lowestAge = lowestAge?.toInt() ?: 13,
    )
}

/**
 * The receiver is nullable, so a null entity gives Links.EMPTY. A present entity has its fields
 * copied without per-field defaults, and legal is renamed to legalDocs.
 */
private fun LinksEntity?.toLinksModel(): Links {
    return this?.let {
        Links(
            contactUs = it.contactUs,
            faq = it.faq,
            privacyPolicy = it.privacyPolicy,
            vendorSite = it.vendorSite,
            legalDocs = it.legal,
        )
    } ?: Links.EMPTY
}

/**
 * A null entity gives Phones.EMPTY. A present entity whose infoLine is null gives an empty string
 * instead.
 */
private fun PhonesEntity?.toPhonesModel(): Phones {
    return this?.let {
        Phones(
            infoLine = it.infoLine ?: "",
        )
    } ?: Phones.EMPTY
}

/**
 * Each of the three sections is mapped on its own. A missing section becomes that type's EMPTY,
 * while a present section with null flags gets false for each of them. isQuickPayEnabledForPoles
 * feeds quickPay, and isThirdPartyEnabled feeds thirdPartyCard.
 */
private fun PaymentsEntity.toPaymentsModel(): Payments {
    return Payments(
        requestMoney = this.requestMoney?.let {
            RequestMoney(
                dipTransfer = it.isDipTransferEnabled ?: false,
                faceToFace = it.isFaceToFaceEnabled ?: false,
            )
        } ?: RequestMoney.EMPTY,
        sendMoney = this.sendMoney?.let {
            SendMoney(
                dipTransfer = it.isDipTransferEnabled ?: false,
                faceToFace = it.isFaceToFaceEnabled ?: false,
                bankTransfer = it.isBankTransferEnabled ?: false,
                cardTransfer = it.isCardTransferEnabled ?: false,
            )
        } ?: SendMoney.EMPTY,
        topUp = this.topUp?.let {
            TopUp(
                bankTransfer = it.isBankTransferEnabled ?: false,
                quickPay = it.isQuickPayEnabledForPoles ?: false,
                thirdPartyCard = it.isThirdPartyEnabled ?: false,
            )
        } ?: TopUp.EMPTY,
    )
}

/**
 * A missing id becomes 0; a missing name or code becomes an empty string.
 */
private fun LanguageEntity.toLanguage(): Language {
    return Language(
        name = name ?: "",
        code = code ?: "",
        id = id ?: 0,
    )
}

/**
 * Null flags become false, so category change and repeat transfer are off unless the server
 * enables them.
 */
private fun TransactionDetailsEntity.toTransactionDetails(): TransactionDetails {
    return TransactionDetails(
        canChangeCategory = isCategoryChangeable ?: false,
        canRepeatTransfer = isPaymentsRepeatable ?: false
    )
}

/**
 * Reads from the outer entity, not appParams. Any missing hash becomes an empty string.
 */
private fun ExtendedAppConfigEntity.toStorage(): Storage {
    return Storage(
        countriesHash = countryHash ?: "",
        topCountriesHash = topCountriesHash ?: "",
        languagesHash = langHash ?: "",
    )
}

/**
 * A missing labelModule falls back to LabelModuleEntity.EMPTY, so all three visibility flags
 * default to false. A missing banner URL becomes an empty string.
 */
private fun AppConfigEntity.toLabelModel(): Label {
    val labelModuleEntity = labelModule ?: LabelModuleEntity.EMPTY

    return Label(
        banner = Banner(mainScreenBannerUrl ?: ""),
        menuVisibility = labelModuleEntity.shouldShowInMenu ?: false,
        topupVisibility = labelModuleEntity.shouldShowInTopUp ?: false,
        homeScreenVisibility = labelModuleEntity.shouldShowOnMainScreen ?: false,
    )
}

/**
 * The local val shadows the engagingConfig property with its non-null fallback. Missing day counts
 * become 0.0, and both enable flags become false.
 */
private fun AppConfigEntity.toEngageConfig(): EngageConfig {
    val engagingConfig = engagingConfig ?: EngagingEntity.EMPTY
    return EngageConfig(
        daysBetweenReviews = engagingConfig.daysBetweenReviews ?: 0.0,
        daysForReview = engagingConfig.daysForReview ?: 0.0,
        isNewVersionEnabled = engagingConfig.isNewVersionEnabled ?: false,
        isReviewEnabled = engagingConfig.isReviewEnabled ?: false,
    )
}
