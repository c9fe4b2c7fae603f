/*
 * Supplies one navigation action, from the transfer confirmation screen to the success screen, as
 * directions that carry only an action id and no arguments.
 */
package org.dorvorix.core.clean.feature.ui.payment.bank.send.fragment;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import org.dorvorix.core.R;

public class ConfirmBankTransferFragmentDirections {
  /**
   * Only static factories are offered, so no instance is needed.
   */
  private ConfirmBankTransferFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionConfirmBankTransferFragmentToSucceedBankTransferFragment(
      ) {
    return new ActionOnlyNavDirections(R.id.action_confirmBankTransferFragment_to_succeedBankTransferFragment);
  }
}
