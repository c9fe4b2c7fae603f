/*
 * Binds the new-recipient card layout, rooted at a FrameLayout, to four typed child views. Callers
 * either inflate it, optionally attaching it to a parent, or pass an existing root to bind. bind
 * searches for each view by ID in alphabetical order and builds the binding only when all are
 * present, otherwise it throws a NullPointerException naming the first ID that was missing.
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
import org.dorvorix.core.clean.feature.ui.payment.card.view.CardTransferCardView;
import org.dorvorix.core.views.popup.loader.LoaderView;

public final class FragmentSendCardTransferNewRecipientBinding implements ViewBinding {
  /**
   * Private, and reached through getRoot, whose FrameLayout return type relies on the cast in
   * bind.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Barrier actionButtonsBarrier;

  @NonNull
  public final CardTransferCardView cardDetails;

  @NonNull
  public final Button continueButton;

  @NonNull
  public final LoaderView loader;

  private FragmentSendCardTransferNewRecipientBinding(@NonNull FrameLayout rootView,
      @NonNull Barrier actionButtonsBarrier, @NonNull CardTransferCardView cardDetails,
      @NonNull Button continueButton, @NonNull LoaderView loader) {
    this.rootView = rootView;
    this.actionButtonsBarrier = actionButtonsBarrier;
    this.cardDetails = cardDetails;
    this.continueButton = continueButton;
    this.loader = loader;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSendCardTransferNewRecipientBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params are not shaped by any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSendCardTransferNewRecipientBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so the call returns the layout root that bind expects, and
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_send_card_transfer_new_recipient, parent, false);
    // attachToParent true with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSendCardTransferNewRecipientBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Because id is assigned before each lookup, a break leaves the missing ID in id; e.g. if only
    // loader is absent, the three earlier lookups succeed and id is R.id.loader.
    missingId: {
      id = R.id.actionButtonsBarrier;
      Barrier actionButtonsBarrier = rootView.findViewById(id);
      if (actionButtonsBarrier == null) {
        break missingId;
      }

      id = R.id.cardDetails;
      CardTransferCardView cardDetails = rootView.findViewById(id);
      if (cardDetails == null) {
        break missingId;
      }

      id = R.id.continueButton;
      Button continueButton = rootView.findViewById(id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.loader;
      LoaderView loader = rootView.findViewById(id);
      if (loader == null) {
        break missingId;
      }

      // A root of a type other than FrameLayout throws a ClassCastException here.
      return new FragmentSendCardTransferNewRecipientBinding((FrameLayout) rootView,
          actionButtonsBarrier, cardDetails, continueButton, loader);
    }
    // getResourceName gives the full package:type/entry form, which the message then carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
