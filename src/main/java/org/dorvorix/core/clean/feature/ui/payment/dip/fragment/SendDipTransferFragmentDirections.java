/*
 * Offers the two actions out of sendDipTransferFragment, to selectPayeeBottomSheetFragment and to
 * confirmDipTransferFragment. Each is an ActionOnlyNavDirections carrying only its R.id action id,
 * so the destination receives an empty argument Bundle.
 */
package org.dorvorix.core.clean.feature.ui.payment.dip.fragment;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import org.dorvorix.core.R;

@SuppressWarnings("unused")
public class SendDipTransferFragmentDirections {
  /**
   * Private, so instances are never created and the static factories are the only entry points.
   */
  private SendDipTransferFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionSendDipTransferFragmentToSelectPayeeBottomSheetFragment() {
    return new ActionOnlyNavDirections(R.id.action_sendDipTransferFragment_to_selectPayeeBottomSheetFragment);
  }

  /**
   * Navigate to {@link ConfirmDipTransferFragment}
   */
  @NonNull
  public static NavDirections actionSendDipTransferFragmentToConfirmDipTransferFragment() {
    return new ActionOnlyNavDirections(R.id.action_sendDipTransferFragment_to_confirmDipTransferFragment);
  }
}
