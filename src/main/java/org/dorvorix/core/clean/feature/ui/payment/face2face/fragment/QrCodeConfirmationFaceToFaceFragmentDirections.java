/*
 * Holds the single action that leads to paymentSucceedBottomSheetFragment, using the id
 * action_qrCodeGenerationFragment_to_paymentSucceedBottomSheetFragment. It is returned as an
 * argument-free ActionOnlyNavDirections for the navigation controller.
 */
package org.dorvorix.core.clean.feature.ui.payment.face2face.fragment;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import org.dorvorix.core.R;

@SuppressWarnings("unused")
public class QrCodeConfirmationFaceToFaceFragmentDirections {
  private QrCodeConfirmationFaceToFaceFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionQrCodeGenerationFragmentToPaymentSucceedBottomSheetFragment() {
    return new ActionOnlyNavDirections(R.id.action_qrCodeGenerationFragment_to_paymentSucceedBottomSheetFragment);
  }
}
