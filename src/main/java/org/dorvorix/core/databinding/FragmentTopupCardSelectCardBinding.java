/*
 * Holds typed references to the views of the fragment_topup_card_select_card layout: an add-card
 * button, a recycler, a search view and the SwipeRefreshLayout root. inflate builds the tree and
 * calls bind, which resolves each child by id and builds the binding through the private
 * constructor. The refreshLayout field and getRoot return the same object, because the root itself
 * is the refresh layout.
 */
package org.dorvorix.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import org.dorvorix.core.R;

public final class FragmentTopupCardSelectCardBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final MaterialButton addCardButton;

  @NonNull
  public final RecyclerView cardsRecycler;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final SearchView searchView;

  private FragmentTopupCardSelectCardBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull MaterialButton addCardButton, @NonNull RecyclerView cardsRecycler,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull SearchView searchView) {
    this.rootView = rootView;
    this.addCardButton = addCardButton;
    this.cardsRecycler = cardsRecycler;
    this.refreshLayout = refreshLayout;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTopupCardSelectCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTopupCardSelectCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters here. Attaching happens in the
    // addView call below, which throws NullPointerException if attachToParent is true and parent
    // is null.
    View root = inflater.inflate(R.layout.fragment_topup_card_select_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTopupCardSelectCardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A missing view breaks out of this block with id still set to the id that failed, so only the
    // first absent view in lookup order is reported.
    missingId: {
      id = R.id.addCardButton;
      MaterialButton addCardButton = rootView.findViewById(id);
      if (addCardButton == null) {
        break missingId;
      }

      id = R.id.cardsRecycler;
      RecyclerView cardsRecycler = rootView.findViewById(id);
      if (cardsRecycler == null) {
        break missingId;
      }

      // refreshLayout needs no lookup and so can never be missing. The root is cast directly,
      // which throws ClassCastException if bind is handed a view that is not a SwipeRefreshLayout.
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView;

      id = R.id.searchView;
      SearchView searchView = rootView.findViewById(id);
      if (searchView == null) {
        break missingId;
      }

      // Two constructor arguments come from the same cast of rootView, so rootView and
      // refreshLayout are always identical.
      return new FragmentTopupCardSelectCardBinding((SwipeRefreshLayout) rootView, addCardButton,
          cardsRecycler, refreshLayout, searchView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
