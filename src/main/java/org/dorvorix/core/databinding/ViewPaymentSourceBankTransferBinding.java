/*
 * Gives typed access to the bank-transfer source layout, whose root must be a LinearLayout holding
 * an account dropdown and a section header. Both inflate methods inflate the layout unattached,
 * optionally add it to a parent, and hand the new root to bind, which fails on the first missing
 * view.
 */
package org.dorvorix.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import org.dorvorix.core.R;
import org.dorvorix.core.components.dropdown.account.CalculatedAccountDropdown;
import org.dorvorix.core.views.popup.SectionHeader;

public final class ViewPaymentSourceBankTransferBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CalculatedAccountDropdown sourceAccountDropdown;

  @NonNull
  public final SectionHeader sourceHeader;

  private ViewPaymentSourceBankTransferBinding(@NonNull LinearLayout rootView,
      @NonNull CalculatedAccountDropdown sourceAccountDropdown,
      @NonNull SectionHeader sourceHeader) {
    this.rootView = rootView;
    this.sourceAccountDropdown = sourceAccountDropdown;
    this.sourceHeader = sourceHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPaymentSourceBankTransferBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument form with no parent, so the root gets no layout params from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPaymentSourceBankTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false here; a given parent only supplies layout params, and the flag
    // below decides whether the root is added. attachToParent set to true with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.view_payment_source_bank_transfer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPaymentSourceBankTransferBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id changes before each lookup so the code after the block reports exactly which of the two
    // views was absent.
    missingId: {
      id = R.id.source_account_dropdown;
      CalculatedAccountDropdown sourceAccountDropdown = rootView.findViewById(id);
      if (sourceAccountDropdown == null) {
        break missingId;
      }

      id = R.id.source_header;
      SectionHeader sourceHeader = rootView.findViewById(id);
      if (sourceHeader == null) {
        break missingId;
      }

      return new ViewPaymentSourceBankTransferBinding((LinearLayout) rootView,
          sourceAccountDropdown, sourceHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
