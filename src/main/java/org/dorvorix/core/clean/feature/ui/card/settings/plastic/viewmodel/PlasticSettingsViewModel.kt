/*
 * Runs the plastic card settings screen. It loads the account, either the selected one or the one
 * given by id, and derives which settings to offer. For an issued card that is active or can be
 * unblocked, it also fetches the card's security info and pictures. Freeze, unfreeze and cancel
 * each run their use case; only on success do they post an event, reload the options and report to
 * client engagement (and, for freeze and unfreeze, analytics). Both fields are lateinit, so a load
 * must assign account before any method reads it, and getCardPan reads the security info that only
 * loadCardPictures fetches.
 */
package org.dorvorix.core.clean.feature.ui.card.settings.plastic.viewmodel

import android.content.ClipData
import android.content.ClipboardManager

import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.clientengaging.sdk.domain.model.ClientEngaging
import org.dorvorix.core.clean.base.presentation.viewmodel.BaseViewModel
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.GetAccount
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.GetSelectedAccount
import org.dorvorix.core.clean.feature.sdk.account.domain.model.Account
import org.dorvorix.core.clean.feature.sdk.analytics.AnalyticsFacade
import org.dorvorix.core.clean.feature.sdk.card.payment.domain.interactor.CancelPlasticCard
import org.dorvorix.core.clean.feature.sdk.card.payment.domain.interactor.FreezeCard
import org.dorvorix.core.clean.feature.sdk.card.payment.domain.interactor.GetCardPictures
import org.dorvorix.core.clean.feature.sdk.card.payment.domain.interactor.GetCardSecurityInfo
import org.dorvorix.core.clean.feature.sdk.card.payment.domain.interactor.UnfreezeCard
import org.dorvorix.core.clean.feature.sdk.card.payment.domain.model.CardPictures
import org.dorvorix.core.clean.feature.sdk.card.payment.domain.model.CardSecurityInfo
import org.dorvorix.core.clean.feature.sdk.card.payment.domain.model.PaymentCard
import org.dorvorix.core.clean.feature.ui.card.settings.plastic.event.PlasticCardSettingsEvent
import org.dorvorix.core.clean.feature.ui.card.settings.plastic.model.ChangePlasticCardPinPresentation
import org.dorvorix.core.clean.feature.ui.card.settings.plastic.model.PlasticCardImagePresentation
import org.dorvorix.core.clean.feature.ui.card.settings.plastic.model.PlasticInControlPresentation
import org.dorvorix.core.clean.feature.ui.card.settings.plastic.model.definePlasticSettingsPresentation

/**
 * An accountId of 0 selects the currently selected account instead of a specific one;
 * ePinIsEnabled is only passed on to the settings presentation.
 */
