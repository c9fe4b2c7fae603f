/*
 * Binds the order-card layout, whose root is a LinearLayout holding a MirroredCheckBox and an
 * included cardholder section. The cardholder section gets its own ViewOrderCardHolderNameBinding,
 * built from the include's view, so callers reach its fields through holderNameContainer. inflate
 * creates a separate root and adds it to parent only on request.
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
import org.dorvorix.core.clean.feature.ui.view.checkbox.MirroredCheckBox;

/**
 * Binding for view_order_card: the order check box and the included details of the card to order.
 */
public final class ViewOrderCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewOrderCardHolderNameBinding holderNameContainer;

  @NonNull
  public final MirroredCheckBox orderCardCheckBox;

  private ViewOrderCardBinding(@NonNull LinearLayout rootView,
      @NonNull ViewOrderCardHolderNameBinding holderNameContainer,
      @NonNull MirroredCheckBox orderCardCheckBox) {
    this.rootView = rootView;
    this.holderNameContainer = holderNameContainer;
    this.orderCardCheckBox = orderCardCheckBox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOrderCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOrderCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false still lets a non-null parent supply layout params, while adding
    // the view by hand keeps attaching up to the caller. A true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.view_order_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOrderCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.holderNameContainer;
      View holderNameContainerView = rootView.findViewById(id);
      if (holderNameContainerView == null) {
        break missingId;
      }
      // The nested bind throws for its own missing views before the check box below is looked up.
      ViewOrderCardHolderNameBinding holderNameContainer = ViewOrderCardHolderNameBinding.bind(holderNameContainerView);

      id = R.id.orderCardCheckBox;
      MirroredCheckBox orderCardCheckBox = rootView.findViewById(id);
      if (orderCardCheckBox == null) {
        break missingId;
      }

      // The cast requires the root of the layout to be a LinearLayout.
      return new ViewOrderCardBinding((LinearLayout) rootView, holderNameContainer, orderCardCheckBox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
