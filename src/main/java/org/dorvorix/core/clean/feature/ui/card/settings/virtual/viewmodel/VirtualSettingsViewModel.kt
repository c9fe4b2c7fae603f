/*
 * View model for a virtual card's settings screen. It loads the account, either by `accountId` or
 * as the selected account, and the card's security info and pictures, and turns each result into a
 * `VirtualCardSettingsEvent` for the screen. Every use-case failure goes to `postFailure`. The
 * view model keeps `account` and `cardSecurityInfo` as shared state, so `loadAvailableOptions` or
 * `updateAvailableOptions` must finish `loadAccount` before any action reads `account`. Cancel,
 * freeze and unfreeze each call their use case, post an event, start a reload of the options and
 * then notify `clientEngaging`.
 */
package org.dorvorix.core.clean.feature.ui.card.settings.virtual.viewmodel

import android.content.ClipData
import android.content.ClipboardManager

import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.clientengaging.sdk.domain.model.ClientEngaging
import org.dorvorix.core.clean.base.presentation.viewmodel.BaseViewModel
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.GetAccount
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.GetSelectedAccount
import org.dorvorix.core.clean.feature.sdk.account.domain.model.Account
import org.dorvorix.core.clean.feature.sdk.analytics.AnalyticsFacade
import org.dorvorix.core.clean.feature.sdk.card.payment.domain.interactor.CancelVirtualCard
import org.dorvorix.core.clean.feature.sdk.card.payment.domain.interactor.FreezeCard
import org.dorvorix.core.clean.feature.sdk.card.payment.domain.interactor.GetCardPictures
import org.dorvorix.core.clean.feature.sdk.card.payment.domain.interactor.GetCardSecurityInfo
import org.dorvorix.core.clean.feature.sdk.card.payment.domain.interactor.UnfreezeCard
import org.dorvorix.core.clean.feature.sdk.card.payment.domain.model.CardSecurityInfo
import org.dorvorix.core.clean.feature.sdk.profile.domain.interactor.GetClientProfile
import org.dorvorix.core.clean.feature.ui.card.settings.virtual.event.VirtualCardSettingsEvent
import org.dorvorix.core.clean.feature.ui.card.settings.virtual.failure.OrderCardFailure
import org.dorvorix.core.clean.feature.ui.card.settings.virtual.model.ChangeVirtualCardPinPresentation
import org.dorvorix.core.clean.feature.ui.card.settings.virtual.model.VirtualCardImagePresentation
import org.dorvorix.core.clean.feature.ui.card.settings.virtual.model.VirtualInControlPresentation
import org.dorvorix.core.clean.feature.ui.card.settings.virtual.model.defineVirtualSettingsPresentation
import org.dorvorix.core.model.enums.CardholderNameState
import org.dorvorix.either.Either

