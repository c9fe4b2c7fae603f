/*
 * Inflates fragment_order_card and keeps its cardholder name view, PIN entry view and confirm
 * button. Both inflate overloads end in bind, which searches the root for each id in order. It
 * builds the binding only when all three are present; otherwise it throws a NullPointerException
 * naming the first absent id.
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

/**
 * Holds the views of fragment_order_card looked up once.
 */
public final class FragmentOrderCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardholderNameView holderName;

  @NonNull
  public final EnterPinView pin;

  @NonNull
  public final Button confirmButton;

  /**
   * Takes views already checked by bind; nothing else creates an instance.
   */
  private FragmentOrderCardBinding(@NonNull LinearLayout rootView, @NonNull CardholderNameView holderName, @NonNull EnterPinView pin, @NonNull Button confirmButton) {
    this.rootView = rootView;
    this.holderName = holderName;
    this.pin = pin;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrderCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root stays unattached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root rather than the parent because attachToRoot is false.
    View root = inflater.inflate(R.layout.fragment_order_card, parent, false);
    // Needs a non-null parent when true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderCardBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is holderName, pin, confirmButton. A break leaves id at the one that was null,
    // and later ids are not searched.
    missingId: {
      id = R.id.holderName;
      CardholderNameView holderName = rootView.findViewById(id);
      if (holderName == null) {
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

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new FragmentOrderCardBinding((LinearLayout) rootView, holderName, pin, confirmButton);
    }
    // Builds the error text from the resource name of the last id tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
