/*
 * Turns a user-edited search query into payee models for a transfer screen. The search method
 * writes the query into a state flow, and payees passes that flow with the permission callback to
 * SearchPayees, then maps each result to PayeeModel and holds the latest list.
 */
package org.dorvorix.core.clean.feature.ui.payment.dip.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.extension.empty
import org.dorvorix.core.clean.base.presentation.viewmodel.BaseViewModel
import org.dorvorix.core.clean.feature.sdk.payment.dip.domain.interactor.SearchPayees
import org.dorvorix.core.clean.feature.sdk.payment.dip.domain.model.Payee
import org.dorvorix.core.clean.feature.ui.payment.dip.converter.toPayeeModel
import org.dorvorix.core.clean.feature.ui.payment.dip.model.PayeeModel
import org.dorvorix.either.Either
import org.dorvorix.either.getOr

class SelectPayeeDipTransferViewModel(
  private val permissionRequester: suspend () -> Boolean,
  private val searchPayees: SearchPayees,
): BaseViewModel() {

  private val _searchQuery = MutableStateFlow(String.empty())

  val searchQuery: StateFlow<String> get() = _searchQuery

  // Failures are posted to the view model and replaced by an empty result
  val payees: Flow<List<PayeeModel>> = flow {
    // If this call yields nothing usable as a flow of results, emptyFlow is used, so payees keeps
    // its initial empty list.
    val searchResults = searchPayees(permissionRequester, _searchQuery).getOrNull()
      as? Flow<Either<Failure<*>, List<Payee>>> ?: emptyFlow()
    emitAll(
      searchResults
        .map { either -> either.getOr(::postFailure) as? List<Payee> ?: emptyList() }
        .map { list -> list.map { it.toPayeeModel() } }
    )
  }.stateInViewModel(emptyList())

  fun search(query: String) {
    // Assigning a value equal to the current query emits nothing, because a state flow skips equal
    // values.
    _searchQuery.value = query
  }
}
