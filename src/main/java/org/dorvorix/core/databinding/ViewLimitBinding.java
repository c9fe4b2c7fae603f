/*
 * Binds view_limit, a LinearLayout root with four TextViews for a limit's name and its spent,
 * maximum and available amounts. Inflation passes the root to bind, which finds the four views in
 * alphabetical field order and stops at the first one that is missing.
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

/**
 * Binding for view_limit: one limit's name, spent, maximum and available amounts.
 */
public final class ViewLimitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView availableAmount;

  @NonNull
  public final TextView maxAmount;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView spentAmount;

  private ViewLimitBinding(@NonNull LinearLayout rootView,
      @NonNull TextView availableAmount,
      @NonNull TextView maxAmount,
      @NonNull TextView name,
      @NonNull TextView spentAmount) {
    this.rootView = rootView;
    this.availableAmount = availableAmount;
    this.maxAmount = maxAmount;
    this.name = name;
    this.spentAmount = spentAmount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLimitBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root comes back detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLimitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies the root's layout params. The addView below makes a non-null parent a
    // precondition of attachToParent true.
    View root = inflater.inflate(R.layout.view_limit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLimitBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in the order availableAmount, maxAmount, name, spentAmount. If a layout lacked
      // both name and spentAmount, the message would name only name, the first one tried.
      id = R.id.availableAmount;
      TextView availableAmount = rootView.findViewById(id);
      if (availableAmount == null) {
        break missingId;
      }

      id = R.id.maxAmount;
      TextView maxAmount = rootView.findViewById(id);
      if (maxAmount == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.spentAmount;
      TextView spentAmount = rootView.findViewById(id);
      if (spentAmount == null) {
        break missingId;
      }

      // All four views were found. The LinearLayout cast then throws ClassCastException for any
      // other root type.
      return new ViewLimitBinding((LinearLayout) rootView, availableAmount, maxAmount, name, spentAmount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
