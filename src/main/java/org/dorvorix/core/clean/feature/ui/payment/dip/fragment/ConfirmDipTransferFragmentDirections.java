/*
 * Wraps the one action id leading from confirmDipTransferFragment to
 * paymentSucceedBottomSheetFragment in an argument-free ActionOnlyNavDirections, ready for a
 * caller to hand to the navigation controller.
 */
package org.dorvorix.core.clean.feature.ui.payment.dip.fragment;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import org.dorvorix.core.R;

@SuppressWarnings("unused")
public class ConfirmDipTransferFragmentDirections {
  private ConfirmDipTransferFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionConfirmDipTransferFragmentToPaymentSucceedBottomSheetFragment(
      ) {
    return new ActionOnlyNavDirections(R.id.action_confirmDipTransferFragment_to_paymentSucceedBottomSheetFragment);
  }
}
