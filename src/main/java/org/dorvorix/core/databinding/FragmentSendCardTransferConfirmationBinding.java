/*
 * Binds the card-transfer confirmation layout, with a FrameLayout root, to twelve typed descendant
 * views held in public final fields. The inflate overloads inflate the layout and delegate to
 * bind. bind resolves the views in alphabetical order of their IDs and builds the instance only
 * once all of them exist. A missing view ends binding with a NullPointerException whose message
 * carries that view's resource name, so no partly filled binding is ever returned.
 */
package org.dorvorix.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;

import org.dorvorix.core.R;
import org.dorvorix.core.clean.feature.ui.payment.card.view.CardTransferCardView;
import org.dorvorix.core.clean.feature.ui.payment.card.view.CardTransferSourceView;
import org.dorvorix.core.views.currencydisplayboard.CurrencyDisplayBoard;
import org.dorvorix.core.views.popup.SectionHeader;
import org.dorvorix.core.views.popup.loader.LoaderView;
import org.dorvorix.widget.floatinglabel.edittext.FloatingLabelEditText;

public final class FragmentSendCardTransferConfirmationBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, typed as FrameLayout to match the cast done in bind.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public field is assigned once in the private constructor, and bind is the only caller of
   * that constructor, so the fields are fixed for the life of the binding.
   */
  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final Barrier confirmButtonBarrier;

  @NonNull
  public final TextView fundsAvailability;

  @NonNull
  public final TextView fundsAvailabilityNote;

  @NonNull
  public final LoaderView loader;

  @NonNull
  public final CardTransferCardView paymentDestinationCard;

  @NonNull
  public final FloatingLabelEditText paymentDestinationFirstName;

  @NonNull
  public final FloatingLabelEditText paymentDestinationLastName;

  @NonNull
  public final CurrencyDisplayBoard paymentDetailsCurrenciesBoard;

  @NonNull
  public final SectionHeader paymentDetailsHeader;

  @NonNull
  public final CardTransferSourceView paymentSource;

  private FragmentSendCardTransferConfirmationBinding(@NonNull FrameLayout rootView,
      @NonNull Button cancelButton, @NonNull Button confirmButton,
      @NonNull Barrier confirmButtonBarrier, @NonNull TextView fundsAvailability,
      @NonNull TextView fundsAvailabilityNote, @NonNull LoaderView loader,
      @NonNull CardTransferCardView paymentDestinationCard,
      @NonNull FloatingLabelEditText paymentDestinationFirstName,
      @NonNull FloatingLabelEditText paymentDestinationLastName,
      @NonNull CurrencyDisplayBoard paymentDetailsCurrenciesBoard,
      @NonNull SectionHeader paymentDetailsHeader, @NonNull CardTransferSourceView paymentSource) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.confirmButtonBarrier = confirmButtonBarrier;
    this.fundsAvailability = fundsAvailability;
    this.fundsAvailabilityNote = fundsAvailabilityNote;
    this.loader = loader;
    this.paymentDestinationCard = paymentDestinationCard;
    this.paymentDestinationFirstName = paymentDestinationFirstName;
    this.paymentDestinationLastName = paymentDestinationLastName;
    this.paymentDetailsCurrenciesBoard = paymentDetailsCurrenciesBoard;
    this.paymentDetailsHeader = paymentDetailsHeader;
    this.paymentSource = paymentSource;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSendCardTransferConfirmationBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Uses no parent, so the returned root has no container layout params until the caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSendCardTransferConfirmationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent build the root's layout params, while
    // the returned view is still the layout root itself, which bind needs.
    View root = inflater.inflate(R.layout.fragment_send_card_transfer_confirmation, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so parent must then be non-null or this call
      // throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSendCardTransferConfirmationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in alphabetical order of ID, and id is updated before each one, so when several
    // views are missing only the first is reported; e.g. with both loader and paymentSource
    // absent, the message names loader.
    missingId: {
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

      id = R.id.confirmButtonBarrier;
      Barrier confirmButtonBarrier = rootView.findViewById(id);
      if (confirmButtonBarrier == null) {
        break missingId;
      }

      id = R.id.fundsAvailability;
      TextView fundsAvailability = rootView.findViewById(id);
      if (fundsAvailability == null) {
        break missingId;
      }

      id = R.id.fundsAvailabilityNote;
      TextView fundsAvailabilityNote = rootView.findViewById(id);
      if (fundsAvailabilityNote == null) {
        break missingId;
      }

      id = R.id.loader;
      // findViewById infers its return type from the target variable, so a view of another class
      // under this ID fails with a ClassCastException here rather than returning null.
      LoaderView loader = rootView.findViewById(id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.paymentDestinationCard;
      CardTransferCardView paymentDestinationCard = rootView.findViewById(id);
      if (paymentDestinationCard == null) {
        break missingId;
      }

      id = R.id.paymentDestinationFirstName;
      // paymentDestinationFirstName and paymentDestinationLastName share a type, so swapped IDs in
      // the layout would bind without error and be noticed only at runtime.
      FloatingLabelEditText paymentDestinationFirstName = rootView.findViewById(id);
      if (paymentDestinationFirstName == null) {
        break missingId;
      }

      id = R.id.paymentDestinationLastName;
      FloatingLabelEditText paymentDestinationLastName = rootView.findViewById(id);
      if (paymentDestinationLastName == null) {
        break missingId;
      }

      id = R.id.paymentDetailsCurrenciesBoard;
      CurrencyDisplayBoard paymentDetailsCurrenciesBoard = rootView.findViewById(id);
      if (paymentDetailsCurrenciesBoard == null) {
        break missingId;
      }

      id = R.id.paymentDetailsHeader;
      SectionHeader paymentDetailsHeader = rootView.findViewById(id);
      if (paymentDetailsHeader == null) {
        break missingId;
      }

      id = R.id.paymentSource;
      CardTransferSourceView paymentSource = rootView.findViewById(id);
      if (paymentSource == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; a root that is not a FrameLayout fails on
      // this cast.
      return new FragmentSendCardTransferConfirmationBinding((FrameLayout) rootView, cancelButton,
          confirmButton, confirmButtonBarrier, fundsAvailability, fundsAvailabilityNote, loader,
          paymentDestinationCard, paymentDestinationFirstName, paymentDestinationLastName,
          paymentDetailsCurrenciesBoard, paymentDetailsHeader, paymentSource);
    }
    // Runs only after a break, when id holds the ID that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
