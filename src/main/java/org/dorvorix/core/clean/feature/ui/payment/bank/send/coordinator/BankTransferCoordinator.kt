/*
 * Picks the starting screen of the bank transfer send flow for the current client. Coordinating
 * loads the client profile on the IO dispatcher inside the destination's coroutine scope. It then
 * either opens the send screen by deep link or hands the fragment to a no-FDD coordinator. Profile
 * failures go to the destination's failure handler.
 */
package org.dorvorix.core.clean.feature.ui.payment.bank.send.coordinator

import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.R
import org.dorvorix.core.clean.base.extension.to
import org.dorvorix.core.clean.feature.sdk.profile.domain.interactor.GetClientProfile
import org.dorvorix.core.clean.feature.ui.payment.bank.common.coordinator.BankTransferNoFddCoordinator
import org.dorvorix.either.Either
import org.dorvorix.ui.navigation.Coordinator

class BankTransferCoordinator(
    private val destination: SendBankTransferCoordinator.Destination.Start,
    private val noFddCoordinatorFactory: BankTransferNoFddCoordinator.Factory,
    private val getClientProfile: GetClientProfile
) : Coordinator, CoroutineScope by destination.scope {

    private val loadingHandler = destination.loadingHandler
    private val failureHandler = destination.failureHandler

    override fun coordinate(fragment: Fragment) {
        // Main.immediate keeps navigation and handler calls on the main thread, running at once if
        // already there.
        val job = launch(Dispatchers.Main.immediate) {
            // The profile call is moved to IO so it does not block the main thread.
            val result = withContext(Dispatchers.IO) {
                getClientProfile(UseCase.None)
            }
            when (result) {
                is Either.Left -> failureHandler(result.a)
                is Either.Right -> {
                    // Clients without FDD are sent through the separate no-FDD flow
                    if (result.b.isHasFdd) {
                        val controller = fragment.findNavController()
                        val uri = Uri.parse(fragment.getString(R.string.deep_link_payment_bank_out))
                        // Navigation to the deep link happens only when this call returns a
                        // non-null controller.
                        controller.to(R.id.sendBankTransferFragment)
                            ?.navigate(uri)
                    } else {
                        noFddCoordinatorFactory.start().coordinate(fragment)
                    }
                }
            }
        }
        // The job is handed over right after launch, while it may still be running.
        loadingHandler(job)
    }
}
