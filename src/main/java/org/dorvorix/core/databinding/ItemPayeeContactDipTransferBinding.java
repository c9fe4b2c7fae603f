/*
 * Holds typed references to the views of the item_payee_contact_dip_transfer layout: a
 * ConstraintLayout root with an avatar image, a name text and a phone text. inflate builds the row
 * and calls bind. bind finds the three children by id and constructs the binding, or throws a
 * NullPointerException naming the first absent one.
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

public final class ItemPayeeContactDipTransferBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView phone;

  private ItemPayeeContactDipTransferBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView avatar, @NonNull TextView name, @NonNull TextView phone) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.name = name;
    this.phone = phone;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPayeeContactDipTransferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPayeeContactDipTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached lets a non-null parent set layout parameters. The manual addView
    // attaches only when asked and fails with NullPointerException if parent is null at that
    // point.
    View root = inflater.inflate(R.layout.item_payee_contact_dip_transfer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPayeeContactDipTransferBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A null result at any lookup breaks here. id then equals the id just searched, so checking
    // order avatar, name, phone decides which view is reported when several are absent.
    missingId: {
      id = R.id.avatar;
      ImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.phone;
      TextView phone = rootView.findViewById(id);
      if (phone == null) {
        break missingId;
      }

      // This cast requires a ConstraintLayout root and throws ClassCastException for any other
      // view type.
      return new ItemPayeeContactDipTransferBinding((ConstraintLayout) rootView, avatar, name,
          phone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
