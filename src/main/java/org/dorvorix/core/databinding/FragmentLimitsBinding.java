/*
 * Binds one limits page layout: a LinearLayout container for the limit rows and a FrameLayout
 * progress overlay, both under a FrameLayout root. inflate builds the tree and calls bind. bind
 * finds limitsContainer, then progressContainer, and throws a NullPointerException naming the
 * first id it cannot find.
 */
package org.dorvorix.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import org.dorvorix.core.R;

/**
 * Binding for fragment_limits: the rows of one limits page and its progress overlay.
 */
public final class FragmentLimitsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This field is bound as a plain LinearLayout. No individual row has a field here, so any rows
   * under it are reached through the container.
   */
  @NonNull
  public final LinearLayout limitsContainer;

  @NonNull
  public final FrameLayout progressContainer;

  private FragmentLimitsBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout limitsContainer,
      @NonNull FrameLayout progressContainer) {
    this.rootView = rootView;
    this.limitsContainer = limitsContainer;
    this.progressContainer = progressContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLimitsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLimitsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the FrameLayout root itself is returned and can be cast in
    // bind.
    View root = inflater.inflate(R.layout.fragment_limits, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLimitsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.limitsContainer;
      LinearLayout limitsContainer = rootView.findViewById(id);
      if (limitsContainer == null) {
        break missingId;
      }

      // This lookup runs only if limitsContainer was found, so when both views are missing the
      // error names limitsContainer.
      id = R.id.progressContainer;
      FrameLayout progressContainer = rootView.findViewById(id);
      if (progressContainer == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; any other root type throws ClassCastException.
      return new FragmentLimitsBinding((FrameLayout) rootView, limitsContainer, progressContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
