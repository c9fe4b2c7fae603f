/*
 * Fetches the outgoing payment types through the use case and emits them once as presentation
 * models, each wired to this view model's loading and failure handling.
 */
package org.dorvorix.core.clean.feature.ui.payment.common.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.base.presentation.viewmodel.BaseViewModel
import org.dorvorix.core.clean.feature.sdk.payment.common.domain.interactor.GetOutgoingPaymentTypes
import org.dorvorix.core.clean.feature.sdk.payment.common.domain.model.PaymentType
import org.dorvorix.core.clean.feature.ui.payment.common.converter.toPaymentTypePresentation
import org.dorvorix.core.clean.feature.ui.payment.common.model.PaymentTypeModel
import org.dorvorix.either.getOr

class SendMoneyViewModel constructor(
    private val getOutgoingPaymentTypes: GetOutgoingPaymentTypes
) : BaseViewModel() {

    /**
     * This is a cold flow, so each new collector runs the use case again.
     */
    val paymentTypes: Flow<List<PaymentTypeModel>> = flow {
        val result = getOutgoingPaymentTypes(UseCase.None)
        // When getOr does not yield a List, the safe cast gives null and an empty list is emitted
        // instead.
        val paymentTypes = result.getOr(::postFailure) as? List<PaymentType> ?: listOf()

        val models = paymentTypes.map { type ->
            type.toPaymentTypePresentation(
                scope = viewModelScope,
                loadingHandler = { withLoading(it) },
                failureHandler = {
                    withContext(Dispatchers.Main.immediate) {
                        // Dispatchers.Main.immediate posts the failure on the main thread, without
                        // re-dispatching when the code is already there.
                        postFailure(it)
                    }
                   },
                )
        }

        emit(models)
    }
}
