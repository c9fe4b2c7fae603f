/*
 * Turns each bank-transfer destination into a Coordinator action run against a fragment:
 * StartOutgoing goes by deep link to the no-FDD screen, and FddRequest launches full registration
 * as a separate activity.
 */
package org.dorvorix.core.clean.feature.ui.payment.bank.common.coordinator

import android.content.Intent
import android.net.Uri
import androidx.navigation.fragment.findNavController
import org.dorvorix.core.R
import org.dorvorix.core.activity.documents.FullRegistrationActivity
import org.dorvorix.core.clean.base.extension.to
import org.dorvorix.ui.navigation.Coordinator

object BankTransferNoFddCoordinator {

    class Factory : Coordinator.Factory<Destination> {

        fun start(): Coordinator {
            return create(Destination.StartOutgoing)
        }

        override fun create(destination: Destination): Coordinator {
            return when (destination) {
                Destination.StartOutgoing -> Coordinator {
                    // The deep link comes from a string resource, and navigate runs only when to
                    // returns non-null; a null result skips navigation without error.
                    it.findNavController().to(R.id.bankNoFddFragment)?.navigate(
                        Uri.parse(it.getString(R.string.deep_link_payment_bank_no_fdd))
                    )
                }

                Destination.FddRequest -> Coordinator {
                    // Leaves the nav graph by starting a separate activity.
                    it.startActivity(Intent(it.requireContext(), FullRegistrationActivity::class.java))
                }
            }
        }
    }

    sealed interface Destination {

        object StartOutgoing : Destination
        object FddRequest : Destination
    }
}
