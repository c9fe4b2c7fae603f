/*
 * Holds typed references to the source amount, destination amount, fee and rate views of
 * view_amount_compound under a ConstraintLayout root. Both inflate overloads reach bind, which
 * looks up destination, fee, rate and source in that order, then builds the binding or throws with
 * the first absent id's resource name.
 */
package org.dorvorix.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import org.dorvorix.core.R;
import org.dorvorix.core.clean.feature.ui.view.amount.AmountView;
import org.dorvorix.core.clean.feature.ui.view.amount.FeeView;
import org.dorvorix.core.clean.feature.ui.view.amount.RateView;

public final class ViewAmountCompoundBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * destination and source share the AmountView type, so they differ only by the id each was found
   * under.
   */
  @NonNull
  public final AmountView destination;

  @NonNull
  public final FeeView fee;

  @NonNull
  public final RateView rate;

  @NonNull
  public final AmountView source;

  private ViewAmountCompoundBinding(@NonNull ConstraintLayout rootView,
      @NonNull AmountView destination, @NonNull FeeView fee, @NonNull RateView rate,
      @NonNull AmountView source) {
    this.rootView = rootView;
    this.destination = destination;
    this.fee = fee;
    this.rate = rate;
    this.source = source;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAmountCompoundBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached shorthand: no parent, no layout params from a container, nothing added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAmountCompoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is not asked to attach; parent only shapes layout params, and the addView below
    // runs only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.view_amount_compound, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAmountCompoundBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.destination;
      AmountView destination = rootView.findViewById(id);
      if (destination == null) {
        break missingId;
      }

      id = R.id.fee;
      FeeView fee = rootView.findViewById(id);
      if (fee == null) {
        break missingId;
      }

      id = R.id.rate;
      RateView rate = rootView.findViewById(id);
      if (rate == null) {
        break missingId;
      }

      id = R.id.source;
      AmountView source = rootView.findViewById(id);
      if (source == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; another root type throws ClassCastException.
      return new ViewAmountCompoundBinding((ConstraintLayout) rootView, destination, fee, rate,
          source);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
