/*
 * Binds the views of the fragment_send_bank_transfer layout to typed final fields, so callers
 * reach them without repeated lookups. A caller either inflates the layout through one of the
 * inflate overloads, which pass the new root on to bind, or hands an already inflated root
 * straight to bind. bind looks up eleven required views by id in a fixed order and builds the
 * holder only once every one is found. The first absent id ends the search and is reported by name
 * in a NullPointerException. The holder keeps no other state and does no work after construction.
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
import org.dorvorix.core.clean.feature.ui.view.amount.CompoundAmountView;
import org.dorvorix.core.clean.feature.ui.view.checkbox.MirroredCheckBox;
import org.dorvorix.core.clean.feature.ui.view.selected.SelectedItemView;
import org.dorvorix.core.views.popup.SectionHeader;
import org.dorvorix.core.views.popup.loader.LoaderView;
import org.dorvorix.widget.floatinglabel.edittext.FloatingLabelEditText;

public final class FragmentSendBankTransferBinding implements ViewBinding {
  /**
   * Outermost view of the layout, kept private and exposed only through getRoot, which returns it
   * typed as FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * A ConstraintLayout Barrier is a helper view that other views are positioned against; it is
   * bound here like any other required view.
   */
  @NonNull
  public final Barrier actionButtonsBarrier;

  @NonNull
  public final Button continueButton;

  @NonNull
  public final SectionHeader detailsHeader;

  @NonNull
  public final LoaderView loader;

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
   * Private, so bind is the only way to get an instance, and every field therefore holds a view
   * that was actually found under the root.
   */
  private FragmentSendBankTransferBinding(@NonNull FrameLayout rootView,
      @NonNull Barrier actionButtonsBarrier, @NonNull Button continueButton,
      @NonNull SectionHeader detailsHeader, @NonNull LoaderView loader,
      @NonNull FloatingLabelEditText note, @NonNull SelectedItemView payee,
      @NonNull CompoundAmountView paymentAmount, @NonNull SelectedItemView reason,
      @NonNull MirroredCheckBox receiptCheckbox, @NonNull SelectedItemView sourceAccount,
      @NonNull SectionHeader sourceHeader) {
    this.rootView = rootView;
    this.actionButtonsBarrier = actionButtonsBarrier;
    this.continueButton = continueButton;
    this.detailsHeader = detailsHeader;
    this.loader = loader;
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
    // Returns the same FrameLayout that bind cast and stored, so its type narrows the View that
    // the ViewBinding interface declares.
    return rootView;
  }

  @NonNull
  public static FragmentSendBankTransferBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container, and nothing is attached; the
    // caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSendBankTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true, because
    // attaching makes inflate return the parent instead of the layout's own root; the parent is
    // still passed so the root gets layout params fitting it.
    View root = inflater.inflate(R.layout.fragment_send_bank_transfer, parent, false);
    // Attaching is done by hand after inflation, so attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSendBankTransferBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    // Lookups run in field order and stop at the first miss, so only one id is ever reported; if
    // both note and reason were absent, id would still hold R.id.note when the block is left, and
    // reason would never be looked up.
    missingId: {
      id = R.id.actionButtonsBarrier;
      // findViewById searches rootView and its descendants; a view found under the id but of
      // another class makes this cast throw ClassCastException rather than reach the error below.
      Barrier actionButtonsBarrier = (Barrier) rootView.findViewById(id);
      if (actionButtonsBarrier == null) {
        break missingId;
      }

      id = R.id.continueButton;
      Button continueButton = (Button) rootView.findViewById(id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.detailsHeader;
      SectionHeader detailsHeader = (SectionHeader) rootView.findViewById(id);
      if (detailsHeader == null) {
        break missingId;
      }

      id = R.id.loader;
      LoaderView loader = (LoaderView) rootView.findViewById(id);
      if (loader == null) {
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

      // Reached only when all eleven lookups succeeded; the cast requires the layout's root to be
      // a FrameLayout, and any other root class throws ClassCastException here.
      return new FragmentSendBankTransferBinding((FrameLayout) rootView, actionButtonsBarrier,
          continueButton, detailsHeader, loader, note, payee, paymentAmount, reason,
          receiptCheckbox, sourceAccount, sourceHeader);
    }
    // Turns the numeric id into its readable resource name, in the form package:id/entry, so the
    // message names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
