/*
 * Drives a notification detail screen by loading one notification's details and the user's
 * categories concurrently, then exposing them as presentation events. Raw domain details are kept
 * in _details, and a MediatorLiveData turns each non-null value into a LoadedDetails event on
 * details, starting from the placeholder. Conversion reads the categories field, so categories
 * must be assigned before _details changes. The repeat, category and action-button methods all
 * work from the current _details value and do nothing while it is still null.
 */
package org.dorvorix.core.clean.feature.ui.notification.details

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController

import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.base.extension.independentScope
import org.dorvorix.base.extension.not
import org.dorvorix.core.clean.base.presentation.viewmodel.BaseViewModel
import org.dorvorix.core.clean.feature.sdk.analytics.AnalyticsFacade
import org.dorvorix.core.clean.feature.sdk.category.domain.interactor.GetCategories
import org.dorvorix.core.clean.feature.sdk.category.domain.interactor.SetTransactionCategory
import org.dorvorix.core.clean.feature.sdk.category.domain.model.Category
import org.dorvorix.core.clean.feature.sdk.notification.domain.interactor.GetNotificationDetails
import org.dorvorix.core.clean.feature.sdk.notification.domain.interactor.HandleActionsType
import org.dorvorix.core.clean.feature.sdk.notification.domain.interactor.MarkNotificationAsRead
import org.dorvorix.core.clean.feature.sdk.notification.domain.model.ActionsType
import org.dorvorix.core.clean.feature.sdk.notification.domain.model.Details
import org.dorvorix.core.clean.feature.sdk.notification.domain.model.NotificationIds
import org.dorvorix.core.clean.feature.ui.notification.details.converter.toActionTypesHandlerParams
import org.dorvorix.core.clean.feature.ui.notification.details.converter.toCategoryPresentation
import org.dorvorix.core.clean.feature.ui.notification.details.converter.toDetailsPresentation
import org.dorvorix.core.clean.feature.ui.notification.details.model.DetailsPresentation
import org.dorvorix.core.clean.feature.ui.notification.list.event.NotificationsEvent
import org.dorvorix.core.clean.feature.ui.view.details.optional.model.CategoryPresentation
import org.dorvorix.either.getOr
import org.dorvorix.either.getOrNull
import org.dorvorix.either.onLeft
import org.dorvorix.either.onRight
import org.dorvorix.either.rightOr

class DetailsViewModel(
  private val notificationIds: NotificationIds,
  private val placeHolder: DetailsPresentation,
  private var isNotificationRead: Boolean,
  private val getDetails: GetNotificationDetails,
  private val getCategories: GetCategories,
  private val setTransactionCategory: SetTransactionCategory,
  private val handleActionsType: HandleActionsType,
  private val markNotificationAsRead: MarkNotificationAsRead,
  private val analytics: AnalyticsFacade
) : BaseViewModel() {

  /**
   * Null until loadDetails sets it; every action method reads the latest value from here.
   */
  private val _details: MutableLiveData<Details> = MutableLiveData()
  /**
   * Replaced on each load and passed into every presentation conversion; stays empty when loading
   * categories fails.
   */
  private var categories = emptyList<CategoryPresentation>()
  val details: LiveData<NotificationsEvent.LoadedDetails>

  init {
    // The placeholder is emitted first, so observers get content before any data is loaded.
    val data = MediatorLiveData<NotificationsEvent.LoadedDetails>()
    data.value = NotificationsEvent.LoadedDetails(placeHolder)
    // Null values are ignored, so a failed details load keeps the previous screen content. The
    // conversion suspends, so it runs in viewModelScope.
    data.addSource(_details) { value ->
      value ?: return@addSource
      viewModelScope.launch {
        data.value = NotificationsEvent.LoadedDetails(value.toDetailsPresentation())
      }
    }
    this.details = data
  }

  suspend fun loadDetails(): Job = coroutineScope {
    launchWithLoading {
      // Both requests start at once, and the total wait is that of the slower one.
      val dataAsync = async { getDetails(notificationIds) }
      val categoriesAsync = async { getCategories(UseCase.None) }

      // A failed details result becomes null, which the mediator then skips.
      val dbDetails = dataAsync.await().getOrNull()

      // Assigned before _details so that the conversion triggered by the next assignment sees the
      // new categories.
      categories = categoriesAsync.await().rightOr(emptyList())
        .map { it.toCategoryPresentation() }

      _details.value = dbDetails
      // Posted even when the details failed to load.
      postEvent(NotificationsEvent.NotificationIsRead(notificationIds.detailsReference))
    }
  }

  fun markAsRead() =
    independentScope.launch {
      if (!not(isNotificationRead)) {
        return@launch
      }

      // On failure this returns before the flag is set, so a later call tries again.
      markNotificationAsRead(notificationIds).getOr { return@launch }

      isNotificationRead = true
    }

  fun repeatDipTransfer(context: Context) {
    _details.value?.let {
      createDipTransfer(context, details = it)
    }
  }

  fun repeatRequestDipTransfer(context: Context) {
    _details.value?.let {
      createRequestDipTransfer(context, details = it)
    }
  }

  fun repeatTopup(context: Context, navController: NavController) =
    viewModelScope.launch {
      _details.value?.let {
        createTopup(context, navController, details = it)
      }
    }

  /**
   * Any failure from the handler falls back to NONE instead of propagating.
   */
  private suspend fun defineActionsType(details: Details): ActionsType =
    handleActionsType(details.toActionTypesHandlerParams()).rightOr(ActionsType.NONE)

  private fun setCategory(category: CategoryPresentation) {
    independentScope.launch {
      // Launched independently of viewModelScope, so the request can keep running after the
      // screen's scope is cancelled.
      val details = _details.value ?: return@launch
      val result = setTransactionCategory(details.transaction.itemId, category.id)
      result
        .onLeft { analytics.userGotErrorChangingCategory(category.id) }
        .onRight { analytics.userSuccessfullyChangedCategory(category.id) }

      // A missing value, such as on failure, asks the list to refresh through UpdateRequired.
      result.getOrNull()
        ?: postEvent(NotificationsEvent.UpdateRequired())
    }
  }

  /**
   * setCategory is passed as a callback, so category picks made in the presentation flow back into
   * this ViewModel.
   */
  private suspend fun Details.toDetailsPresentation(): DetailsPresentation =
    toDetailsPresentation(categories, ::setCategory, analytics::userDidClickChangeCategory, ::defineActionsType)

  fun acceptTransferInUnknownCurrency() {
    // This mutates the stored Details in place without re-emitting _details, so the details
    // LiveData is not refreshed.
    val details = _details.value?.apply {
      availableActions = "CA;AWC"
    }

    viewModelScope.launch {
      details ?: return@launch
      // Action types are computed again from the changed availableActions and sent as a separate
      // render event.
      postEvent(NotificationsEvent.RenderActionButtons(defineActionsType(details)))
    }
  }
}
