/*
 * Binds the view_amount layout, a ConstraintLayout that pairs a FloatingLabelEditText for the
 * amount with a SelectedItemView for the currency and a Guideline. The inflate overloads create
 * the root and pass it to bind, which resolves these three children by id and constructs the
 * binding only when all are present.
 */
package org.dorvorix.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import org.dorvorix.core.R;
import org.dorvorix.core.clean.feature.ui.view.selected.SelectedItemView;
import org.dorvorix.widget.floatinglabel.edittext.FloatingLabelEditText;

public final class ViewAmountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingLabelEditText amount;

  @NonNull
  public final SelectedItemView currency;

  /**
   * The Guideline is held like any other child, so bind throws if the layout loses it, even though
   * a Guideline draws nothing.
   */
  @NonNull
  public final Guideline glVertical35p;

  private ViewAmountBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingLabelEditText amount, @NonNull SelectedItemView currency,
      @NonNull Guideline glVertical35p) {
    this.rootView = rootView;
    this.amount = amount;
    this.currency = currency;
    this.glVertical35p = glVertical35p;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAmountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAmountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false lets parent provide layout params without attaching; the view is added
    // below only on request, and attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.view_amount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAmountBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.amount;
      FloatingLabelEditText amount = rootView.findViewById(id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.currency;
      SelectedItemView currency = rootView.findViewById(id);
      if (currency == null) {
        break missingId;
      }

      // Reaching this lookup means amount and currency were found; a null here reports
      // glVertical35p as the absent view.
      id = R.id.glVertical35p;
      Guideline glVertical35p = rootView.findViewById(id);
      if (glVertical35p == null) {
        break missingId;
      }

      return new ViewAmountBinding((ConstraintLayout) rootView, amount, currency, glVertical35p);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
