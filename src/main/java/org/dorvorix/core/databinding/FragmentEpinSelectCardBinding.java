/*
 * Binds the e-PIN card selection layout, which needs just one child, a RecyclerView of cards,
 * under a FrameLayout root. inflate creates the tree and passes it to bind. bind looks up the
 * recycler and either builds the binding or, if it is absent, throws a NullPointerException naming
 * its resource id.
 */
package org.dorvorix.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import org.dorvorix.core.R;

/**
 * Holds the views of fragment_epin_select_card looked up once.
 */
public final class FragmentEpinSelectCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView cardsRecycler;

  private FragmentEpinSelectCardBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView cardsRecycler) {
    this.rootView = rootView;
    this.cardsRecycler = cardsRecycler;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEpinSelectCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEpinSelectCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, so the returned view is its own root, which bind
    // then casts to FrameLayout.
    View root = inflater.inflate(R.layout.fragment_epin_select_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEpinSelectCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cardsRecycler;
      RecyclerView cardsRecycler = rootView.findViewById(id);
      if (cardsRecycler == null) {
        break missingId;
      }

      return new FragmentEpinSelectCardBinding((FrameLayout) rootView, cardsRecycler);
    }
    // With a single lookup in the block, a failure here can only name cardsRecycler.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
