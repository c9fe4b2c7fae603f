package org.dorvorix.core.clean.feature.ui.payment.dip.fragment

import kotlinx.coroutines.flow.Flow
import org.dorvorix.core.clean.base.presentation.livedata.LogObserver

/**
 * Подписка на поток суммы перевода.
 *
 * Здесь каждое приходящее событие передаётся в [amountChangeHandler]
 * вместе с [LogObserver].
 *
 * @param flow      Исходный поток событий.
 * @param observer  LogObserver, которому передаются события.
 * @param fragment  Ссылка на фрагмент для доступа к UI.
 */
suspend fun amountFlowBlock(
    flow: Flow<Any?>,
    observer: LogObserver<Any?>,
    fragment: SucceedDipTransferFragment
) {
    // Values are handled sequentially. A handler exception, such as a non-number value, ends
    // collection for this lifecycle pass.
    flow.collect { amount -> amountChangeHandler(observer, fragment,amount) }
}
