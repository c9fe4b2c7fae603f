/*
 * Gives typed access to the confirm button and icon of the fragment_bank_transfer_no_fdd layout.
 * inflate builds the view tree and passes it to bind. bind looks up each required view and throws
 * a NullPointerException naming the first id it cannot find. Only bind calls the private
 * constructor, so every field of an instance refers to a view that was found.
 */
package org.dorvorix.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import org.dorvorix.core.R;

public final class FragmentBankTransferNoFddBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonConfirm;

  @NonNull
  public final ImageView noFddIcon;

  private FragmentBankTransferNoFddBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonConfirm, @NonNull ImageView noFddIcon) {
    this.rootView = rootView;
    this.buttonConfirm = buttonConfirm;
    this.noFddIcon = noFddIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBankTransferNoFddBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without parent layout parameters until some caller adds
    // it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBankTransferNoFddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here, and addView attaches the root afterwards,
    // so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_bank_transfer_no_fdd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBankTransferNoFddBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.buttonConfirm;
      Button buttonConfirm = rootView.findViewById(id);
      if (buttonConfirm == null) {
        break missingId;
      }

      id = R.id.noFddIcon;
      ImageView noFddIcon = rootView.findViewById(id);
      if (noFddIcon == null) {
        break missingId;
      }

      return new FragmentBankTransferNoFddBinding((ConstraintLayout) rootView, buttonConfirm,
          noFddIcon);
    }
    // id still holds the id whose lookup returned null, so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
