/*
 * Returns the one action from sendFaceToFaceFragment to qrCodeGenerationFragment as an
 * ActionOnlyNavDirections holding just its action id, with no arguments.
 */
package org.dorvorix.core.clean.feature.ui.payment.face2face.fragment;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import org.dorvorix.core.R;

@SuppressWarnings("unused")
public class SendFaceToFaceTransferFragmentDirections {
  private SendFaceToFaceTransferFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionSendFaceToFaceFragmentToQrCodeGenerationFragment() {
    return new ActionOnlyNavDirections(R.id.action_sendFaceToFaceFragment_to_qrCodeGenerationFragment);
  }
}
