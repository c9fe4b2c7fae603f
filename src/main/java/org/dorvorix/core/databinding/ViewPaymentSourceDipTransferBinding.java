/*
 * Gives typed access to the dip-transfer source layout, a LinearLayout holding a calculated
 * account dropdown and a section header. Callers inflate through either inflate method or wrap an
 * existing view with bind; every route ends in bind, which finds both views or throws naming the
 * absent one.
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

public final class ViewPaymentSourceDipTransferBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the searched view to it; any other root type makes
   * bind throw a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CalculatedAccountDropdown sourceAccountDropdown;

  @NonNull
  public final SectionHeader sourceHeader;

  private ViewPaymentSourceDipTransferBinding(@NonNull LinearLayout rootView,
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
  public static ViewPaymentSourceDipTransferBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and without attaching it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPaymentSourceDipTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only provides layout params here; attachToParent then adds the root
    // explicitly and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_payment_source_dip_transfer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPaymentSourceDipTransferBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in declaration order; because id is reassigned before each one, the throw after
    // the block names the first view not found.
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

      return new ViewPaymentSourceDipTransferBinding((LinearLayout) rootView, sourceAccountDropdown,
          sourceHeader);
    }
    // Reached only through a break; the message carries the resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
