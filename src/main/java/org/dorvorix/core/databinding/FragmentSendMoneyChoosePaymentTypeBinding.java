/*
 * Binds the three child views of the fragment_send_money_choose_payment_type layout, under a
 * ConstraintLayout root, to final fields. inflate creates the tree and passes its root to bind.
 * bind finds loader, paymentTypes and title by ID, then constructs the binding. If any of the
 * three is missing, bind throws instead.
 */
package org.dorvorix.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import org.dorvorix.core.R;
import org.dorvorix.core.views.popup.loader.LoaderView;

public final class FragmentSendMoneyChoosePaymentTypeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LoaderView loader;

  /**
   * Bound only as a view; this class sets no adapter or layout manager, so the caller must supply
   * both.
   */
  @NonNull
  public final RecyclerView paymentTypes;

  @NonNull
  public final TextView title;

  private FragmentSendMoneyChoosePaymentTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull LoaderView loader, @NonNull RecyclerView paymentTypes, @NonNull TextView title) {
    this.rootView = rootView;
    this.loader = loader;
    this.paymentTypes = paymentTypes;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSendMoneyChoosePaymentTypeBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSendMoneyChoosePaymentTypeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the ConstraintLayout root is returned for bind. A true attachToParent
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_send_money_choose_payment_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSendMoneyChoosePaymentTypeBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // Three lookups run in field order, and the first null result ends the block.
    missingId: {
      id = R.id.loader;
      LoaderView loader = rootView.findViewById(id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.payment_types;
      RecyclerView paymentTypes = rootView.findViewById(id);
      if (paymentTypes == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or the cast throws ClassCastException.
      return new FragmentSendMoneyChoosePaymentTypeBinding((ConstraintLayout) rootView, loader,
          paymentTypes, title);
    }
    // Example: if title is missing, the message names R.id.title's resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
