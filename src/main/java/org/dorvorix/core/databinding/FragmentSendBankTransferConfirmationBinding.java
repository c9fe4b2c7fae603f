/*
 * Binds the eighteen required views of the fragment_send_bank_transfer_confirmation layout to
 * typed final fields on a holder whose root is a FrameLayout. Callers get an instance from an
 * inflate overload, which inflates the layout and then calls bind, or from bind on a root they
 * inflated themselves. bind looks up each view by id in field order, and the constructor runs only
 * after all eighteen are found. A missing view stops the search at once and is reported by
 * resource name in a NullPointerException. Apart from the view references, the holder has no state
 * and no behaviour.
 */
package org.dorvorix.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;

import org.dorvorix.core.R;
import org.dorvorix.core.clean.feature.ui.view.amount.CompoundAmountView;
import org.dorvorix.core.clean.feature.ui.view.checkbox.MirroredCheckBox;
import org.dorvorix.core.clean.feature.ui.view.selected.SelectedItemView;
import org.dorvorix.core.views.popup.SectionHeader;
import org.dorvorix.core.views.popup.loader.LoaderView;
import org.dorvorix.widget.floatinglabel.edittext.FloatingLabelEditText;
import org.dorvorix.widget.floatinglabel.textview.FloatingLabelTextView;

/**
 * Shares several field names and types with the send bank transfer holder, such as payee,
 * paymentAmount, reason, note and receiptCheckbox, but each holder binds its own layout and the
 * two share no instances.
 */
public final class FragmentSendBankTransferConfirmationBinding implements ViewBinding {
  /**
   * Outermost view of the inflated layout, kept private; callers reach it through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * The name and banking fields here are FloatingLabelTextView, unlike the note, which is bound as
   * FloatingLabelEditText.
   */
  @NonNull
  public final FloatingLabelTextView accountNumber;

  /**
   * A ConstraintLayout Barrier, a helper view that other views are positioned against, bound like
   * any other required view.
   */
  @NonNull
  public final Barrier actionButtonsBarrier;

  @NonNull
  public final SectionHeader bankingDetailsHeader;

  @NonNull
  public final FloatingLabelTextView bicOrSwift;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final SectionHeader detailsHeader;

  @NonNull
  public final FloatingLabelTextView firstName;

  @NonNull
  public final FloatingLabelTextView lastName;

  @NonNull
  public final LoaderView loader;

  /**
   * LinearLayout grouping firstName and lastName is bound as well, so a caller can change the pair
   * as one view.
   */
  @NonNull
  public final LinearLayout nameContainer;

  @NonNull
  public final FloatingLabelEditText note;

  @NonNull
  public final SelectedItemView payee;

  @NonNull
  public final CompoundAmountView paymentAmount;

  @NonNull
  public final SelectedItemView reason;

  @NonNull
  public final MirroredCheckBox receiptCheckbox;

  @NonNull
  public final SelectedItemView sourceAccount;

  @NonNull
  public final SectionHeader sourceHeader;

  /**
   * Private, so bind is the only way to get an instance, and every field holds a view that was
   * found under the root.
   */
  private FragmentSendBankTransferConfirmationBinding(@NonNull FrameLayout rootView,
      @NonNull FloatingLabelTextView accountNumber, @NonNull Barrier actionButtonsBarrier,
      @NonNull SectionHeader bankingDetailsHeader, @NonNull FloatingLabelTextView bicOrSwift,
      @NonNull Button cancelButton, @NonNull Button confirmButton,
      @NonNull SectionHeader detailsHeader, @NonNull FloatingLabelTextView firstName,
      @NonNull FloatingLabelTextView lastName, @NonNull LoaderView loader,
      @NonNull LinearLayout nameContainer, @NonNull FloatingLabelEditText note,
      @NonNull SelectedItemView payee, @NonNull CompoundAmountView paymentAmount,
      @NonNull SelectedItemView reason, @NonNull MirroredCheckBox receiptCheckbox,
      @NonNull SelectedItemView sourceAccount, @NonNull SectionHeader sourceHeader) {
    this.rootView = rootView;
    this.accountNumber = accountNumber;
    this.actionButtonsBarrier = actionButtonsBarrier;
    this.bankingDetailsHeader = bankingDetailsHeader;
    this.bicOrSwift = bicOrSwift;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.detailsHeader = detailsHeader;
    this.firstName = firstName;
    this.lastName = lastName;
    this.loader = loader;
    this.nameContainer = nameContainer;
    this.note = note;
    this.payee = payee;
    this.paymentAmount = paymentAmount;
    this.reason = reason;
    this.receiptCheckbox = receiptCheckbox;
    this.sourceAccount = sourceAccount;
    this.sourceHeader = sourceHeader;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the stored FrameLayout, narrowing the View type that ViewBinding declares.
    return rootView;
  }

