/*
 * Wraps the view_epin_card layout, whose root must be a ConstraintLayout, by looking up each
 * required child once and keeping it in a final public field. Callers either inflate the layout
 * through one of the two inflate overloads or pass an already inflated tree to bind. Both paths
 * end in bind, which checks every view and either returns a filled binding or throws. The binding
 * holds no other state, so its fields point at the same views for as long as that tree is in use.
 */
package org.dorvorix.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import org.dorvorix.core.R;

public final class ViewEpinCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView accountName;

  @NonNull
  public final Group cardGroup;

  @NonNull
  public final ImageView cardNetworkIcon;

  @NonNull
  public final TextView cardType;

  /**
   * Is the root view itself, not a looked-up child: bind casts the root and passes it both here
   * and as rootView.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final FrameLayout cover;

  @NonNull
  public final ImageView currencyIcon;

  @NonNull
  public final ImageView dropdownArrow;

  @NonNull
  public final TextView maskedPan;

  @NonNull
  public final FrameLayout progressContainer;

  private ViewEpinCardBinding(@NonNull ConstraintLayout rootView, @NonNull TextView accountName,
      @NonNull Group cardGroup, @NonNull ImageView cardNetworkIcon, @NonNull TextView cardType,
      @NonNull ConstraintLayout container, @NonNull FrameLayout cover,
      @NonNull ImageView currencyIcon, @NonNull ImageView dropdownArrow, @NonNull TextView maskedPan,
      @NonNull FrameLayout progressContainer) {
    this.rootView = rootView;
    this.accountName = accountName;
    this.cardGroup = cardGroup;
    this.cardNetworkIcon = cardNetworkIcon;
    this.cardType = cardType;
    this.container = container;
    this.cover = cover;
    this.currencyIcon = currencyIcon;
    this.dropdownArrow = dropdownArrow;
    this.maskedPan = maskedPan;
    this.progressContainer = progressContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and leaves the new view detached, so the caller must add it to a view
   * group itself.
   */
  @NonNull
  public static ViewEpinCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEpinCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attach false lets the inflater build the root's LayoutParams
    // from that parent. Attaching is then done by hand, so bind always receives the layout's own
    // root and never the parent.
    View root = inflater.inflate(R.layout.view_epin_card, parent, false);
    // If attachToParent is true and parent is null, this fails with a NullPointerException,
    // because parent is never checked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEpinCardBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which is reported below.
    int id;
    // Lookups run in a fixed order, so when several views are absent only the first in this
    // sequence is named. For example, if both cardType and maskedPan are missing, the message
    // names cardType.
    missingId: {
      id = R.id.accountName;
      TextView accountName = rootView.findViewById(id);
      if (accountName == null) {
        break missingId;
      }

      id = R.id.cardGroup;
      Group cardGroup = rootView.findViewById(id);
      if (cardGroup == null) {
        break missingId;
      }

      id = R.id.cardNetworkIcon;
      ImageView cardNetworkIcon = rootView.findViewById(id);
      if (cardNetworkIcon == null) {
        break missingId;
      }

      id = R.id.cardType;
      TextView cardType = rootView.findViewById(id);
      if (cardType == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after the first four
      // lookups succeed and before cover is checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.cover;
      FrameLayout cover = rootView.findViewById(id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.currencyIcon;
      ImageView currencyIcon = rootView.findViewById(id);
      if (currencyIcon == null) {
        break missingId;
      }

      id = R.id.dropdownArrow;
      ImageView dropdownArrow = rootView.findViewById(id);
      if (dropdownArrow == null) {
        break missingId;
      }

      id = R.id.maskedPan;
      TextView maskedPan = rootView.findViewById(id);
      if (maskedPan == null) {
        break missingId;
      }

      id = R.id.progressContainer;
      FrameLayout progressContainer = rootView.findViewById(id);
      if (progressContainer == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed; the same root object fills both rootView and
      // container.
      return new ViewEpinCardBinding((ConstraintLayout) rootView, accountName, cardGroup,
          cardNetworkIcon, cardType, container, cover, currencyIcon, dropdownArrow, maskedPan,
          progressContainer);
    }
    // id still holds the lookup that failed; getResourceName turns it into the package:type/name
    // form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
