/*
 * Binds the ten child views of the fragment_send_dip_transfer_confirmation layout, whose root is a
 * FrameLayout, to final typed fields. The path is the same as its sibling bindings: inflate
 * creates the tree, and bind resolves each ID under the given root. If every view is present, bind
 * passes the root and all children to the private constructor. Once built, the binding holds the
 * same view instances for its whole life and never looks them up again. Callers must keep the
 * layout IDs in step with this class, because any absent ID makes bind throw.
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
import org.dorvorix.core.clean.feature.ui.payment.dip.view.DipTransferDetailsView;
import org.dorvorix.core.views.ClientPreviewView;
import org.dorvorix.core.views.popup.SectionHeader;
import org.dorvorix.core.views.popup.loader.LoaderView;
import org.dorvorix.widget.floatinglabel.edittext.FloatingLabelEditText;

public final class FragmentSendDipTransferConfirmationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Barrier actionButtonsBarrier;

  /**
   * Typed as plain View, so the lookup accepts whatever view class carries this ID.
   */
  @NonNull
  public final View avatarBackground;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final SectionHeader header;

  @NonNull
  public final LoaderView loader;

  @NonNull
  public final FloatingLabelEditText note;

  @NonNull
  public final DipTransferDetailsView paymentDetails;

  /**
   * recipientPreview and senderPreview share a type, so only their IDs tell them apart. If the IDs
   * were swapped in the layout, the two fields would be swapped without any error here.
   */
  @NonNull
  public final ClientPreviewView recipientPreview;

  @NonNull
  public final ClientPreviewView senderPreview;

  /**
   * Private; bind is the only caller, and it passes a non-null value for each parameter.
   */
  private FragmentSendDipTransferConfirmationBinding(@NonNull FrameLayout rootView,
      @NonNull Barrier actionButtonsBarrier, @NonNull View avatarBackground,
      @NonNull Button cancelButton, @NonNull Button confirmButton, @NonNull SectionHeader header,
      @NonNull LoaderView loader, @NonNull FloatingLabelEditText note,
      @NonNull DipTransferDetailsView paymentDetails, @NonNull ClientPreviewView recipientPreview,
      @NonNull ClientPreviewView senderPreview) {
    this.rootView = rootView;
    this.actionButtonsBarrier = actionButtonsBarrier;
    this.avatarBackground = avatarBackground;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.header = header;
    this.loader = loader;
    this.note = note;
    this.paymentDetails = paymentDetails;
    this.recipientPreview = recipientPreview;
    this.senderPreview = senderPreview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no container, leaving attachment and layout parameters to the caller.
   */
  @NonNull
  public static FragmentSendDipTransferConfirmationBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSendDipTransferConfirmationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false yields the layout root itself, so bind sees the view
    // whose children it searches. When attachToParent is true, the root is added in the next step,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_send_dip_transfer_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSendDipTransferConfirmationBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // Ten lookups run in the order the fields are declared, and each findViewById searches the
    // root and its descendants. Reaching the return below means all ten resolved.
    missingId: {
      id = R.id.actionButtonsBarrier;
      Barrier actionButtonsBarrier = rootView.findViewById(id);
      if (actionButtonsBarrier == null) {
        break missingId;
      }

      id = R.id.avatarBackground;
      View avatarBackground = rootView.findViewById(id);
      if (avatarBackground == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      Button cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      Button confirmButton = rootView.findViewById(id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.header;
      SectionHeader header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.loader;
      LoaderView loader = rootView.findViewById(id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.note;
      FloatingLabelEditText note = rootView.findViewById(id);
      if (note == null) {
        break missingId;
      }

      id = R.id.paymentDetails;
      DipTransferDetailsView paymentDetails = rootView.findViewById(id);
      if (paymentDetails == null) {
        break missingId;
      }

      id = R.id.recipientPreview;
      ClientPreviewView recipientPreview = rootView.findViewById(id);
      if (recipientPreview == null) {
        break missingId;
      }

      id = R.id.senderPreview;
      ClientPreviewView senderPreview = rootView.findViewById(id);
      if (senderPreview == null) {
        break missingId;
      }

      // The root must be a FrameLayout; the cast throws ClassCastException otherwise.
      return new FragmentSendDipTransferConfirmationBinding((FrameLayout) rootView,
          actionButtonsBarrier, avatarBackground, cancelButton, confirmButton, header, loader, note,
          paymentDetails, recipientPreview, senderPreview);
    }
    // Example: if only senderPreview is missing, all nine earlier lookups succeed and id is left
    // at R.id.senderPreview, so the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
