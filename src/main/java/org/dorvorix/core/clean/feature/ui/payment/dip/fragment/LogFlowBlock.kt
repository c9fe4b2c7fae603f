package org.dorvorix.core.clean.feature.ui.payment.dip.fragment

import kotlinx.coroutines.flow.Flow
import org.dorvorix.core.clean.base.presentation.livedata.LogObserver

/**
 * Подписка на поток событий.
 *
 * Здесь каждое приходящее событие передаётся в [logChangeHandler]
 * вместе с [LogObserver].
 *
 * @param flow      Исходный поток событий.
 * @param observer  LogObserver, которому передаются события.
 * @param fragment  Ссылка на фрагмент для доступа к UI.
 */
suspend fun logFlowBlock(
    flow: Flow<Any?>,
    observer: LogObserver<Any?>,
    fragment: SucceedDipTransferFragment
) {
    // Handlers run one value at a time. The call returns only when the flow completes; a handler
    // exception ends collection.
    flow.collect { amount -> logChangeHandler(observer, fragment, amount) }
}
