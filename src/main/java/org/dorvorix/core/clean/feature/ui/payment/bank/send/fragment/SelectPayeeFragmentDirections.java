/*
 * Supplies the single navigation action from the payee selection screen to the payee editing
 * screen, with no arguments.
 */
package org.dorvorix.core.clean.feature.ui.payment.bank.send.fragment;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import org.dorvorix.core.R;

public class SelectPayeeFragmentDirections {
  private SelectPayeeFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionSelectPayeeFragmentToEditPayeeFragment() {
    return new ActionOnlyNavDirections(R.id.action_selectPayeeFragment_to_editPayeeFragment);
  }
}
