/*
 * Offers two argument-free navigation actions from the send card transfer screen: one to entering
 * recipient details, one to confirming the transfer.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.fragment;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import org.dorvorix.core.R;

public class SendCardTransferFragmentDirections {
    /**
     * Private, so the class is used only through its static factories.
     */
    private SendCardTransferFragmentDirections() {
    }

    @NonNull
    public static NavDirections actionSendCardTransferFragmentToAddRecipientDetailsFragment() {
        // Each factory returns a new ActionOnlyNavDirections whose argument Bundle is empty.
        return new ActionOnlyNavDirections(R.id.action_sendCardTransferFragment_to_addRecipientDetailsFragment);
    }

    @NonNull
    public static NavDirections actionSendCardTransferFragmentToConfirmCardTransferFragment() {
        return new ActionOnlyNavDirections(R.id.action_sendCardTransferFragment_to_confirmCardTransferFragment);
    }
}
