/*
 * Binds the view_payment_destination_topup layout, whose root must be a LinearLayout, and holds
 * three required children found under it. Both inflate overloads create the layout's own root and
 * pass it to bind. bind either returns a binding with every field set or throws a
 * NullPointerException naming the first absent id.
 */
package org.dorvorix.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import org.dorvorix.core.R;
import org.dorvorix.core.components.dropdown.account.BalanceAccountDropdown;
import org.dorvorix.core.views.popup.SectionHeader;

public final class ViewPaymentDestinationTopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BalanceAccountDropdown accountDropdown;

  @NonNull
  public final Button createAccountButton;

  @NonNull
  public final SectionHeader header;

  private ViewPaymentDestinationTopupBinding(@NonNull LinearLayout rootView,
      @NonNull BalanceAccountDropdown accountDropdown, @NonNull Button createAccountButton,
      @NonNull SectionHeader header) {
    this.rootView = rootView;
    this.accountDropdown = accountDropdown;
    this.createAccountButton = createAccountButton;
    this.header = header;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Leaves the inflated view detached; the caller is responsible for adding it to a view group.
   */
  @NonNull
  public static ViewPaymentDestinationTopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPaymentDestinationTopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root LayoutParams from that parent while still
    // returning the layout's own root for binding.
    View root = inflater.inflate(R.layout.view_payment_destination_topup, parent, false);
    // If attachToParent is true and parent is null, addView fails with a NullPointerException,
    // because parent is not checked first.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPaymentDestinationTopupBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // The lookups run from accountDropdown to header, so if several views are missing the
      // message names accountDropdown first.
      id = R.id.accountDropdown;
      BalanceAccountDropdown accountDropdown = rootView.findViewById(id);
      if (accountDropdown == null) {
        break missingId;
      }

      id = R.id.createAccountButton;
      Button createAccountButton = rootView.findViewById(id);
      if (createAccountButton == null) {
        break missingId;
      }

      id = R.id.header;
      SectionHeader header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      // The cast runs only after all three lookups succeed; a root that is not a LinearLayout then
      // throws ClassCastException instead of a missing-id error.
      return new ViewPaymentDestinationTopupBinding((LinearLayout) rootView, accountDropdown,
          createAccountButton, header);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
