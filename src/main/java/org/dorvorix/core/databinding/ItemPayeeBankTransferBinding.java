/*
 * Holds typed references to the views of the item_payee_bank_transfer layout: a ConstraintLayout
 * root with a delete image, payee name and nickname texts, and a FrameLayout used as a progress
 * area. inflate creates the row and passes it to bind. bind looks up the four children by id and
 * builds the binding via the private constructor. If a child is missing, bind throws a
 * NullPointerException naming it.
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

public final class ItemPayeeBankTransferBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView deleteButton;

  @NonNull
  public final TextView payeeName;

  @NonNull
  public final TextView payeeNickname;

  @NonNull
  public final FrameLayout progress;

  private ItemPayeeBankTransferBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView deleteButton, @NonNull TextView payeeName,
      @NonNull TextView payeeNickname, @NonNull FrameLayout progress) {
    this.rootView = rootView;
    this.deleteButton = deleteButton;
    this.payeeName = payeeName;
    this.payeeNickname = payeeNickname;
    this.progress = progress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPayeeBankTransferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPayeeBankTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in this call, so a non-null parent only supplies layout parameters.
    // The addView below attaches when requested and needs parent to be non-null in that case.
    View root = inflater.inflate(R.layout.item_payee_bank_transfer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPayeeBankTransferBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every failed lookup leaves through this block with id holding the missing view's id. For
    // example, if deleteButton and payeeName resolve but payeeNickname does not, id is
    // R.id.payeeNickname at the break.
    missingId: {
      id = R.id.deleteButton;
      ImageView deleteButton = rootView.findViewById(id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.payeeName;
      TextView payeeName = rootView.findViewById(id);
      if (payeeName == null) {
        break missingId;
      }

      id = R.id.payeeNickname;
      TextView payeeNickname = rootView.findViewById(id);
      if (payeeNickname == null) {
        break missingId;
      }

      id = R.id.progress;
      // The progress area must be a FrameLayout; a view of another type under this id throws
      // ClassCastException on assignment.
      FrameLayout progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after all
      // lookups have passed.
      return new ItemPayeeBankTransferBinding((ConstraintLayout) rootView, deleteButton, payeeName,
          payeeNickname, progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
