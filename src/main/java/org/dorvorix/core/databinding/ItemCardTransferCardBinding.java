/*
 * Holds typed references to the views of the item_card_transfer_card layout, a ConstraintLayout
 * holding an account name, an account type icon, a masked card number text and an image used as a
 * remove control. Both inflate overloads build the row and pass it to bind, which finds the four
 * children by id and feeds them to the private constructor. A missing child stops binding with a
 * NullPointerException naming its id.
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

public final class ItemCardTransferCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView accountNameTextView;

  @NonNull
  public final ImageView accountTypeIcon;

  @NonNull
  public final TextView maskedPanTextView;

  @NonNull
  public final ImageView removeCardButton;

  /**
   * The constructor is private, so instances come only from bind, after every child has been found
   * non-null.
   */
  private ItemCardTransferCardBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemCardTransferCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCardTransferCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps layout parameters from a non-null parent while
    // leaving it to the caller whether to attach. When attachToParent is true, the addView below
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_card_transfer_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardTransferCardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block gives all four lookups one shared failure exit. Since id is overwritten
    // before each lookup, the value left at the break is the id of the first child found missing.
    missingId: {
      id = R.id.accountNameTextView;
      // A view with this id but a type other than TextView makes this assignment throw
      // ClassCastException instead of taking the missing-view path.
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

      // bind must receive a ConstraintLayout root, or this cast throws ClassCastException.
      return new ItemCardTransferCardBinding((ConstraintLayout) rootView, accountNameTextView,
          accountTypeIcon, maskedPanTextView, removeCardButton);
    }
    // getResourceName gives the readable name for the failing id, which is added to the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
