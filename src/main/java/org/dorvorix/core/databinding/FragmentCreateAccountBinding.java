/*
 * Binds the create-account layout, exposing fields for the account name input, currency dropdown,
 * a section header, two order-card views and the confirm button. Both inflate overloads build the
 * view tree and pass it to bind, which searches for the six child views under the given root in
 * declaration order. The first lookup that returns null leaves the labeled block, and the method
 * reports that id in a NullPointerException. Only when all six are found is the private
 * constructor called, so each public field is non-null and final.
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
import org.dorvorix.core.clean.feature.ui.account.create.view.OrderCardView;
import org.dorvorix.core.components.dropdown.currency.CurrencyDropdown;
import org.dorvorix.core.views.popup.SectionHeader;
import org.dorvorix.widget.floatinglabel.edittext.FloatingLabelEditText;

/**
 * Binding for fragment_create_account: name and currency of the new account and the cards to order with it.
 */
public final class FragmentCreateAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CurrencyDropdown accountCurrency;

  @NonNull
  public final FloatingLabelEditText accountName;

  @NonNull
  public final SectionHeader addCardHeader;

  @NonNull
  public final Button confirmButton;

  /**
   * This has the same view type as orderVirtualCardView, and the two are told apart only by their
   * ids. Swapping R.id.orderPlasticCardView and R.id.orderVirtualCardView in bind would silently
   * swap the fields.
   */
  @NonNull
  public final OrderCardView orderPlasticCardView;

  @NonNull
  public final OrderCardView orderVirtualCardView;

  private FragmentCreateAccountBinding(@NonNull LinearLayout rootView,
      @NonNull CurrencyDropdown accountCurrency,
      @NonNull FloatingLabelEditText accountName,
      @NonNull SectionHeader addCardHeader,
      @NonNull Button confirmButton,
      @NonNull OrderCardView orderPlasticCardView,
      @NonNull OrderCardView orderVirtualCardView) {
    this.rootView = rootView;
    this.accountCurrency = accountCurrency;
    this.accountName = accountName;
    this.addCardHeader = addCardHeader;
    this.confirmButton = confirmButton;
    this.orderPlasticCardView = orderPlasticCardView;
    this.orderVirtualCardView = orderVirtualCardView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_create_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateAccountBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup so that, after a break, it holds exactly the id that
    // failed. For example, if accountCurrency and accountName are found but addCardHeader is not,
    // id is R.id.addCardHeader and the last three lookups never run.
    int id;
    missingId: {
      id = R.id.accountCurrency;
      CurrencyDropdown accountCurrency = rootView.findViewById(id);
      if (accountCurrency == null) {
        break missingId;
      }

      id = R.id.accountName;
      FloatingLabelEditText accountName = rootView.findViewById(id);
      if (accountName == null) {
        break missingId;
      }

      id = R.id.addCardHeader;
      SectionHeader addCardHeader = rootView.findViewById(id);
      if (addCardHeader == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      Button confirmButton = rootView.findViewById(id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.orderPlasticCardView;
      OrderCardView orderPlasticCardView = rootView.findViewById(id);
      if (orderPlasticCardView == null) {
        break missingId;
      }

      id = R.id.orderVirtualCardView;
      OrderCardView orderVirtualCardView = rootView.findViewById(id);
      if (orderVirtualCardView == null) {
        break missingId;
      }

      // The root cast assumes a LinearLayout root; a different root type throws ClassCastException
      // rather than the missing-view error.
      return new FragmentCreateAccountBinding((LinearLayout) rootView, accountCurrency, accountName, addCardHeader, confirmButton, orderPlasticCardView, orderVirtualCardView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