class PlasticSettingsViewModel(
    private val accountId: Long,
    private val getAccount: GetAccount,
    private val getSelectedAccount: GetSelectedAccount,
    private val freezeCard: FreezeCard,
    private val unfreezeCard: UnfreezeCard,
    private val getCardPictures: GetCardPictures,
    private val cancelPlasticCard: CancelPlasticCard,
    private val getCardSecurityInfo: GetCardSecurityInfo,
    private val clientEngaging: ClientEngaging,
    private val analytics: AnalyticsFacade,
    private val clipboardManager: ClipboardManager,
    private val ePinIsEnabled: Boolean
) : BaseViewModel() {

    /**
     * Assigned by loadAccount; a failed lookup stores Account.EMPTY, so the field is set once any
     * load has finished.
     */
    private lateinit var account: Account
    /**
     * Assigned only by loadCardSecurityInfoAsync, which runs only for a card that passes the
     * checks in loadCardPictures.
     */
    private lateinit var cardSecurityInfo: CardSecurityInfo

    /**
     * loadCardPictures starts its own coroutine and is not awaited, so the settings event can be
     * posted before the pictures arrive.
     */
    fun loadAvailableOptions() = viewModelScope.launchWithLoading {
        loadAccount()
        loadCardPictures()
        val presentation = definePlasticSettingsPresentation(account.plasticCard, ePinIsEnabled)
        // Kept for the screen even before it is started: a cached account answers at once, while
        // the fragment that starts this load in onCreateView is still being created.
        forcePostEvent(PlasticCardSettingsEvent.AvailableSettingsDefined(presentation))
    }

    fun loadCardPictures() = viewModelScope.launch {
        // Pictures are only shown for an issued card that is active or can be unblocked
        if (account.plasticCard.id <= 0) return@launch
        if (account.plasticCard.state != PaymentCard.State.ACTIVE && !account.plasticCard.canUnblock) return@launch
        // Awaited so the security info, and with it the PAN used by copyCardPan, is set before the
        // images are shown.
        loadCardSecurityInfoAsync().await()
        val cardImages = getCardPictures(account.plasticCard.id)
            .getOrNull<CardPictures>(::postFailure)
        val presentation = PlasticCardImagePresentation(cardImages, account.plasticCard.canUnblock)
        forcePostEvent(PlasticCardSettingsEvent.CardImagesReady(presentation))
    }

    fun updateAvailableOptions() = viewModelScope.launchWithLoading {
        loadAccount()
        val presentation = definePlasticSettingsPresentation(account.plasticCard, ePinIsEnabled)
        // Uses postEvent rather than forcePostEvent, because this reload follows user actions on a
        // screen that is already running.
        postEvent(PlasticCardSettingsEvent.AvailableSettingsDefined(presentation))
    }

    private suspend fun loadAccount() {
        // For example, accountId 0L calls getSelectedAccount(UseCase.None), while 42L calls
        // getAccount(42).
        val getAccountEither = if (accountId == 0L)
            getSelectedAccount(UseCase.None)
        else
            getAccount(accountId)
        account = getAccountEither.getOrNull<Account>(::postFailure) ?: Account.EMPTY
    }

    private fun loadCardSecurityInfoAsync() = viewModelScope.async {
        val cardSecurityInfoEither = getCardSecurityInfo(account.plasticCard.id)
        // A failed request is posted and replaced by CardSecurityInfo.EMPTY, so the field is still
        // assigned.
        cardSecurityInfo = cardSecurityInfoEither
            .getOrNull<CardSecurityInfo>(::postFailure) ?: CardSecurityInfo.EMPTY
    }

    fun freezeCard() = viewModelScope.launchWithLoading {
        val params = FreezeCard.Params(account.id, account.plasticCard.id)

        // The let block runs only when the use case succeeds; on failure the only effect is
        // postFailure.
        freezeCard.invoke(params)
            .getOrNull<UseCase.None>(::postFailure)
            ?.let {
                postEvent(PlasticCardSettingsEvent.FreezeCard())
                // Starts a separate loading coroutine that refetches the account, so the offered
                // options reflect the new frozen state.
                updateAvailableOptions()
                clientEngaging.submitAction()
                analytics.userDidFreezeCard(true)
            }
    }

    fun unfreezeCard() = viewModelScope.launchWithLoading {
        val params = UnfreezeCard.Params(account.id, account.plasticCard.id)

        unfreezeCard.invoke(params)
            .getOrNull<UseCase.None>(::postFailure)
            ?.let {
                // Mirrors freezeCard, so the same success-only sequence applies.
                postEvent(PlasticCardSettingsEvent.UnfreezeCard())
                updateAvailableOptions()
                clientEngaging.submitAction()
                analytics.userDidDefrostCard(true)
            }
    }

    fun openInControlSettings() {
        val presentation = PlasticInControlPresentation(
            account.id, account.plasticCard.id, account.name, account.currency.symbol
        )
        postEvent(PlasticCardSettingsEvent.InControlSettings(presentation))
    }

    fun cancelPlasticCard() = viewModelScope.launchWithLoading {
        // Cancelling needs only the account id, unlike freezing, which also passes the card id.
        cancelPlasticCard.invoke(account.id)
            .getOrNull<UseCase.None>(::postFailure)
            ?.let {
                postEvent(PlasticCardSettingsEvent.CancelCard())
                updateAvailableOptions()
                clientEngaging.submitAction()
            }
    }

    /**
     * Reads the lateinit field, so it is only valid after loadCardPictures has fetched the
     * security info.
     */
    fun getCardPan() = cardSecurityInfo.pan

    fun linkCard() {
        postEvent(PlasticCardSettingsEvent.LinkCard(account.id))
    }

    fun changePin() {
        val presentation = ChangePlasticCardPinPresentation(account.id, account.plasticCard.id)
        postEvent(PlasticCardSettingsEvent.ChangeCardPin(presentation))
    }

    fun changeEPin() {
        postEvent(PlasticCardSettingsEvent.ChangeCardEPin(account.plasticCard.id))
    }

    fun orderCard() {
        postEvent(PlasticCardSettingsEvent.OrderCard(account.id))
    }

    fun cardFlipped() {
        analytics.userDidFlipCard()
    }

    fun cardFlipHintAppealed() {
        analytics.userDidSeeCardFlipHint()
    }

    fun copyCardPan(clipDataLabel: String) {
        // The long press is recorded whether or not the copy then succeeds.
        analytics.userLongpressedCardImage(true)

        val cardPan = getCardPan()

        // An empty PAN is reported to analytics, and nothing is copied or posted.
        if (cardPan.isEmpty()) {
            analytics.userGotErrorCopyingPan()
            return
        }

        clipboardManager.setPrimaryClip(ClipData.newPlainText(clipDataLabel, cardPan))
        postEvent(PlasticCardSettingsEvent.CardPanCopied())
        analytics.userSuccessfullyCopiedPan()
    }
}
