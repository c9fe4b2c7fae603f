/*
 * Binds the view_payment_details_card_transfer layout by inflating its views straight into a
 * parent the caller supplies and then binding against that parent. The binding holds an amount
 * display, a header and a view of popular amounts, each of which must be present under its id. The
 * parent is the binding's root, so getRoot returns the caller's view group rather than a view from
 * the layout.
 */
package org.dorvorix.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import org.dorvorix.core.R;
import org.dorvorix.core.clean.feature.ui.view.payment.PopularAmountsView;
import org.dorvorix.core.views.currencydisplayboard.CurrencyDisplayBoard;
import org.dorvorix.core.views.popup.SectionHeader;

public final class ViewPaymentDetailsCardTransferBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CurrencyDisplayBoard detailsCurrencyAmount;

  @NonNull
  public final SectionHeader detailsHeader;

  @NonNull
  public final PopularAmountsView popularAmountsGroup;

  private ViewPaymentDetailsCardTransferBinding(@NonNull View rootView,
      @NonNull CurrencyDisplayBoard detailsCurrencyAmount, @NonNull SectionHeader detailsHeader,
      @NonNull PopularAmountsView popularAmountsGroup) {
    this.rootView = rootView;
    this.detailsCurrencyAmount = detailsCurrencyAmount;
    this.detailsHeader = detailsHeader;
    this.popularAmountsGroup = popularAmountsGroup;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPaymentDetailsCardTransferBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected with the message "parent" before inflation starts.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The inflater attaches the views to parent, and bind then searches the whole of parent, so
    // another view under it with a matching id can be found first.
    inflater.inflate(R.layout.view_payment_details_card_transfer, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewPaymentDetailsCardTransferBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // The ids are snake_case while the fields are camelCase; a rename in the layout must be
      // matched in these R.id references.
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

      id = R.id.popular_amounts_group;
      PopularAmountsView popularAmountsGroup = rootView.findViewById(id);
      if (popularAmountsGroup == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; otherwise the first missing id is reported in
      // the exception below.
      return new ViewPaymentDetailsCardTransferBinding(rootView, detailsCurrencyAmount,
          detailsHeader, popularAmountsGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
