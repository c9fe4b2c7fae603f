/*
 * Binds the cardholder section of a card order: a LinearLayout root with the name, PIN and mailing
 * address views. It can be inflated on its own, or bound from the view an include produced, as
 * ViewOrderCardBinding does. The three lookups run in a fixed order, and the first ID not found is
 * named in the thrown exception.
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
import org.dorvorix.core.clean.feature.ui.card.order.view.CardholderNameView;
import org.dorvorix.core.clean.feature.ui.epin.view.EnterPinView;
import org.dorvorix.core.clean.feature.ui.view.address.MailingAddressView;

/**
 * Binding for view_order_card_holder_name: cardholder name with fees, ePIN and delivery address of a card to order.
 */
public final class ViewOrderCardHolderNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardholderNameView holderName;

  @NonNull
  public final MailingAddressView mailingAddress;

  @NonNull
  public final EnterPinView pin;

  private ViewOrderCardHolderNameBinding(@NonNull LinearLayout rootView,
      @NonNull CardholderNameView holderName,
      @NonNull MailingAddressView mailingAddress,
      @NonNull EnterPinView pin) {
    this.rootView = rootView;
    this.holderName = holderName;
    this.mailingAddress = mailingAddress;
    this.pin = pin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOrderCardHolderNameBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflated root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOrderCardHolderNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false a parent only supplies layout params here; attaching happens below, and
    // only when asked.
    View root = inflater.inflate(R.layout.view_order_card_holder_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOrderCardHolderNameBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup breaks out of this block on null, so only a complete set of views reaches the
    // constructor.
    missingId: {
      id = R.id.holderName;
      CardholderNameView holderName = rootView.findViewById(id);
      if (holderName == null) {
        break missingId;
      }

      id = R.id.mailingAddress;
      MailingAddressView mailingAddress = rootView.findViewById(id);
      if (mailingAddress == null) {
        break missingId;
      }

      id = R.id.pin;
      EnterPinView pin = rootView.findViewById(id);
      if (pin == null) {
        break missingId;
      }

      // rootView must be the LinearLayout root of this layout, or the cast throws
      // ClassCastException.
      return new ViewOrderCardHolderNameBinding((LinearLayout) rootView, holderName, mailingAddress, pin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
