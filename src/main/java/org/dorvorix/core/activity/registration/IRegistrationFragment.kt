/*
 * Defines the contract for registration step fragments hosted by RegistrationActivity and keyed by
 * RegistrationStep. Implementers must handle back presses and accept a model. The other three
 * hooks do nothing by default.
 */
package org.dorvorix.core.activity.registration

import org.dorvorix.core.activity.base.IDorvoRixFragment
import org.dorvorix.core.model.RegistrationInfoModel
import org.dorvorix.core.model.registration.RegistrationStep

interface IRegistrationFragment :
    IDorvoRixFragment<RegistrationActivity, RegistrationStep> {
    fun onBackPressed(): Boolean

    fun setLastStepAsStart() {}

    fun gatherData() {}

    fun restoreStateFromModel() {}

    fun setModel(model: RegistrationInfoModel)

    override fun getStepId(): RegistrationStep
}
