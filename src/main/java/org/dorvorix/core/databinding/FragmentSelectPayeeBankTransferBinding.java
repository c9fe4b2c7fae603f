/*
 * Gives typed access to the payee list, dividers, new-payee button, plus icon, progress frame and
 * search view of the fragment_select_payee_bank_transfer layout. bind checks all of them in field
 * order and either builds the binding or throws a NullPointerException naming the first missing
 * id. inflate builds the tree and always ends in bind. The constructor is private, so every
 * instance holds views that were found.
 */
package org.dorvorix.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import org.dorvorix.core.R;

public final class FragmentSelectPayeeBankTransferBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView accounts;

  /**
   * Typed as a plain View, so any view class with this id passes the lookup.
   */
  @NonNull
  public final View firstDivider;

  /**
   * The view with this id must be a MaterialButton from the Material Components library, or the
   * lookup's assignment fails with a ClassCastException.
   */
  @NonNull
  public final MaterialButton newPayeeButton;

  @NonNull
  public final ImageView plusIcon;

  @NonNull
  public final FrameLayout progressBar;

  /**
   * Found by R.id.searchView, unlike the select-item and dip transfer bindings, which use
   * R.id.search_view.
   */
  @NonNull
  public final SearchView searchView;

  @NonNull
  public final View secondDivider;

  private FragmentSelectPayeeBankTransferBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView accounts, @NonNull View firstDivider,
      @NonNull MaterialButton newPayeeButton, @NonNull ImageView plusIcon,
      @NonNull FrameLayout progressBar, @NonNull SearchView searchView,
      @NonNull View secondDivider) {
    this.rootView = rootView;
    this.accounts = accounts;
    this.firstDivider = firstDivider;
    this.newPayeeButton = newPayeeButton;
    this.plusIcon = plusIcon;
    this.progressBar = progressBar;
    this.searchView = searchView;
    this.secondDivider = secondDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectPayeeBankTransferBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no parent layout parameters until some caller adds it to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectPayeeBankTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters, and addView attaches the root afterwards, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_select_payee_bank_transfer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectPayeeBankTransferBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // Checks run in field order starting with accounts, so when several views are absent only
      // the first in this order is reported.
      id = R.id.accounts;
      RecyclerView accounts = rootView.findViewById(id);
      if (accounts == null) {
        break missingId;
      }

      id = R.id.firstDivider;
      View firstDivider = rootView.findViewById(id);
      if (firstDivider == null) {
        break missingId;
      }

      id = R.id.newPayeeButton;
      MaterialButton newPayeeButton = rootView.findViewById(id);
      if (newPayeeButton == null) {
        break missingId;
      }

      id = R.id.plusIcon;
      ImageView plusIcon = rootView.findViewById(id);
      if (plusIcon == null) {
        break missingId;
      }

      id = R.id.progressBar;
      FrameLayout progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.searchView;
      SearchView searchView = rootView.findViewById(id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.secondDivider;
      View secondDivider = rootView.findViewById(id);
      if (secondDivider == null) {
        break missingId;
      }

      return new FragmentSelectPayeeBankTransferBinding((ConstraintLayout) rootView, accounts,
          firstDivider, newPayeeButton, plusIcon, progressBar, searchView, secondDivider);
    }
    // id still holds the id whose lookup returned null, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
