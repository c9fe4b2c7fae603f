/*
 * Inflates fragment_quick_pay and keeps a top-up destination view, a top-up details view, a
 * RecyclerView of payment types, a progress bar and a progress overlay. inflate creates the tree
 * and hands its root to bind. bind looks up the five ids in order and builds the binding only when
 * all are found. A missing id makes bind throw a NullPointerException naming it, so no binding
 * with a null field is returned.
 */
package org.dorvorix.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import org.dorvorix.core.R;
import org.dorvorix.core.clean.feature.ui.topup.view.TopupDestinationView;
import org.dorvorix.core.clean.feature.ui.topup.view.TopupDetailsView;

/**
 * Binding for fragment_quick_pay. Each field is looked up once in bind and stays fixed for the life
 * of the binding.
 */
public final class FragmentQuickPayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TopupDestinationView destination;

  @NonNull
  public final TopupDetailsView details;

  @NonNull
  public final RecyclerView paymentTypes;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Plain View, so bind accepts whatever view type carries this id.
   */
  @NonNull
  public final View progressOverlay;

  /**
   * Only bind calls this, after null-checking each view.
   */
  private FragmentQuickPayBinding(@NonNull FrameLayout rootView, @NonNull TopupDestinationView destination, @NonNull TopupDetailsView details, @NonNull RecyclerView paymentTypes, @NonNull ProgressBar progressBar, @NonNull View progressOverlay) {
    this.rootView = rootView;
    this.destination = destination;
    this.details = details;
    this.paymentTypes = paymentTypes;
    this.progressBar = progressBar;
    this.progressOverlay = progressOverlay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuickPayBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuickPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root for bind instead of the parent.
    View root = inflater.inflate(R.layout.fragment_quick_pay, parent, false);
    // Needs a non-null parent when true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuickPayBinding bind(@NonNull View rootView) {
    // Tracks the id being searched, for the failure message.
    int id;
    // The order is destination, details, paymentTypes, progressBar, progressOverlay. For example,
    // if paymentTypes is null, id is R.id.paymentTypes at the break and the last two ids are not
    // searched.
    missingId: {
      id = R.id.destination;
      TopupDestinationView destination = rootView.findViewById(id);
      if (destination == null) {
        break missingId;
      }

      id = R.id.details;
      TopupDetailsView details = rootView.findViewById(id);
      if (details == null) {
        break missingId;
      }

      id = R.id.paymentTypes;
      RecyclerView paymentTypes = rootView.findViewById(id);
      if (paymentTypes == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressOverlay;
      View progressOverlay = rootView.findViewById(id);
      if (progressOverlay == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or the cast throws ClassCastException.
      return new FragmentQuickPayBinding((FrameLayout) rootView, destination, details, paymentTypes, progressBar, progressOverlay);
    }
    // Reached only via a break; turns the id into its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
