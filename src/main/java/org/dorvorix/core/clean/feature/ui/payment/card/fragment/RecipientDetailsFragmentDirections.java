/*
 * Offers one factory for the navigation action from the recipient details screen to the card
 * transfer confirmation screen; the action carries no arguments.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.fragment;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import org.dorvorix.core.R;

public class RecipientDetailsFragmentDirections {
    private RecipientDetailsFragmentDirections() {
    }

    @NonNull
    public static NavDirections actionAddRecipientDetailsFragmentToConfirmCardTransferFragment() {
        // Each call returns a new object whose argument Bundle is empty.
        return new ActionOnlyNavDirections(R.id.action_addRecipientDetailsFragment_to_confirmCardTransferFragment);
    }
}
