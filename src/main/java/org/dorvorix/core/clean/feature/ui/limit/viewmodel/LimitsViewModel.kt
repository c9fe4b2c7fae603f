/*
 * Declares the state every limits screen exposes: account name, limit presentations grouped by
 * integer key, and one annual limit, all as read-only `LiveData`.
 */
package org.dorvorix.core.clean.feature.ui.limit.viewmodel

import androidx.lifecycle.LiveData
import org.dorvorix.core.clean.base.presentation.viewmodel.BaseViewModel
import org.dorvorix.core.clean.feature.ui.limit.model.LimitPresentation

abstract class LimitsViewModel : BaseViewModel() {
    abstract val accountName: LiveData<String>
    abstract val limits: LiveData<Map<Int, List<LimitPresentation>>>
    abstract val annualLimit: LiveData<LimitPresentation>
}
