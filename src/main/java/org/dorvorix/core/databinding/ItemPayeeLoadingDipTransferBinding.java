/*
 * Holds a typed reference to the single ProgressBar in the item_payee_loading_dip_transfer layout,
 * whose root is a FrameLayout. inflate creates the tree and passes it to bind. bind finds the bar
 * and builds the binding, throwing if the bar is absent.
 */
package org.dorvorix.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import org.dorvorix.core.R;

public final class ItemPayeeLoadingDipTransferBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  private ItemPayeeLoadingDipTransferBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPayeeLoadingDipTransferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPayeeLoadingDipTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only lends layout parameters here. Attaching happens below, so
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_payee_loading_dip_transfer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPayeeLoadingDipTransferBinding bind(@NonNull View rootView) {
    // The resource id is progress_bar while the field is progressBar. With only one child, the
    // check throws directly instead of jumping out of a labeled block.
    int id = R.id.progress_bar;
    ProgressBar progressBar = rootView.findViewById(id);
    if (progressBar == null) {
      // The id is turned into its resource name so the message shows which view was not found.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast throws ClassCastException unless the view passed to bind is a FrameLayout.
    return new ItemPayeeLoadingDipTransferBinding((FrameLayout) rootView, progressBar);
  }
}
