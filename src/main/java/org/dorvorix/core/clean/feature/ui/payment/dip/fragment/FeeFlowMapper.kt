package org.dorvorix.core.clean.feature.ui.payment.dip.fragment

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import org.dorvorix.core.clean.feature.ui.payment.dip.model.FeeModel

/**
 * Фильтрация потока до событий с данными комиссии.
 *
 * Логика:
 *  - Пропускаются только значения типа [FeeModel.Data].
 *  - Все остальные значения отфильтровываем.
 *
 * @param flow исходный поток.
 * @return Поток, содержащий ТОЛЬКО значения [FeeModel.Data].
 */
fun feeFlowMapper(flow: Flow<Any?>): Flow<Any?> =
    flow.filter { feeFlow ->
        when (feeFlow) {
            is FeeModel.Data -> {
                // Only FeeModel.Data passes; null is dropped too.
                true
            }
            else -> {
                // The result is still typed Flow<Any?>, so consumers must cast themselves.
                false
            }
        }
    }
