/*
 * Binds view_card_fee, a LinearLayout root with two TextViews, ordering and monthly. Either
 * inflate overload creates the root and hands it to bind, which looks the two views up once and
 * keeps them in public fields.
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
 * Holds the views of view_card_fee looked up once.
 */
public final class ViewCardFeeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView ordering;

  @NonNull
  public final TextView monthly;

  private ViewCardFeeBinding(@NonNull LinearLayout rootView, @NonNull TextView ordering, @NonNull TextView monthly) {
    this.rootView = rootView;
    this.ordering = ordering;
    this.monthly = monthly;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCardFeeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCardFeeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When parent is given, it only supplies layout params here. Adding the root happens below, so
    // attachToParent true with a null parent fails on addView.
    View root = inflater.inflate(R.layout.view_card_fee, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCardFeeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ordering;
      TextView ordering = rootView.findViewById(id);
      if (ordering == null) {
        break missingId;
      }
      // Reached only when ordering was found. A miss here leaves id at R.id.monthly, so the
      // exception names monthly.
      id = R.id.monthly;
      TextView monthly = rootView.findViewById(id);
      if (monthly == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException at this cast, after both
      // lookups have succeeded.
      return new ViewCardFeeBinding((LinearLayout) rootView, ordering, monthly);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
