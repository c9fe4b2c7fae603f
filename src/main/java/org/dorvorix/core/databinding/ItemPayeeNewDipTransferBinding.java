/*
 * Holds typed references to the views of the item_payee_new_dip_transfer layout: a
 * ConstraintLayout root with an avatar, a name text, a FrameLayout overlay and a phone text.
 * inflate builds the row and calls bind. bind finds the four children by id and creates the
 * binding through the private constructor, throwing a NullPointerException that names the first
 * missing view.
 */
package org.dorvorix.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import org.dorvorix.core.R;

public final class ItemPayeeNewDipTransferBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView name;

  @NonNull
  public final FrameLayout overlay;

  @NonNull
  public final TextView phone;

  /**
   * All fields are final and assigned only here, so the binding keeps the views resolved by bind
   * for its whole life.
   */
  private ItemPayeeNewDipTransferBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView avatar, @NonNull TextView name, @NonNull FrameLayout overlay,
      @NonNull TextView phone) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.name = name;
    this.overlay = overlay;
    this.phone = phone;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPayeeNewDipTransferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPayeeNewDipTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater. A non-null parent gives layout parameters, and
    // the addView below does the attaching, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_payee_new_dip_transfer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPayeeNewDipTransferBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run avatar, name, overlay, phone. The first null breaks out of this block with id
    // still set to that view's id, which the error message then names.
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

      id = R.id.overlay;
      // The overlay must be a FrameLayout; a different view type under this id throws
      // ClassCastException here rather than reaching the missing-view path.
      FrameLayout overlay = rootView.findViewById(id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.phone;
      TextView phone = rootView.findViewById(id);
      if (phone == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if bind is given a view that is not a
      // ConstraintLayout.
      return new ItemPayeeNewDipTransferBinding((ConstraintLayout) rootView, avatar, name, overlay,
          phone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
