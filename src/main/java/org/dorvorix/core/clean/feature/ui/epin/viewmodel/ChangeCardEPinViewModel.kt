/*
 * Turns an entered PIN into an EPin request for the card this view model was built for, and
 * reports the result to the screen as either a failure or a change event.
 */
package org.dorvorix.core.clean.feature.ui.epin.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.base.presentation.viewmodel.BaseViewModel
import org.dorvorix.core.clean.feature.ui.epin.event.ChangeCardEPinEvent
import org.dorvorix.either.getOr
import org.dorvorix.epin.domain.interactor.SetEPin
import org.dorvorix.epin.domain.model.EPin

class ChangeCardEPinViewModel(
        private val cardId: Long,
        private val setCardEPin: SetEPin
) : BaseViewModel() {

    /**
     * The returned Job runs in viewModelScope, so it is cancelled when the view model is cleared;
     * the pin is passed through as given.
     */
    fun changeCardEPin(pin: String): Job = viewModelScope.launchWithLoading {
        // Failures are posted; the event is sent only when the use case returns None
        (setCardEPin(EPin(cardId, pin)).getOr(::postFailure) as? UseCase.None)?.let {
            postEvent(ChangeCardEPinEvent.EPinChanged())
        }
    }

}
