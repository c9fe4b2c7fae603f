package org.dorvorix.core.clean.feature.ui.payment.dip.fragment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import org.dorvorix.core.clean.base.presentation.livedata.LogObserver

/**
 * Подписка на поток с использованием repeatOnLifecycle.
 *
 * Назначение:
 *  - Создаёт LogObserver и запускает в жизненном цикле
 *    collect на Flow<Any?> через [logFlowBlock].
 *  - Обеспечивает, что события обрабатываются только в пределах
 *    заданного [state].
 *
 * Параметры:
 *  @param owner     Владелец жизненного цикла (Fragment, Activity).
 *  @param state     Минимальное состояние Lifecycle, при котором идёт подписка.
 *  @param flow      Исходный Flow<Any?>.
 *  @param fragment  Ссылка на фрагмент для доступа к binding.
 *
 * Жизненный цикл:
 *  - При переходе в state → собирает (collect) из flow.
 *  - При выходе из state → прекращает сбор.
 *
 * Примечание:
 *  LogObserver однократно инициализируется для каждого вызова.
 */

suspend fun logLifecycleBlock(
    owner: LifecycleOwner,
    state: Lifecycle.State,
    flow: Flow<Any?>,
    fragment: SucceedDipTransferFragment
) {
    // The observer is created once, outside the repeat block, so every restart of collection
    // reuses this same instance.
    val observer = LogObserver<Any?>(Observer { })
    // Suspends until the owner is destroyed. Collection is cancelled below state and restarts from
    // scratch on each return to it. State must not be INITIALIZED.
    owner.lifecycle.repeatOnLifecycle(state) {
        logFlowBlock(flow, observer, fragment)
    }
}
