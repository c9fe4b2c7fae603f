/*
 * Supplies the three navigation actions that leave sendMoneyFragment, going to
 * selectRecipientCardFragment, addRecipientCardFragment or sendFaceToFaceTransfer. Each is an
 * argument-free ActionOnlyNavDirections that holds only its R.id action id. A caller passes it to
 * the navigation controller.
 */
package org.dorvorix.core.clean.feature.ui.payment.common.fragment;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import org.dorvorix.core.R;

@SuppressWarnings("unused")
public class SendMoneyFragmentDirections {
  /**
   * Private so the class is never instantiated and only its static methods are used.
   */
  private SendMoneyFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionSendMoneyFragmentToSelectRecipientCardFragment() {
    return new ActionOnlyNavDirections(R.id.action_sendMoneyFragment_to_selectRecipientCardFragment);
  }

  @NonNull
  public static NavDirections actionSendMoneyFragmentToAddRecipientCardFragment() {
    return new ActionOnlyNavDirections(R.id.action_sendMoneyFragment_to_addRecipientCardFragment);
  }

  @NonNull
  public static NavDirections actionSendMoneyFragmentToSendFaceToFaceTransfer() {
    return new ActionOnlyNavDirections(R.id.action_sendMoneyFragment_to_sendFaceToFaceTransfer);
  }
}
