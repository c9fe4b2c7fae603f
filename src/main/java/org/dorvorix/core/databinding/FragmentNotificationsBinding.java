/*
 * Binds the fragment_notifications tree, whose FrameLayout root holds a RecyclerView and a
 * SwipeRefreshLayout that bind finds by id. inflate creates the tree and passes its root to bind.
 * bind returns a binding only if both views exist; otherwise it throws with the missing id's name.
 */
package org.dorvorix.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import org.dorvorix.core.R;

/**
 * Binding for fragment_notifications: the list of tiles and notifications.
 */
public final class FragmentNotificationsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView notificationsRecycler;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  /**
   * Called only from bind, once both lookups have succeeded.
   */
  private FragmentNotificationsBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView notificationsRecycler,
      @NonNull SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.notificationsRecycler = notificationsRecycler;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens below, so the return value is
    // the inflated root.
    View root = inflater.inflate(R.layout.fragment_notifications, parent, false);
    // If attachToParent is true and parent is null, addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotificationsBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup. For example, when the recycler is found but refreshLayout
    // is not, the exception names R.id.refreshLayout.
    missingId: {
      id = R.id.notificationsRecycler;
      RecyclerView notificationsRecycler = rootView.findViewById(id);
      if (notificationsRecycler == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root is a FrameLayout.
      return new FragmentNotificationsBinding((FrameLayout) rootView, notificationsRecycler, refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
