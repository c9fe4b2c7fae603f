/*
 * Offers two argument-free navigation actions from the recipient card selection screen: one to
 * adding a recipient card, one to the send card transfer screen.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.fragment;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import org.dorvorix.core.R;

public class SelectRecipientCardFragmentDirections {
    /**
     * Private, so the class is used only through its static factories.
     */
    private SelectRecipientCardFragmentDirections() {
    }

    @NonNull
    public static NavDirections actionSelectRecipientCardFragmentToAddRecipientCardFragment() {
        // Each factory returns a new ActionOnlyNavDirections holding just its action id.
        return new ActionOnlyNavDirections(R.id.action_selectRecipientCardFragment_to_addRecipientCardFragment);
    }

    @NonNull
    public static NavDirections actionSelectRecipientCardFragmentToSendCardTransferFragment() {
        return new ActionOnlyNavDirections(R.id.action_selectRecipientCardFragment_to_sendCardTransferFragment);
    }
}
