/*
 * Binds the Google Pay settings layout: a nested account section, a radio group of payment cards,
 * a mirrored check box for the default choice, a billing address text and a remove button. inflate
 * builds the tree and calls bind, which resolves the children in order. Unlike the plain view
 * fields, the included account view is wrapped in its own ViewGpayAccountBinding before bind
 * continues. A missing child at this level ends the labeled block and produces a
 * NullPointerException that names the missing id.
 */
package org.dorvorix.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import org.dorvorix.core.R;
import org.dorvorix.core.clean.feature.ui.gpay.view.PaymentCardRadioGroup;
import org.dorvorix.core.clean.feature.ui.view.checkbox.MirroredCheckBox;

/**
 * Holds the views of fragment_google_pay_settings looked up once.
 */
public final class FragmentGooglePaySettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field holds a nested binding built from the view found under R.id.account, not that view
   * itself.
   */
  @NonNull
  public final ViewGpayAccountBinding account;

  @NonNull
  public final PaymentCardRadioGroup cardsRadioGroup;

  @NonNull
  public final MirroredCheckBox defaultForGPayCheckBox;

  @NonNull
  public final TextView billingAddressTextView;

  @NonNull
  public final Button removeButton;

  private FragmentGooglePaySettingsBinding(@NonNull LinearLayout rootView, @NonNull ViewGpayAccountBinding account, @NonNull PaymentCardRadioGroup cardsRadioGroup, @NonNull MirroredCheckBox defaultForGPayCheckBox, @NonNull TextView billingAddressTextView, @NonNull Button removeButton) {
    this.rootView = rootView;
    this.account = account;
    this.cardsRadioGroup = cardsRadioGroup;
    this.defaultForGPayCheckBox = defaultForGPayCheckBox;
    this.billingAddressTextView = billingAddressTextView;
    this.removeButton = removeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGooglePaySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGooglePaySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout's own root comes back and can be cast to LinearLayout
    // in bind; attaching to parent is a separate step.
    View root = inflater.inflate(R.layout.fragment_google_pay_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGooglePaySettingsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.account;
      View account = rootView.findViewById(id);
      if (account == null) {
        break missingId;
      }
      // The nested bind runs before cardsRadioGroup is looked up. Any exception it throws
      // propagates straight out of this method, bypassing the missingId path below, and the
      // remaining lookups never run.
      ViewGpayAccountBinding binding_account = ViewGpayAccountBinding.bind(account);
      id = R.id.cardsRadioGroup;
      PaymentCardRadioGroup cardsRadioGroup = rootView.findViewById(id);
      if (cardsRadioGroup == null) {
        break missingId;
      }
      id = R.id.defaultForGPayCheckBox;
      MirroredCheckBox defaultForGPayCheckBox = rootView.findViewById(id);
      if (defaultForGPayCheckBox == null) {
        break missingId;
      }
      id = R.id.billingAddressTextView;
      TextView billingAddressTextView = rootView.findViewById(id);
      if (billingAddressTextView == null) {
        break missingId;
      }
      id = R.id.removeButton;
      Button removeButton = rootView.findViewById(id);
      if (removeButton == null) {
        break missingId;
      }

      // The constructor stores binding_account, not the raw account view found earlier.
      return new FragmentGooglePaySettingsBinding((LinearLayout) rootView, binding_account, cardsRadioGroup, defaultForGPayCheckBox, billingAddressTextView, removeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