  @NonNull
  public static FragmentSendBankTransferConfirmationBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is not attached
    // anywhere; the caller must place getRoot() in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSendBankTransferConfirmationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching even when attachToParent is true, because an attaching inflate
    // returns the parent rather than the layout's own root, which bind needs; the parent is still
    // passed so the root gets layout params fitting it.
    View root = inflater.inflate(R.layout.fragment_send_bank_transfer_confirmation, parent, false);
    // Attaching is done by hand after inflation, so a true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSendBankTransferConfirmationBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    // With eighteen lookups the order decides what is reported: if lastName were missing, the
    // eight lookups from accountNumber through firstName succeed, the ninth fails, id holds
    // R.id.lastName when the block is left, and the nine views after it are never looked up.
    missingId: {
      id = R.id.accountNumber;
      // findViewById searches rootView and its descendants; a view under this id of another class
      // makes the cast throw ClassCastException instead of reaching the error below.
      FloatingLabelTextView accountNumber = (FloatingLabelTextView) rootView.findViewById(id);
      if (accountNumber == null) {
        break missingId;
      }

      id = R.id.actionButtonsBarrier;
      Barrier actionButtonsBarrier = (Barrier) rootView.findViewById(id);
      if (actionButtonsBarrier == null) {
        break missingId;
      }

      id = R.id.bankingDetailsHeader;
      SectionHeader bankingDetailsHeader = (SectionHeader) rootView.findViewById(id);
      if (bankingDetailsHeader == null) {
        break missingId;
      }

      id = R.id.bicOrSwift;
      FloatingLabelTextView bicOrSwift = (FloatingLabelTextView) rootView.findViewById(id);
      if (bicOrSwift == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      Button cancelButton = (Button) rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      Button confirmButton = (Button) rootView.findViewById(id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.detailsHeader;
      SectionHeader detailsHeader = (SectionHeader) rootView.findViewById(id);
      if (detailsHeader == null) {
        break missingId;
      }

      id = R.id.firstName;
      FloatingLabelTextView firstName = (FloatingLabelTextView) rootView.findViewById(id);
      if (firstName == null) {
        break missingId;
      }

      id = R.id.lastName;
      FloatingLabelTextView lastName = (FloatingLabelTextView) rootView.findViewById(id);
      if (lastName == null) {
        break missingId;
      }

      id = R.id.loader;
      LoaderView loader = (LoaderView) rootView.findViewById(id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.nameContainer;
      // Bound as a plain LinearLayout, so any view under this id whose class is not LinearLayout
      // or a subclass of it fails the cast.
      LinearLayout nameContainer = (LinearLayout) rootView.findViewById(id);
      if (nameContainer == null) {
        break missingId;
      }

      id = R.id.note;
      FloatingLabelEditText note = (FloatingLabelEditText) rootView.findViewById(id);
      if (note == null) {
        break missingId;
      }

      id = R.id.payee;
      SelectedItemView payee = (SelectedItemView) rootView.findViewById(id);
      if (payee == null) {
        break missingId;
      }

      id = R.id.paymentAmount;
      CompoundAmountView paymentAmount = (CompoundAmountView) rootView.findViewById(id);
      if (paymentAmount == null) {
        break missingId;
      }

      id = R.id.reason;
      SelectedItemView reason = (SelectedItemView) rootView.findViewById(id);
      if (reason == null) {
        break missingId;
      }

      id = R.id.receiptCheckbox;
      MirroredCheckBox receiptCheckbox = (MirroredCheckBox) rootView.findViewById(id);
      if (receiptCheckbox == null) {
        break missingId;
      }

      id = R.id.sourceAccount;
      SelectedItemView sourceAccount = (SelectedItemView) rootView.findViewById(id);
      if (sourceAccount == null) {
        break missingId;
      }

      id = R.id.sourceHeader;
      SectionHeader sourceHeader = (SectionHeader) rootView.findViewById(id);
      if (sourceHeader == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups succeeded; the layout's root must be a
      // FrameLayout, or this cast throws ClassCastException.
      return new FragmentSendBankTransferConfirmationBinding((FrameLayout) rootView, accountNumber,
          actionButtonsBarrier, bankingDetailsHeader, bicOrSwift, cancelButton, confirmButton,
          detailsHeader, firstName, lastName, loader, nameContainer, note, payee, paymentAmount,
          reason, receiptCheckbox, sourceAccount, sourceHeader);
    }
    // Converts the numeric id kept from the failed lookup into its resource name, in the form
    // package:id/entry, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is raised here, at bind time, so a layout lacking any required view fails on
    // creating the holder rather than on later use of a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
