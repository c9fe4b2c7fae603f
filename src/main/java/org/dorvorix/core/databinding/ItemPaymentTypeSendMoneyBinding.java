/*
 * Builds a typed holder for item_payment_type_send_money, whose root is a MaterialCardView with an
 * arrow icon, description, icon and name inside. Inflation always defers to bind, which resolves
 * the four views through findViewById on the root and its descendants and stops with a
 * NullPointerException naming the first absent id.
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

public final class ItemPaymentTypeSendMoneyBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  private ItemPaymentTypeSendMoneyBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView arrowIcon, @NonNull TextView description, @NonNull ImageView icon,
      @NonNull TextView name) {
    this.rootView = rootView;
    this.arrowIcon = arrowIcon;
    this.description = description;
    this.icon = icon;
    this.name = name;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPaymentTypeSendMoneyBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached root: with no parent, no layout params are generated and nothing is
    // added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPaymentTypeSendMoneyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_payment_type_send_money, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPaymentTypeSendMoneyBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // Every break jumps straight past the return to the error path, so the constructor only ever
    // receives four non-null views.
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

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      return new ItemPaymentTypeSendMoneyBinding((MaterialCardView) rootView, arrowIcon,
          description, icon, name);
    }
    // getResourceName turns the numeric id into its full package-qualified resource name, so an
    // absent name view is reported by name rather than as a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
