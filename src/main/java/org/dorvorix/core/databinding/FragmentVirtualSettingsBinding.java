/*
 * Binds the virtual card settings layout: a container, a payment card view, ten text items for
 * card actions, and an included no-data layout wrapped in its own binding. bind looks up the plain
 * views first, in field order. It then finds the include's root as a View and passes it to
 * LayoutNoDataInfoBinding.bind, so the nested binding is built only after every other view has
 * been found. The result holds all of them as final fields and does not look anything up again.
 */
package org.dorvorix.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import org.dorvorix.core.R;
import org.dorvorix.core.clean.feature.ui.card.settings.view.PaymentCardView;

/**
 * Holds the views of fragment_virtual_settings looked up once.
 */
public final class FragmentVirtualSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A LinearLayout found by id under the root, kept apart from rootView, which getRoot returns.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final PaymentCardView paymentCard;

  @NonNull
  public final TextView createVirtualCard;

  @NonNull
  public final TextView freezeCard;

  @NonNull
  public final TextView unfreezeCard;

  @NonNull
  public final TextView replaceVirtualCard;

  @NonNull
  public final TextView changeCardPin;

  @NonNull
  public final TextView changeCardEPin;

  @NonNull
  public final TextView inControlSettings;

  @NonNull
  public final TextView virtualCardLimits;

  @NonNull
  public final TextView cancelVirtualCard;

  /**
   * A nested binding rather than a view; its own fields reach the views inside the included
   * layout.
   */
  @NonNull
  public final LayoutNoDataInfoBinding noDataInfoLayout;

  private FragmentVirtualSettingsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container, @NonNull PaymentCardView paymentCard, @NonNull TextView createVirtualCard, @NonNull TextView freezeCard, @NonNull TextView unfreezeCard, @NonNull TextView replaceVirtualCard, @NonNull TextView changeCardPin, @NonNull TextView changeCardEPin, @NonNull TextView inControlSettings, @NonNull TextView virtualCardLimits, @NonNull TextView cancelVirtualCard, @NonNull LayoutNoDataInfoBinding noDataInfoLayout) {
    this.rootView = rootView;
    this.container = container;
    this.paymentCard = paymentCard;
    this.createVirtualCard = createVirtualCard;
    this.freezeCard = freezeCard;
    this.unfreezeCard = unfreezeCard;
    this.replaceVirtualCard = replaceVirtualCard;
    this.changeCardPin = changeCardPin;
    this.changeCardEPin = changeCardEPin;
    this.inControlSettings = inControlSettings;
    this.virtualCardLimits = virtualCardLimits;
    this.cancelVirtualCard = cancelVirtualCard;
    this.noDataInfoLayout = noDataInfoLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVirtualSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVirtualSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the layout root itself; addView on the next lines does the
    // attaching when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_virtual_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVirtualSettingsBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each of the twelve lookups, so a break leaves the id of the first
    // view not found. For example, with freezeCard missing, the message names freezeCard and none
    // of the later items are searched.
    missingId: {
      id = R.id.container;
      LinearLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }
      id = R.id.paymentCard;
      PaymentCardView paymentCard = rootView.findViewById(id);
      if (paymentCard == null) {
        break missingId;
      }
      id = R.id.createVirtualCard;
      TextView createVirtualCard = rootView.findViewById(id);
      if (createVirtualCard == null) {
        break missingId;
      }
      id = R.id.freezeCard;
      TextView freezeCard = rootView.findViewById(id);
      if (freezeCard == null) {
        break missingId;
      }
      id = R.id.unfreezeCard;
      TextView unfreezeCard = rootView.findViewById(id);
      if (unfreezeCard == null) {
        break missingId;
      }
      id = R.id.replaceVirtualCard;
      TextView replaceVirtualCard = rootView.findViewById(id);
      if (replaceVirtualCard == null) {
        break missingId;
      }
      id = R.id.changeCardPin;
      TextView changeCardPin = rootView.findViewById(id);
      if (changeCardPin == null) {
        break missingId;
      }
      id = R.id.changeCardEPin;
      TextView changeCardEPin = rootView.findViewById(id);
      if (changeCardEPin == null) {
        break missingId;
      }
      id = R.id.inControlSettings;
      TextView inControlSettings = rootView.findViewById(id);
      if (inControlSettings == null) {
        break missingId;
      }
      id = R.id.virtualCardLimits;
      TextView virtualCardLimits = rootView.findViewById(id);
      if (virtualCardLimits == null) {
        break missingId;
      }
      id = R.id.cancelVirtualCard;
      TextView cancelVirtualCard = rootView.findViewById(id);
      if (cancelVirtualCard == null) {
        break missingId;
      }
      id = R.id.noDataInfoLayout;
      // Found as a plain View because only the include's root is needed here; its children are
      // resolved by the nested bind.
      View noDataInfoLayout = rootView.findViewById(id);
      if (noDataInfoLayout == null) {
        break missingId;
      }
      // Any exception from this nested call propagates from it directly; it does not go through
      // the missing-id message below.
      LayoutNoDataInfoBinding binding_noDataInfoLayout = LayoutNoDataInfoBinding.bind(noDataInfoLayout);

      // The LinearLayout cast must match the layout's root element or it throws
      // ClassCastException.
      return new FragmentVirtualSettingsBinding((LinearLayout) rootView, container, paymentCard, createVirtualCard, freezeCard, unfreezeCard, replaceVirtualCard, changeCardPin, changeCardEPin, inControlSettings, virtualCardLimits, cancelVirtualCard, binding_noDataInfoLayout);
    }
    // Reached only through a break, with id still holding the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
