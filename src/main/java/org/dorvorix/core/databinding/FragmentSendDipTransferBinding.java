/*
 * Holds typed references to the seven child views of the fragment_send_dip_transfer layout, whose
 * root is a FrameLayout. Either inflate overload builds the view tree and passes its root to bind.
 * bind can also be called on a tree that is already inflated. It looks up every child by ID and
 * hands them all to the private constructor. The fields are final and set once, so a binding stays
 * tied to the tree it was built from. A missing child stops construction with an exception, so no
 * field is ever left null.
 */
package org.dorvorix.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;

import org.dorvorix.core.R;
import org.dorvorix.core.clean.feature.ui.payment.dip.view.DipTransferDestinationView;
import org.dorvorix.core.clean.feature.ui.payment.dip.view.DipTransferDetailsView;
import org.dorvorix.core.clean.feature.ui.payment.dip.view.DipTransferSourceView;
import org.dorvorix.core.views.popup.loader.LoaderView;
import org.dorvorix.widget.floatinglabel.edittext.FloatingLabelEditText;

public final class FragmentSendDipTransferBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Barrier actionButtonsBarrier;

  @NonNull
  public final Button continueButton;

  @NonNull
  public final LoaderView loader;

  @NonNull
  public final DipTransferDestinationView paymentDestination;

  @NonNull
  public final DipTransferDetailsView paymentDetails;

  @NonNull
  public final FloatingLabelEditText paymentNote;

  @NonNull
  public final DipTransferSourceView paymentSource;

  /**
   * Private so that instances come only from bind, after every child has been found non-null.
   */
  private FragmentSendDipTransferBinding(@NonNull FrameLayout rootView,
      @NonNull Barrier actionButtonsBarrier, @NonNull Button continueButton,
      @NonNull LoaderView loader, @NonNull DipTransferDestinationView paymentDestination,
      @NonNull DipTransferDetailsView paymentDetails,
      @NonNull FloatingLabelEditText paymentNote,
      @NonNull DipTransferSourceView paymentSource) {
    this.rootView = rootView;
    this.actionButtonsBarrier = actionButtonsBarrier;
    this.continueButton = continueButton;
    this.loader = loader;
    this.paymentDestination = paymentDestination;
    this.paymentDetails = paymentDetails;
    this.paymentNote = paymentNote;
    this.paymentSource = paymentSource;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no container, so the root's layout_ attributes are not resolved against any
   * parent; the caller must attach getRoot() itself.
   */
  @NonNull
  public static FragmentSendDipTransferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, because parent.addView is then called on it.
   */
  @NonNull
  public static FragmentSendDipTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout parameters for it. Attaching is a separate
    // step because LayoutInflater.inflate with attach set returns the parent rather than the
    // layout root, and bind needs the layout root.
    View root = inflater.inflate(R.layout.fragment_send_dip_transfer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in a fixed order and only the first missing child is reported. A child found with
   * the wrong class fails with ClassCastException at its assignment, not with this method's
   * NullPointerException.
   */
  @NonNull
  public static FragmentSendDipTransferBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.action_buttons_barrier;
      Barrier actionButtonsBarrier = rootView.findViewById(id);
      if (actionButtonsBarrier == null) {
        break missingId;
      }

      id = R.id.continue_button;
      Button continueButton = rootView.findViewById(id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.loader;
      LoaderView loader = rootView.findViewById(id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.payment_destination;
      DipTransferDestinationView paymentDestination = rootView.findViewById(id);
      if (paymentDestination == null) {
        break missingId;
      }

      id = R.id.payment_details;
      DipTransferDetailsView paymentDetails = rootView.findViewById(id);
      if (paymentDetails == null) {
        break missingId;
      }

      id = R.id.payment_note;
      FloatingLabelEditText paymentNote = rootView.findViewById(id);
      if (paymentNote == null) {
        break missingId;
      }

      id = R.id.payment_source;
      DipTransferSourceView paymentSource = rootView.findViewById(id);
      if (paymentSource == null) {
        break missingId;
      }

      // Requires the layout root to be a FrameLayout; any other root class throws
      // ClassCastException here.
      return new FragmentSendDipTransferBinding((FrameLayout) rootView, actionButtonsBarrier,
          continueButton, loader, paymentDestination, paymentDetails, paymentNote, paymentSource);
    }
    // Example: if continue_button is absent, id still holds R.id.continue_button when the break
    // runs, so the message ends with the resource name ending in id/continue_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
