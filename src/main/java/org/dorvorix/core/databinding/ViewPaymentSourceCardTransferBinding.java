/*
 * Gives typed access to the card-transfer source layout, a LinearLayout holding a balance account
 * dropdown and a section header. Each inflate path creates the layout detached, adds it to the
 * parent only on request, and passes the new root to bind, which checks both views in order.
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
import org.dorvorix.core.components.dropdown.account.BalanceAccountDropdown;
import org.dorvorix.core.views.popup.SectionHeader;

public final class ViewPaymentSourceCardTransferBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so this field's type is a precondition on the layout's
   * top element.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BalanceAccountDropdown sourceAccountDropdown;

  @NonNull
  public final SectionHeader sourceHeader;

  private ViewPaymentSourceCardTransferBinding(@NonNull LinearLayout rootView,
      @NonNull BalanceAccountDropdown sourceAccountDropdown,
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
  public static ViewPaymentSourceCardTransferBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the inflated root has no container-supplied layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPaymentSourceCardTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and calling addView separately means parent only shapes layout params
    // unless attachToParent is true; that flag needs a non-null parent.
    View root = inflater.inflate(R.layout.view_payment_source_card_transfer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPaymentSourceCardTransferBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A missing dropdown stops here with id still R.id.source_account_dropdown, so the header is
    // never looked up and the dropdown is the one reported.
    missingId: {
      id = R.id.source_account_dropdown;
      BalanceAccountDropdown sourceAccountDropdown = rootView.findViewById(id);
      if (sourceAccountDropdown == null) {
        break missingId;
      }

      id = R.id.source_header;
      SectionHeader sourceHeader = rootView.findViewById(id);
      if (sourceHeader == null) {
        break missingId;
      }

      return new ViewPaymentSourceCardTransferBinding((LinearLayout) rootView, sourceAccountDropdown,
          sourceHeader);
    }
    // The id becomes its resource name, such as package:id/source_header when only the header is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
