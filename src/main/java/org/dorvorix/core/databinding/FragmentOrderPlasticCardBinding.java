/*
 * Inflates fragment_order_plastic_card and holds six of its views: an account name field, a
 * currency dropdown, a cardholder name view, a mailing address view, a PIN entry view and a
 * confirm button. inflate produces the tree and passes its root to bind. bind looks up each id in
 * turn and calls the private constructor only when every one resolved. A missing view ends bind
 * with a NullPointerException naming its id, so callers never get a partly filled binding.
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
import org.dorvorix.core.clean.feature.ui.card.order.view.CardholderNameView;
import org.dorvorix.core.clean.feature.ui.epin.view.EnterPinView;
import org.dorvorix.core.clean.feature.ui.view.address.MailingAddressView;
import org.dorvorix.core.components.dropdown.currency.CurrencyDropdown;
import org.dorvorix.widget.floatinglabel.edittext.FloatingLabelEditText;

/**
 * Holds the views of fragment_order_plastic_card looked up once.
 */
public final class FragmentOrderPlasticCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FloatingLabelEditText accountName;

  @NonNull
  public final CurrencyDropdown currency;

  @NonNull
  public final CardholderNameView holderName;

  @NonNull
  public final MailingAddressView deliveryAddress;

  @NonNull
  public final EnterPinView pin;

  @NonNull
  public final Button confirmButton;

  /**
   * Only bind invokes this, with views it has null-checked.
   */
  private FragmentOrderPlasticCardBinding(@NonNull LinearLayout rootView, @NonNull FloatingLabelEditText accountName, @NonNull CurrencyDropdown currency, @NonNull CardholderNameView holderName, @NonNull MailingAddressView deliveryAddress, @NonNull EnterPinView pin, @NonNull Button confirmButton) {
    this.rootView = rootView;
    this.accountName = accountName;
    this.currency = currency;
    this.holderName = holderName;
    this.deliveryAddress = deliveryAddress;
    this.pin = pin;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrderPlasticCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is created detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderPlasticCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout's root, the view bind expects; the parent
    // still shapes its layout params.
    View root = inflater.inflate(R.layout.fragment_order_plastic_card, parent, false);
    // parent must be non-null here or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderPlasticCardBinding bind(@NonNull View rootView) {
    // Tracks the id being searched so the failure path can report it.
    int id;
    // Six lookups run in field order. For example, with accountName, currency and holderName found
    // but deliveryAddress absent, the break leaves id at R.id.deliveryAddress, and pin and
    // confirmButton are never searched.
    missingId: {
      id = R.id.accountName;
      FloatingLabelEditText accountName = rootView.findViewById(id);
      if (accountName == null) {
        break missingId;
      }
      id = R.id.currency;
      CurrencyDropdown currency = rootView.findViewById(id);
      if (currency == null) {
        break missingId;
      }
      id = R.id.holderName;
      CardholderNameView holderName = rootView.findViewById(id);
      if (holderName == null) {
        break missingId;
      }
      id = R.id.deliveryAddress;
      MailingAddressView deliveryAddress = rootView.findViewById(id);
      if (deliveryAddress == null) {
        break missingId;
      }
      id = R.id.pin;
      EnterPinView pin = rootView.findViewById(id);
      if (pin == null) {
        break missingId;
      }
      id = R.id.confirmButton;
      Button confirmButton = rootView.findViewById(id);
      if (confirmButton == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a LinearLayout.
      return new FragmentOrderPlasticCardBinding((LinearLayout) rootView, accountName, currency, holderName, deliveryAddress, pin, confirmButton);
    }
    // Resolves the failing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
