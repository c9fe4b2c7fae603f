/*
 * Loads a transaction's details and the category list together, publishes the details as a
 * DetailsLoaded event, and asks the action handler which action type applies to them. The public
 * `details` starts as the placeholder and is rebuilt from `_details` on each change using the
 * current `categories`, so categories must be assigned before `_details` is set. Choosing a
 * category saves it, reports the outcome to analytics, and reloads everything when the save does
 * not succeed. The repeat actions use the last loaded details and do nothing if none have loaded.
 */
package org.dorvorix.core.clean.feature.ui.transaction.details.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.base.extension.independentScope
import org.dorvorix.core.clean.base.presentation.viewmodel.BaseViewModel
import org.dorvorix.core.clean.feature.sdk.analytics.AnalyticsFacade
import org.dorvorix.core.clean.feature.sdk.category.domain.interactor.GetCategories
import org.dorvorix.core.clean.feature.sdk.category.domain.interactor.SetTransactionCategory
import org.dorvorix.core.clean.feature.sdk.category.domain.model.Category
import org.dorvorix.core.clean.feature.sdk.transaction.domain.interactor.GetTransactionDetails
import org.dorvorix.core.clean.feature.sdk.transaction.domain.interactor.HandleActionsType
import org.dorvorix.core.clean.feature.sdk.transaction.domain.model.ActionsType
import org.dorvorix.core.clean.feature.sdk.transaction.domain.model.Details
import org.dorvorix.core.clean.feature.ui.transaction.details.createDipTransfer
import org.dorvorix.core.clean.feature.ui.transaction.details.createRequestDipTransfer
import org.dorvorix.core.clean.feature.ui.transaction.details.createTopup
import org.dorvorix.core.clean.feature.ui.transaction.details.converter.toActionTypesHandlerParams
import org.dorvorix.core.clean.feature.ui.transaction.details.converter.toCategoryPresentation
import org.dorvorix.core.clean.feature.ui.transaction.details.converter.toDetailsPresentation
import org.dorvorix.core.clean.feature.ui.transaction.details.event.DetailsEvent
import org.dorvorix.core.clean.feature.ui.transaction.details.model.DetailsPresentation
import org.dorvorix.core.clean.feature.ui.transaction.list.event.TransactionsEvent
import org.dorvorix.core.clean.feature.ui.view.details.optional.model.CategoryPresentation
import org.dorvorix.either.Either

class DetailsViewModel(
    private val placeHolder: DetailsPresentation,
    private val getDetails: GetTransactionDetails,
    private val handleActionsType: HandleActionsType,
    private val getCategories: GetCategories,
    private val setTransactionCategory: SetTransactionCategory,
    private val analytics: AnalyticsFacade
) : BaseViewModel() {

    /**
     * Assigned in loadDetails before `_details` is set, because the mediator's mapping reads it;
     * reading it before that assignment throws.
     */
    private lateinit var categories: List<CategoryPresentation>
    private val _details = MutableLiveData<Details>()

    /**
     * Observers get the placeholder until the first details arrive; each new Details value is then
     * mapped with the categories held at that moment.
     */
    val details: LiveData<TransactionsEvent.DetailsLoaded> = MediatorLiveData<TransactionsEvent.DetailsLoaded>().apply {
        value = TransactionsEvent.DetailsLoaded(placeHolder)
        addSource(_details) {
            value = it.toDetailsPresentation()
        }
    }

    /**
     * Both use cases start before either is awaited, so the two requests run concurrently.
     */
    fun loadDetails() = viewModelScope.launchWithLoading {
        // Fire Async
        val dataAsync = async { getDetails(UseCase.None) }
        val categoriesAsync = async { getCategories(UseCase.None) }

        // Receive Value
        dataAsync.await().fold({
            postFailure(it)
            null
        }, { it as? Details })
            .also { details ->
                categoriesAsync.await()
                    .fold({
                        // A category failure is reported but does not block the details: null
                        // becomes an empty list, so the details show with no categories.
                        postFailure(it)
                        null
                    }, { it as? List<Category> }).let { it ?: listOf() }
                    .map { it.toCategoryPresentation() }
                    .also {
                        // Must run before `_details.value` below, since setting it triggers the
                        // mediator, which reads this list.
                        categories = it
                    }
                // When loading the details failed, nothing is published and no action type is
                // defined, so the placeholder stays in place.
                details?.also {
                    _details.value = it
                    // Runs after the details are published, so the action type event comes after
                    // the loaded details.
                    defineActionsType(it)
                }
            }

    }

    fun repeatDipTransfer(context: Context) {
        // Returns without doing anything when no details have been loaded yet.
        createDipTransfer(context, _details.value ?: return)
    }

    fun repeatRequestDipTransfer(context: Context) {
        createRequestDipTransfer(context, _details.value ?: return)
    }

    /**
     * Runs inside a viewModelScope coroutine; with no loaded details the coroutine ends at once.
     */
    fun repeatTopup(context: Context, navController: NavController) = viewModelScope.launch {
        createTopup(context, navController, _details.value ?: return@launch)
    }

    /**
     * Every path posts ActionTypeDefined: a failure, or a result that is not an ActionsType, falls
     * back to ActionsType.NONE.
     */
    private suspend fun defineActionsType(details: Details) {
        details.toActionTypesHandlerParams()
            .let { handleActionsType(it) }
            .fold({
                postFailure(it)
                null
            }, { it as? ActionsType }).let { type ->
                postEvent(
                    DetailsEvent.ActionTypeDefined(
                        type ?: ActionsType.NONE
                    )
                )
            }
    }

    /**
     * Hands the mapper setCategory as the category-picked callback and the analytics hook for a
     * change-category click.
     */
    private fun Details.toDetailsPresentation(): TransactionsEvent.DetailsLoaded =
        toDetailsPresentation(categories, ::setCategory, analytics::userDidClickChangeCategory)

    private fun setCategory(category: CategoryPresentation) {
        // Launched on independentScope rather than viewModelScope; when no details are loaded,
        // nothing is sent.
        independentScope.launch {
            _details.value?.also { details ->
                setTransactionCategory(SetTransactionCategory.Params(details.transaction.itemId, category.id))
                    .also {
                        // Analytics records success or error by category id before the result is
                        // folded.
                        when (it) {
                            is Either.Left -> analytics.userGotErrorChangingCategory(category.id)
                            is Either.Right -> analytics.userSuccessfullyChangedCategory(category.id)
                        }
                    }
                    .fold({
                        // A failure and a Right value that is not UseCase.None both give null, and
                        // null leads to loadDetails below; after a success the details are not
                        // reloaded here.
                        postFailure(it)
                        null
                    }, { it as? UseCase.None })
                    .also {
                        // Reload the details when the category could not be changed
                        if (it == null) loadDetails()
                    }
            }
        }
    }
}
