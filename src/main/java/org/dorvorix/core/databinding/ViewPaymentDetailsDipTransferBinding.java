/*
 * Binds the view_payment_details_dip_transfer layout, inflated into a parent the caller supplies
 * and bound against that parent, which becomes the root. It requires an amount display and a
 * header. bind throws a NullPointerException naming whichever of the two is found missing first.
 */
package org.dorvorix.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import org.dorvorix.core.R;
import org.dorvorix.core.views.currencydisplayboard.CurrencyDisplayBoard;
import org.dorvorix.core.views.popup.SectionHeader;

public final class ViewPaymentDetailsDipTransferBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CurrencyDisplayBoard detailsCurrencyAmount;

  @NonNull
  public final SectionHeader detailsHeader;

  private ViewPaymentDetailsDipTransferBinding(@NonNull View rootView,
      @NonNull CurrencyDisplayBoard detailsCurrencyAmount, @NonNull SectionHeader detailsHeader) {
    this.rootView = rootView;
    this.detailsCurrencyAmount = detailsCurrencyAmount;
    this.detailsHeader = detailsHeader;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPaymentDetailsDipTransferBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails immediately with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The views become children of parent here, so bind receives parent and not a separate layout
    // root.
    inflater.inflate(R.layout.view_payment_details_dip_transfer, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewPaymentDetailsDipTransferBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // details_currency_amount is checked before details_header, so if both are absent the
      // message names details_currency_amount.
      id = R.id.details_currency_amount;
      CurrencyDisplayBoard detailsCurrencyAmount = rootView.findViewById(id);
      if (detailsCurrencyAmount == null) {
        break missingId;
      }

      id = R.id.details_header;
      SectionHeader detailsHeader = rootView.findViewById(id);
      if (detailsHeader == null) {
        break missingId;
      }

      // The root is stored without a cast, so whatever view bind received serves as getRoot.
      return new ViewPaymentDetailsDipTransferBinding(rootView, detailsCurrencyAmount,
          detailsHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
