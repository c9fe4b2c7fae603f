/*
 * Gives typed access to the five named views of item_payment_type_quick_pay, a card whose root is
 * a MaterialCardView. Callers inflate through either overload or bind an existing view; both paths
 * end in bind, which looks the views up in a fixed order and either returns a binding with every
 * field set or throws. The fields are final and assigned once in the private constructor, so a
 * binding never changes which views it points at.
 */
package org.dorvorix.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

import org.dorvorix.core.R;

public final class ItemPaymentTypeQuickPayBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView logo;

  /**
   * logoContainer is a second MaterialCardView nested under the root, separate from rootView,
   * which is what getRoot returns.
   */
  @NonNull
  public final MaterialCardView logoContainer;

  @NonNull
  public final TextView name;

  private ItemPaymentTypeQuickPayBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView arrowIcon, @NonNull TextView description, @NonNull ImageView logo,
      @NonNull MaterialCardView logoContainer, @NonNull TextView name) {
    this.rootView = rootView;
    this.arrowIcon = arrowIcon;
    this.description = description;
    this.logo = logo;
    this.logoContainer = logoContainer;
    this.name = name;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPaymentTypeQuickPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPaymentTypeQuickPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false lets parent supply layout params without adding the view; the view is
    // added below only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_payment_type_quick_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPaymentTypeQuickPayBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // Lookups run arrowIcon, description, logo, logoContainer, name; if both logo and name are
    // absent, the error names logo because the block exits at the first null.
    missingId: {
      id = R.id.arrowIcon;
      ImageView arrowIcon = rootView.findViewById(id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = rootView.findViewById(id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.logoContainer;
      MaterialCardView logoContainer = rootView.findViewById(id);
      if (logoContainer == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      return new ItemPaymentTypeQuickPayBinding((MaterialCardView) rootView, arrowIcon, description,
          logo, logoContainer, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
