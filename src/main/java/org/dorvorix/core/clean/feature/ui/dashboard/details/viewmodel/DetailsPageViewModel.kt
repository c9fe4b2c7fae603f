/*
 * Backs the dashboard details page. loadDetails fetches the details and the category list at the
 * same time and stores the details in _details. The exposed LiveData maps them into a
 * DetailsLoaded presentation, and an ActionTypeDefined event is then posted. Each presentation
 * carries callbacks that change the transaction's category and record analytics. The repeat
 * actions reuse the last loaded details.
 */
package org.dorvorix.core.clean.feature.ui.dashboard.details.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.dorvorix.base.domain.interactor.UseCase.None
import org.dorvorix.base.extension.getIndependentScope
import org.dorvorix.core.clean.base.presentation.viewmodel.BaseViewModel
import org.dorvorix.core.clean.feature.sdk.analytics.AnalyticsFacade
import org.dorvorix.core.clean.feature.sdk.category.domain.interactor.GetCategories
import org.dorvorix.core.clean.feature.sdk.category.domain.interactor.SetTransactionCategory
import org.dorvorix.core.clean.feature.sdk.dashboard.domain.interactor.GetDashboardDetails
import org.dorvorix.core.clean.feature.sdk.dashboard.domain.interactor.HandleActionsType
import org.dorvorix.core.clean.feature.sdk.dashboard.domain.model.ActionsType
import org.dorvorix.core.clean.feature.sdk.dashboard.domain.model.Details
import org.dorvorix.core.clean.feature.ui.dashboard.details.createDipTransfer
import org.dorvorix.core.clean.feature.ui.dashboard.details.createRequestDipTransfer
import org.dorvorix.core.clean.feature.ui.dashboard.details.createTopup
import org.dorvorix.core.clean.feature.ui.dashboard.details.converter.toActionTypesHandlerParams
import org.dorvorix.core.clean.feature.ui.dashboard.details.converter.toCategoryPresentation
import org.dorvorix.core.clean.feature.ui.dashboard.details.converter.toDetailsPresentation
import org.dorvorix.core.clean.feature.ui.dashboard.details.event.DetailsEvent.ActionTypeDefined
import org.dorvorix.core.clean.feature.ui.dashboard.details.event.DetailsEvent.DetailsLoaded
import org.dorvorix.core.clean.feature.ui.view.details.optional.model.CategoryPresentation
import org.dorvorix.either.Either
import org.dorvorix.either.getOr
import org.dorvorix.either.getOrNull

internal class DetailsPageViewModel(
    private val getDetails: GetDashboardDetails,
    private val handleActionsType: HandleActionsType,
    private val getCategories: GetCategories,
    private val setTransactionCategory: SetTransactionCategory,
    private val analytics: AnalyticsFacade
) : BaseViewModel() {

    /**
     * Read by toDetailsPresentation inside the _details mapping, so loadDetails must assign it
     * before it sets _details, or reading it throws.
     */
    private lateinit var categories: List<CategoryPresentation>

    private val _details = MutableLiveData<Details>()
    /**
     * The mapping runs again on every new _details value, so each presentation uses the categories
     * that were current at that moment.
     */
    private val details: LiveData<DetailsLoaded> = _details.map {
        DetailsLoaded(details = it.toDetailsPresentation())
    }

    /**
     * Returns 0 until details with a transaction have been loaded.
     */
    val transactionItemId: Long
        get() = _details.value?.transaction?.itemId ?: 0

    fun getDetails(): LiveData<DetailsLoaded> = details

    /**
     * Both requests run at the same time. A failure from either one is passed to postFailure, and
     * a failed category fetch becomes an empty list, so the details still load.
     */
    fun loadDetails(): Job = viewModelScope.launchWithLoading {
        val dataAsync = async { getDetails(None) }
        val categoriesAsync = async { getCategories(None) }
        val details = dataAsync.await().getOrNull(::postFailure)
        categories = categoriesAsync.await()
            .getOr(::postFailure)
            .orEmpty()
            .map { it.toCategoryPresentation() }

        // When the details fail, _details keeps its previous value and no action-type event is
        // posted.
        details?.let {
            _details.value = it
            defineActionsType(it)
        }
    }

    /**
     * Does nothing until details have been loaded; the same holds for the two repeat methods
     * below.
     */
    fun repeatDipTransfer(context: Context) {
        createDipTransfer(context, _details.value ?: return)
    }

    fun repeatRequestDipTransfer(context: Context) {
        createRequestDipTransfer(context, _details.value ?: return)
    }

    fun repeatTopup(context: Context) = viewModelScope.launch {
        createTopup(context, _details.value ?: return@launch)
    }

    /**
     * Always posts an event: a failed lookup is reported and falls back to ActionsType.NONE.
     */
    private suspend fun defineActionsType(details: Details) {
        val params = details.toActionTypesHandlerParams()
        val actionsType = handleActionsType(params).getOr(::postFailure)
        postEvent(ActionTypeDefined(actionsType ?: ActionsType.NONE))
    }

    /**
     * Runs outside viewModelScope. The item id is read when the coroutine starts, not when the
     * category was picked, and nothing happens if no transaction is loaded.
     */
    private fun setCategory(category: CategoryPresentation) {
        getIndependentScope().launch {
            val itemId = _details.value?.transaction?.itemId ?: return@launch
            val params = SetTransactionCategory.Params(itemId, category.id)
            val result = setTransactionCategory(params)

            when (result) {
                is Either.Left  -> analytics.userGotErrorChangingCategory(category.id)
                is Either.Right -> analytics.userSuccessfullyChangedCategory(category.id)
            }

            // On failure the details are reloaded
            result.getOrNull(::postFailure) ?: loadDetails()
        }
    }

    /**
     * Passes setCategory as the selection callback, which links each rendered category choice back
     * to this view model.
     */
    private fun Details.toDetailsPresentation() = toDetailsPresentation(
        categories,
        ::setCategory,
        analytics::userDidClickChangeCategory
    )
}
