/*
 * Gives typed access to the header, payee list and search view of the
 * fragment_select_payee_dip_transfer layout. inflate builds the tree and hands it to bind. bind
 * checks the views in field order and either builds the binding or throws a NullPointerException
 * naming the first missing id. The constructor is private, so any instance refers only to found
 * views.
 */
package org.dorvorix.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import org.dorvorix.core.R;

public final class FragmentSelectPayeeDipTransferBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView header;

  @NonNull
  public final RecyclerView payees;

  /**
   * Found by R.id.search_view, matching the select-item binding but not the payee bank transfer
   * one.
   */
  @NonNull
  public final SearchView searchView;

  private FragmentSelectPayeeDipTransferBinding(@NonNull LinearLayout rootView,
      @NonNull TextView header, @NonNull RecyclerView payees, @NonNull SearchView searchView) {
    this.rootView = rootView;
    this.header = header;
    this.payees = payees;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectPayeeDipTransferBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no parent layout parameters until some caller adds it to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectPayeeDipTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here, so attachToParent true needs a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.fragment_select_payee_dip_transfer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectPayeeDipTransferBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.header;
      TextView header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.payees;
      RecyclerView payees = rootView.findViewById(id);
      if (payees == null) {
        break missingId;
      }

      id = R.id.search_view;
      SearchView searchView = rootView.findViewById(id);
      if (searchView == null) {
        break missingId;
      }

      return new FragmentSelectPayeeDipTransferBinding((LinearLayout) rootView, header, payees,
          searchView);
    }
    // id still holds the id whose lookup returned null, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
