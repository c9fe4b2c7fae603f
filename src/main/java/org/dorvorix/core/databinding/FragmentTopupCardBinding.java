/*
 * Binds the card top-up layout: a source view, a destination view, a details view, a continue
 * button, and a progress bar with an overlay view. bind resolves all six by id in one pass and
 * stores them as final fields. Any code holding the binding sees the same view objects for as long
 * as the binding lives.
 */
package org.dorvorix.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import org.dorvorix.core.R;
import org.dorvorix.core.clean.feature.ui.topup.card.view.TopupSourceView;
import org.dorvorix.core.clean.feature.ui.topup.view.TopupDestinationView;
import org.dorvorix.core.clean.feature.ui.topup.view.TopupDetailsView;

/**
 * Binding for fragment_topup_card. Each field is looked up once in bind and stays fixed for the life
 * of the binding.
 */
public final class FragmentTopupCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button continueButton;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Typed only as View, so any view class in the layout satisfies this lookup.
   */
  @NonNull
  public final View progressOverlay;

  @NonNull
  public final TopupDestinationView topupDestination;

  @NonNull
  public final TopupDetailsView topupDetails;

  @NonNull
  public final TopupSourceView topupSource;

  private FragmentTopupCardBinding(@NonNull FrameLayout rootView, @NonNull Button continueButton, @NonNull ProgressBar progressBar, @NonNull View progressOverlay, @NonNull TopupDestinationView topupDestination, @NonNull TopupDetailsView topupDetails, @NonNull TopupSourceView topupSource) {
    this.rootView = rootView;
    this.continueButton = continueButton;
    this.progressBar = progressBar;
    this.progressOverlay = progressOverlay;
    this.topupDestination = topupDestination;
    this.topupDetails = topupDetails;
    this.topupSource = topupSource;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTopupCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTopupCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the layout root rather than the parent; addView below
    // attaches it only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_topup_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTopupCardBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each search, so a break leaves the first missing view's id for the
    // message below, and no later view is looked up.
    missingId: {
      id = R.id.continueButton;
      Button continueButton = rootView.findViewById(id);
      if (continueButton == null) {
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

      id = R.id.topupDestination;
      TopupDestinationView topupDestination = rootView.findViewById(id);
      if (topupDestination == null) {
        break missingId;
      }

      id = R.id.topupDetails;
      TopupDetailsView topupDetails = rootView.findViewById(id);
      if (topupDetails == null) {
        break missingId;
      }

      id = R.id.topupSource;
      TopupSourceView topupSource = rootView.findViewById(id);
      if (topupSource == null) {
        break missingId;
      }

      // All six views were found; the FrameLayout cast must match the layout's root element.
      return new FragmentTopupCardBinding((FrameLayout) rootView, continueButton, progressBar, progressOverlay, topupDestination, topupDetails, topupSource);
    }
    // Turns the numeric id into its resource name so the NullPointerException text is readable;
    // Resources throws NotFoundException instead if the id cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
