/*
 * Gives typed access to the views of the fragment_log layout. Both inflate methods build the
 * layout and pass its root to bind, which looks up the failures RecyclerView by id and wraps it
 * together with the root, or throws if the view is absent.
 */
package org.dorvorix.event.log.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import org.dorvorix.event.log.R;

/**
 * Binding for fragment_log. Each field is looked up once in bind and stays fixed for the life
 * of the binding.
 */
public final class FragmentLogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView failures;

  private FragmentLogBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView failures) {
    this.rootView = rootView;
    this.failures = failures;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout's own root rather than parent; it
    // is added to parent by hand below.
    View root = inflater.inflate(R.layout.fragment_log, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.failures;
      RecyclerView failures = rootView.findViewById(id);
      if (failures == null) {
        break missingId;
      }

      return new FragmentLogBinding((FrameLayout) rootView, failures);
    }
    // id still holds the id whose lookup failed, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
