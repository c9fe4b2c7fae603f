/*
 * Gives typed access to the header, item list, progress frame and search view of the
 * fragment_select_item layout. inflate builds the tree and hands it to bind. bind checks each
 * required view in turn and either builds the binding or throws a NullPointerException naming the
 * first missing id. The constructor is private, so instances exist only for trees that held every
 * view.
 */
package org.dorvorix.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import org.dorvorix.core.R;

public final class FragmentSelectItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView header;

  @NonNull
  public final RecyclerView itemsList;

  /**
   * Typed as FrameLayout, so the view with R.id.progressBar must be a FrameLayout or a subclass of
   * it.
   */
  @NonNull
  public final FrameLayout progressBar;

  /**
   * Found by R.id.search_view, not by the R.id.searchView id that the payee bank transfer binding
   * uses.
   */
  @NonNull
  public final SearchView searchView;

  private FragmentSelectItemBinding(@NonNull LinearLayout rootView, @NonNull TextView header,
      @NonNull RecyclerView itemsList, @NonNull FrameLayout progressBar,
      @NonNull SearchView searchView) {
    this.rootView = rootView;
    this.header = header;
    this.itemsList = itemsList;
    this.progressBar = progressBar;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no parent layout parameters until some caller adds it to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here, so attachToParent true needs a non-null
    // parent for the addView call.
    View root = inflater.inflate(R.layout.fragment_select_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.header;
      TextView header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.itemsList;
      RecyclerView itemsList = rootView.findViewById(id);
      if (itemsList == null) {
        break missingId;
      }

      id = R.id.progressBar;
      FrameLayout progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.search_view;
      SearchView searchView = rootView.findViewById(id);
      if (searchView == null) {
        break missingId;
      }

      return new FragmentSelectItemBinding((LinearLayout) rootView, header, itemsList, progressBar,
          searchView);
    }
    // id still holds the id whose lookup returned null, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