class VirtualSettingsViewModel(
    private val accountId: Long,
    private val getAccount: GetAccount,
    private val getSelectedAccount: GetSelectedAccount,
    private val cancelVirtualCard: CancelVirtualCard,
    private val freezeCard: FreezeCard,
    private val unfreezeCard: UnfreezeCard,
    private val getCardPictures: GetCardPictures,
    private val getClientProfile: GetClientProfile,
    private val getCardSecurityInfo: GetCardSecurityInfo,
    private val clientEngaging: ClientEngaging,
    private val analytics: AnalyticsFacade,
    private val clipboardManager: ClipboardManager,
    private val ePinIsEnabled: Boolean
) : BaseViewModel() {

    /**
     * Assigned only by `loadAccount`, which falls back to `Account.EMPTY` on failure; reading it
     * before the first load completes throws `UninitializedPropertyAccessException`.
     */
    private lateinit var account: Account
    /**
     * Assigned only inside `loadCardSecurityInfoAsync`, and only when the card id is positive, so
     * `getCardPan` throws until that load has run.
     */
    private lateinit var cardSecurityInfo: CardSecurityInfo

    fun loadAvailableOptions() = viewModelScope.launchWithLoading {
        loadAccount()
        // `loadCardPictures` starts its own coroutine and is not joined, so the settings render
        // below can reach the screen before the card images do.
        loadCardPictures()

        val presentation = defineVirtualSettingsPresentation(
            account.virtualCard,
            ePinIsEnabled
        )
        // Kept for the screen even before it is started: a cached account answers at once, while
        // the fragment that starts this load in onCreateView is still being created.
        forcePostEvent(VirtualCardSettingsEvent.RenderAvailableSettings(presentation))
    }

    fun loadCardPictures() = viewModelScope.launch {
        // A card id of zero or less skips both the security-info and the picture loads, and no
        // image event is posted.
        if (account.virtualCard.id <= 0) return@launch

        // Awaiting here stores the PAN before the images are rendered, so a long-press copy on a
        // shown image can read `cardSecurityInfo`.
        loadCardSecurityInfoAsync().await()
        val result = getCardPictures(account.virtualCard.id)
        // A failed picture load still renders, with null pictures, so the unblock flag reaches the
        // screen either way.
        val pictures = when (result) {
            is Either.Left -> {
                postFailure(result.a)
                null
            }
            is Either.Right -> result.b
        }

        val canUnblock = account.virtualCard.canUnblock
        val presentation = VirtualCardImagePresentation(pictures, canUnblock)

        forcePostEvent(VirtualCardSettingsEvent.RenderCardImages(presentation))
    }

    /**
     * Unlike `loadAvailableOptions`, this reloads only the account, not the pictures, and posts
     * with `postEvent` rather than `forcePostEvent`.
     */
    fun updateAvailableOptions() = viewModelScope.launchWithLoading {
        loadAccount()

        val presentation = defineVirtualSettingsPresentation(
            account.virtualCard,
            ePinIsEnabled
        )
        postEvent(VirtualCardSettingsEvent.RenderAvailableSettings(presentation))
    }

    private suspend fun loadAccount() {
        // An `accountId` of 0 means no specific account was given, so the currently selected
        // account is fetched instead.
        val result = if (accountId != 0L) {
            getAccount(GetAccount.Params(accountId))
        } else {
            getSelectedAccount(UseCase.None)
        }
        // A failure is posted and then replaced by `Account.EMPTY`, so `account` is always
        // initialised after this runs.
        account = when (result) {
            is Either.Left -> {
                postFailure(result.a)
                null
            }
            is Either.Right -> result.b
        } ?: Account.EMPTY
    }

    /**
     * Runs in `viewModelScope` and returns at once; the caller must `await` before relying on
     * `cardSecurityInfo`.
     */
    private fun loadCardSecurityInfoAsync(): Deferred<Unit> = viewModelScope.async {
        val result = getCardSecurityInfo(account.virtualCard.id)
        val info = when (result) {
            is Either.Left -> {
                postFailure(result.a)
                null
            }
            is Either.Right -> result.b
        }
        cardSecurityInfo = info ?: CardSecurityInfo.EMPTY
    }

    fun cancelVirtualCard() = viewModelScope.launchWithLoading {
        // On `Left` the failure is posted, and the `?:` then returns early; a null `Right` value
        // also stops here without posting anything.
        when (val result = cancelVirtualCard.invoke(account.id)) {
            is Either.Left -> {
                postFailure(result.a)
                null
            }
            is Either.Right -> result.b
        } ?: return@launchWithLoading

        postEvent(VirtualCardSettingsEvent.CancelCard())

        // This launches a separate reload that is not awaited, so `submitAction` runs without
        // waiting for the refreshed options.
        updateAvailableOptions()

        clientEngaging.submitAction()
    }

    fun getCardPan(): String {
        return cardSecurityInfo.pan
    }

    fun openInControlSettings() {
        val presentation = VirtualInControlPresentation(
            account.id,
            account.virtualCard.id,
            account.name,
            account.currency.symbol
        )
        postEvent(VirtualCardSettingsEvent.InControlSettings(presentation))
    }

    fun freezeCard() = viewModelScope.launch {
        val params = FreezeCard.Params(account.id, account.virtualCard.id)
        // Same flow as cancelling: the early return on failure skips the event, the reload, the
        // engagement call and the analytics call.
        when (val result = freezeCard.invoke(params)) {
            is Either.Left -> {
                postFailure(result.a)
                null
            }
            is Either.Right -> result.b
        } ?: return@launch

        postEvent(VirtualCardSettingsEvent.FreezeCard())

        updateAvailableOptions()

        clientEngaging.submitAction()

        analytics.userDidFreezeCard(false)
    }

    fun unfreezeCard() = viewModelScope.launch {
        val params = UnfreezeCard.Params(account.id, account.virtualCard.id)
        // Mirrors `freezeCard` step for step, except that it calls the unfreeze use case and the
        // defrost analytics call.
        when (val result = unfreezeCard.invoke(params)) {
            is Either.Left -> {
                postFailure(result.a)
                null
            }
            is Either.Right -> result.b
        } ?: return@launch

        postEvent(VirtualCardSettingsEvent.UnfreezeCard())

        updateAvailableOptions()

        clientEngaging.submitAction()

        analytics.userDidDefrostCard(false)
    }

    fun createVirtualCard() = viewModelScope.launch {
        // Creating and replacing both go through the cardholder check, so neither event is posted
        // for an unverified name.
        validateCardholder(VirtualCardSettingsEvent.CreateCard(account.id))
    }

    fun replaceVirtualCard() = viewModelScope.launch {
        validateCardholder(VirtualCardSettingsEvent.ReplaceCard(account.id))
    }

    /**
     * Reads `account` directly without launching anything, so it depends on a prior account load.
     */
    fun changePin() {
        val presentation = ChangeVirtualCardPinPresentation(account.id, account.virtualCard.id)
        postEvent(VirtualCardSettingsEvent.ChangeCardPin(presentation))
    }

    fun changeEPin() {
        postEvent(VirtualCardSettingsEvent.ChangeCardEPin(account.virtualCard.id))
    }

    fun cardFlipped() {
        analytics.userDidFlipCard()
    }

    fun cardFlipHintAppealed() {
        analytics.userDidSeeCardFlipHint()
    }

    fun copyCardPan(clipDataLabel: String) {
        // The long-press is recorded before the PAN is checked, so it is counted even when the
        // copy fails.
        analytics.userLongpressedCardImage(false)
        val cardPan = getCardPan()
        // An empty PAN is reported to analytics, and nothing is put on the clipboard or posted to
        // the screen.
        if (cardPan.isEmpty()) {
            analytics.userGotErrorCopyingPan()
            return
        }
        val clipData = ClipData.newPlainText(clipDataLabel, cardPan)
        clipboardManager.setPrimaryClip(clipData)
        postEvent(VirtualCardSettingsEvent.CardPanCopied())
        analytics.userSuccessfullyCopiedPan()
    }

    // Only a verified cardholder name lets the event through; anything else (including a failed profile load) is reported as invalid.
    private suspend fun validateCardholder(event: VirtualCardSettingsEvent<*>) {
        val result = getClientProfile(UseCase.None)
        val profile = when (result) {
            is Either.Left -> {
                postFailure(result.a)
                null
            }
            is Either.Right -> result.b
        }

        // A null profile from a failed load also fails this comparison, so the screen gets both
        // the load failure and `InvalidCardholder`.
        if (profile?.cardholderNameState == CardholderNameState.VERIFIED) {
            postEvent(event)
        } else {
            postFailure(OrderCardFailure.InvalidCardholder)
        }
    }
}
