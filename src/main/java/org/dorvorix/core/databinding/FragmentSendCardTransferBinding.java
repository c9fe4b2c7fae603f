/*
 * Wraps the send-card-transfer layout, whose root is a FrameLayout, and exposes seven of its
 * descendant views as public final fields. Both inflate overloads end in bind, which looks each
 * view up by ID and passes them all to the private constructor, so any instance that is returned
 * has every field set. The first ID that is not found stops binding with a NullPointerException
 * naming that ID, so the layout resource and this class must agree on every ID.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;

import org.dorvorix.core.R;
import org.dorvorix.core.clean.feature.ui.payment.card.view.CardTransferDestinationView;
import org.dorvorix.core.clean.feature.ui.payment.card.view.CardTransferDetailsView;
import org.dorvorix.core.clean.feature.ui.payment.card.view.CardTransferSourceView;

public final class FragmentSendCardTransferBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which narrows the ViewBinding return type to
   * FrameLayout so callers need no cast.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button continueButton;

  @NonNull
  public final Barrier continueButtonBarrier;

  @NonNull
  public final CardTransferDestinationView paymentDestination;

  @NonNull
  public final CardTransferDetailsView paymentDetails;

  @NonNull
  public final CardTransferSourceView paymentSource;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FrameLayout progressOverlay;

  private FragmentSendCardTransferBinding(@NonNull FrameLayout rootView,
      @NonNull Button continueButton, @NonNull Barrier continueButtonBarrier,
      @NonNull CardTransferDestinationView paymentDestination,
      @NonNull CardTransferDetailsView paymentDetails, @NonNull CardTransferSourceView paymentSource,
      @NonNull ProgressBar progressBar, @NonNull FrameLayout progressOverlay) {
    this.rootView = rootView;
    this.continueButton = continueButton;
    this.continueButtonBarrier = continueButtonBarrier;
    this.paymentDestination = paymentDestination;
    this.paymentDetails = paymentDetails;
    this.paymentSource = paymentSource;
    this.progressBar = progressBar;
    this.progressOverlay = progressOverlay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSendCardTransferBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container, and the caller
    // must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSendCardTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout's own root rather than the
    // parent, while a non-null parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.fragment_send_card_transfer, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSendCardTransferBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its ID in id before the lookup, so a break leaves id holding exactly the ID
    // that was missing; e.g. with continue_button found but continue_button_barrier absent, id is
    // R.id.continue_button_barrier at the throw.
    missingId: {
      id = R.id.continue_button;
      Button continueButton = rootView.findViewById(id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.continue_button_barrier;
      Barrier continueButtonBarrier = rootView.findViewById(id);
      if (continueButtonBarrier == null) {
        break missingId;
      }

      id = R.id.payment_destination;
      CardTransferDestinationView paymentDestination = rootView.findViewById(id);
      if (paymentDestination == null) {
        break missingId;
      }

      id = R.id.payment_details;
      CardTransferDetailsView paymentDetails = rootView.findViewById(id);
      if (paymentDetails == null) {
        break missingId;
      }

      id = R.id.payment_source;
      CardTransferSourceView paymentSource = rootView.findViewById(id);
      if (paymentSource == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_overlay;
      FrameLayout progressOverlay = rootView.findViewById(id);
      if (progressOverlay == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails here with a ClassCastException, even when all seven
      // children were found.
      return new FragmentSendCardTransferBinding((FrameLayout) rootView, continueButton,
          continueButtonBarrier, paymentDestination, paymentDetails, paymentSource, progressBar,
          progressOverlay);
    }
    // getResourceName yields the full package:type/entry form, so the message ends in something
    // like :id/continue_button_barrier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
