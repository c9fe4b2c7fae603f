/*
 * Wraps an inflated fragment_request_dip_transfer view tree and exposes its amount selector,
 * transfer destination view, note field and request button as final fields. Callers either inflate
 * the layout through one of the inflate overloads, which end in bind, or pass an existing root to
 * bind directly. bind resolves every view once, and the instance never looks them up again.
 */
package org.dorvorix.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import org.dorvorix.core.R;
import org.dorvorix.core.clean.feature.ui.payment.dip.view.DipTransferDestinationView;
import org.dorvorix.core.views.currencydisplayboard.CurrencyAndAmountSelector;
import org.dorvorix.widget.floatinglabel.edittext.FloatingLabelEditText;

/**
 * Holds the views of fragment_request_dip_transfer.
 */
public final class FragmentRequestDipTransferBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CurrencyAndAmountSelector amountSelector;

  @NonNull
  public final DipTransferDestinationView paymentDestination;

  @NonNull
  public final FloatingLabelEditText paymentNote;

  @NonNull
  public final Button requestButton;

  private FragmentRequestDipTransferBinding(@NonNull LinearLayout rootView,
      @NonNull CurrencyAndAmountSelector amountSelector,
      @NonNull DipTransferDestinationView paymentDestination,
      @NonNull FloatingLabelEditText paymentNote, @NonNull Button requestButton) {
    this.rootView = rootView;
    this.amountSelector = amountSelector;
    this.paymentDestination = paymentDestination;
    this.paymentNote = paymentNote;
    this.requestButton = requestButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRequestDipTransferBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRequestDipTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout root itself rather than
    // the parent. The parent only supplies layout parameters, and addView below does the
    // attaching, so bind always receives the root.
    View root = inflater.inflate(R.layout.fragment_request_dip_transfer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRequestDipTransferBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so on the first null the break leaves id naming
    // that view, and later views are not searched. For example, if payment_note is absent, the
    // exception reports payment_note even when request_button is absent too.
    missingId: {
      id = R.id.amount_selector;
      CurrencyAndAmountSelector amountSelector = rootView.findViewById(id);
      if (amountSelector == null) {
        break missingId;
      }

      id = R.id.payment_destination;
      DipTransferDestinationView paymentDestination = rootView.findViewById(id);
      if (paymentDestination == null) {
        break missingId;
      }

      id = R.id.payment_note;
      FloatingLabelEditText paymentNote = rootView.findViewById(id);
      if (paymentNote == null) {
        break missingId;
      }

      id = R.id.request_button;
      Button requestButton = rootView.findViewById(id);
      if (requestButton == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new FragmentRequestDipTransferBinding((LinearLayout) rootView, amountSelector,
          paymentDestination, paymentNote, requestButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
