/*
 * Finds the cancel button, amount text and QR image of charge_f2f_qr_nfc once and keeps them, with
 * the LinearLayout root, in final fields. inflate always goes through bind, and bind either
 * returns a binding holding all three views or throws a NullPointerException naming the first id
 * it could not find. The fields hold views only; any filling of the amount or image happens
 * outside.
 */
package org.dorvorix.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import org.dorvorix.core.R;

/**
 * Holds the views of charge_f2f_qr_nfc: the QR code to be scanned, the amount it carries and the
 * cancel button.
 */
public final class ChargeF2fQrNfcBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancelView;

  @NonNull
  public final TextView chargeF2fFtvAmount;

  @NonNull
  public final ImageView qrdecodeview;

  private ChargeF2fQrNfcBinding(@NonNull LinearLayout rootView, @NonNull Button cancelView,
      @NonNull TextView chargeF2fFtvAmount, @NonNull ImageView qrdecodeview) {
    this.rootView = rootView;
    this.cancelView = cancelView;
    this.chargeF2fFtvAmount = chargeF2fFtvAmount;
    this.qrdecodeview = qrdecodeview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChargeF2fQrNfcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChargeF2fQrNfcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params; attaching is done separately so that bind
    // always sees the bare root.
    View root = inflater.inflate(R.layout.charge_f2f_qr_nfc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChargeF2fQrNfcBinding bind(@NonNull View rootView) {
    // Lookups run in the order cancel_view, charge_f2f_ftv_amount, qrdecodeview, and id keeps the
    // last one tried. If the amount view is absent, the message names charge_f2f_ftv_amount and
    // qrdecodeview is never searched.
    int id;
    missingId: {
      id = R.id.cancel_view;
      Button cancelView = rootView.findViewById(id);
      if (cancelView == null) {
        break missingId;
      }

      id = R.id.charge_f2f_ftv_amount;
      TextView chargeF2fFtvAmount = rootView.findViewById(id);
      if (chargeF2fFtvAmount == null) {
        break missingId;
      }

      id = R.id.qrdecodeview;
      ImageView qrdecodeview = rootView.findViewById(id);
      if (qrdecodeview == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout.
      return new ChargeF2fQrNfcBinding((LinearLayout) rootView, cancelView, chargeF2fFtvAmount,
          qrdecodeview);
    }
    // Only a break lands here; a successful bind returns inside the block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
