/*
 * Binds fragment_add_to_google_pay. bind finds six views by id and keeps them next to the
 * LinearLayout root. Two of them, the account selector and the card PIN, are included layouts: the
 * found view is handed to its own binding class's bind, and the field keeps that nested binding
 * instead of the view. Lookups stop at the first id that is absent, and the exception names it.
 * inflate always ends in bind.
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

/**
 * Holds the views of fragment_add_to_google_pay looked up once.
 */
public final class FragmentAddToGooglePayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding rather than a view; the included layout's children are reached through it,
   * and its root is the view found under accountSelector.
   */
  @NonNull
  public final ViewGpayAccountSelectorBinding accountSelector;

  @NonNull
  public final PaymentCardRadioGroup cardsRadioGroup;

  /**
   * Also a nested binding, built from the view found under the cardPin id.
   */
  @NonNull
  public final ViewGpayCardPinBinding cardPin;

  @NonNull
  public final TextView billingAddress;

  @NonNull
  public final TextView googleToS;

  @NonNull
  public final Button continueButton;

  private FragmentAddToGooglePayBinding(@NonNull LinearLayout rootView, @NonNull ViewGpayAccountSelectorBinding accountSelector, @NonNull PaymentCardRadioGroup cardsRadioGroup, @NonNull ViewGpayCardPinBinding cardPin, @NonNull TextView billingAddress, @NonNull TextView googleToS, @NonNull Button continueButton) {
    this.rootView = rootView;
    this.accountSelector = accountSelector;
    this.cardsRadioGroup = cardsRadioGroup;
    this.cardPin = cardPin;
    this.billingAddress = billingAddress;
    this.googleToS = googleToS;
    this.continueButton = continueButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddToGooglePayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddToGooglePayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params only; the root is attached below when asked, and bind runs
    // either way.
    View root = inflater.inflate(R.layout.fragment_add_to_google_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddToGooglePayBinding bind(@NonNull View rootView) {
    // id is reset before each lookup, so a break reports the view that was not found. The nested
    // binds between lookups do not change it.
    int id;
    missingId: {
      id = R.id.accountSelector;
      View accountSelector = rootView.findViewById(id);
      if (accountSelector == null) {
        break missingId;
      }
      // Runs right after the selector is found, before cardsRadioGroup is looked up, so the nested
      // binding is built even when a later view turns out to be missing.
      ViewGpayAccountSelectorBinding binding_accountSelector = ViewGpayAccountSelectorBinding.bind(accountSelector);
      id = R.id.cardsRadioGroup;
      PaymentCardRadioGroup cardsRadioGroup = rootView.findViewById(id);
      if (cardsRadioGroup == null) {
        break missingId;
      }
      id = R.id.cardPin;
      View cardPin = rootView.findViewById(id);
      if (cardPin == null) {
        break missingId;
      }
      // The card PIN view becomes the root of its own ViewGpayCardPinBinding in the same way,
      // between the radio group and billing address lookups.
      ViewGpayCardPinBinding binding_cardPin = ViewGpayCardPinBinding.bind(cardPin);
      id = R.id.billingAddress;
      TextView billingAddress = rootView.findViewById(id);
      if (billingAddress == null) {
        break missingId;
      }
      id = R.id.googleToS;
      TextView googleToS = rootView.findViewById(id);
      if (googleToS == null) {
        break missingId;
      }
      id = R.id.continueButton;
      Button continueButton = rootView.findViewById(id);
      if (continueButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout. The constructor gets the two nested bindings where the
      // other fields get views.
      return new FragmentAddToGooglePayBinding((LinearLayout) rootView, binding_accountSelector, cardsRadioGroup, binding_cardPin, billingAddress, googleToS, continueButton);
    }
    // Reached only by a break; getResourceName turns the stored id into its full name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
