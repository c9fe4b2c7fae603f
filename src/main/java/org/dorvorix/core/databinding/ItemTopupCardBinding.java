/*
 * Binds the item_topup_card row layout: a ConstraintLayout holding an account name, an account
 * type icon, a masked text view and a remove image. inflate creates the row, optionally adds it to
 * a parent, and hands it to bind, which fetches the four children by id in field order. A layout
 * that lacks any of these ids makes bind throw at runtime, and the message carries that id's
 * resource name.
 */
package org.dorvorix.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import org.dorvorix.core.R;

public final class ItemTopupCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView accountNameTextView;

  @NonNull
  public final ImageView accountTypeIcon;

  @NonNull
  public final TextView maskedPanTextView;

  /**
   * removeCardButton is typed as an ImageView, so only ImageView and View members are reachable
   * through this field without a cast.
   */
  @NonNull
  public final ImageView removeCardButton;

  private ItemTopupCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView accountNameTextView, @NonNull ImageView accountTypeIcon,
      @NonNull TextView maskedPanTextView, @NonNull ImageView removeCardButton) {
    this.rootView = rootView;
    this.accountNameTextView = accountNameTextView;
    this.accountTypeIcon = accountTypeIcon;
    this.maskedPanTextView = maskedPanTextView;
    this.removeCardButton = removeCardButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTopupCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTopupCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; parent only supplies layout params, and the row is added
    // below when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_topup_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTopupCardBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.accountNameTextView;
      TextView accountNameTextView = rootView.findViewById(id);
      if (accountNameTextView == null) {
        break missingId;
      }

      id = R.id.accountTypeIcon;
      ImageView accountTypeIcon = rootView.findViewById(id);
      if (accountTypeIcon == null) {
        break missingId;
      }

      id = R.id.maskedPanTextView;
      TextView maskedPanTextView = rootView.findViewById(id);
      if (maskedPanTextView == null) {
        break missingId;
      }

      id = R.id.removeCardButton;
      ImageView removeCardButton = rootView.findViewById(id);
      if (removeCardButton == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here even after all four children were found.
      return new ItemTopupCardBinding((ConstraintLayout) rootView, accountNameTextView,
          accountTypeIcon, maskedPanTextView, removeCardButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
