/*
 * Binds view_gpay_card_pin: a FrameLayout root, a LinearLayout container and two
 * FloatingLabelEditText fields for entering and re-entering a PIN. Both inflate overloads end in
 * bind, which looks the three children up in that order and either builds the binding or throws an
 * exception naming the first one that is absent.
 */
package org.dorvorix.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import org.dorvorix.core.R;
import org.dorvorix.widget.floatinglabel.edittext.FloatingLabelEditText;

/**
 * Holds the views of view_gpay_card_pin looked up once.
 */
public final class ViewGpayCardPinBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout cardPinContainer;

  @NonNull
  public final FloatingLabelEditText pinEditText;

  @NonNull
  public final FloatingLabelEditText reenterPinEditText;

  /**
   * The constructor is private, so every instance comes from bind with all four references
   * non-null.
   */
  private ViewGpayCardPinBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout cardPinContainer, @NonNull FloatingLabelEditText pinEditText, @NonNull FloatingLabelEditText reenterPinEditText) {
    this.rootView = rootView;
    this.cardPinContainer = cardPinContainer;
    this.pinEditText = pinEditText;
    this.reenterPinEditText = reenterPinEditText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGpayCardPinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGpayCardPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added afterwards, so attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.view_gpay_card_pin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGpayCardPinBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cardPinContainer;
      LinearLayout cardPinContainer = rootView.findViewById(id);
      if (cardPinContainer == null) {
        break missingId;
      }
      id = R.id.pinEditText;
      FloatingLabelEditText pinEditText = rootView.findViewById(id);
      if (pinEditText == null) {
        break missingId;
      }
      // pinEditText and reenterPinEditText share a type, so only their ids keep them apart. A
      // missing reenterPinEditText leaves id at that value for the message.
      id = R.id.reenterPinEditText;
      FloatingLabelEditText reenterPinEditText = rootView.findViewById(id);
      if (reenterPinEditText == null) {
        break missingId;
      }

      // The FrameLayout cast comes after all the lookups, so a root of another type throws
      // ClassCastException only once the children are found.
      return new ViewGpayCardPinBinding((FrameLayout) rootView, cardPinContainer, pinEditText, reenterPinEditText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
