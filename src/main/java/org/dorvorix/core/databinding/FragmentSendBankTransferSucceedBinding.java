/*
 * Binds the six required views of the fragment_send_bank_transfer_succeed layout to typed final
 * fields, with a LinearLayout as root. The inflate overloads inflate the layout and hand the root
 * to bind, while bind also accepts a root inflated elsewhere. bind finds each view by id in field
 * order, builds the holder only when all six are present, and otherwise throws a
 * NullPointerException naming the first missing id.
 */
package org.dorvorix.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import org.dorvorix.core.R;
import org.dorvorix.core.clean.feature.ui.view.amount.CompoundAmountView;
import org.dorvorix.core.clean.feature.ui.view.selected.SelectedItemView;
import org.dorvorix.core.views.popup.SectionHeader;
import org.dorvorix.widget.floatinglabel.edittext.FloatingLabelEditText;

public final class FragmentSendBankTransferSucceedBinding implements ViewBinding {
  /**
   * Root is a LinearLayout here rather than the FrameLayout of the other send bank transfer
   * holders, and getRoot returns that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button doneButton;

  @NonNull
  public final TextView header;

  /**
   * The view under the id message is bound as a SectionHeader, while header is a plain TextView.
   */
  @NonNull
  public final SectionHeader message;

  @NonNull
  public final CompoundAmountView paymentAmount;

  @NonNull
  public final FloatingLabelEditText paymentNote;

  @NonNull
  public final SelectedItemView paymentReason;

  /**
   * Private, so instances come only from bind with all six views found.
   */
  private FragmentSendBankTransferSucceedBinding(@NonNull LinearLayout rootView,
      @NonNull Button doneButton, @NonNull TextView header, @NonNull SectionHeader message,
      @NonNull CompoundAmountView paymentAmount, @NonNull FloatingLabelEditText paymentNote,
      @NonNull SelectedItemView paymentReason) {
    this.rootView = rootView;
    this.doneButton = doneButton;
    this.header = header;
    this.message = message;
    this.paymentAmount = paymentAmount;
    this.paymentNote = paymentNote;
    this.paymentReason = paymentReason;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSendBankTransferSucceedBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is neither given container layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSendBankTransferSucceedBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout's own root; the parent, if
    // any, only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_send_bank_transfer_succeed, parent, false);
    // Manual attach after inflation; a true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSendBankTransferSucceedBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    // The order sets what is reported: with both message and paymentNote absent, the block is left
    // at message, the third lookup, and paymentNote is never looked up.
    missingId: {
      id = R.id.doneButton;
      Button doneButton = (Button) rootView.findViewById(id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = (TextView) rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.message;
      SectionHeader message = (SectionHeader) rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      id = R.id.paymentAmount;
      CompoundAmountView paymentAmount = (CompoundAmountView) rootView.findViewById(id);
      if (paymentAmount == null) {
        break missingId;
      }

      id = R.id.paymentNote;
      FloatingLabelEditText paymentNote = (FloatingLabelEditText) rootView.findViewById(id);
      if (paymentNote == null) {
        break missingId;
      }

      id = R.id.paymentReason;
      SelectedItemView paymentReason = (SelectedItemView) rootView.findViewById(id);
      if (paymentReason == null) {
        break missingId;
      }

      // Reached after all six lookups succeed; the root must be a LinearLayout, or this cast
      // throws ClassCastException.
      return new FragmentSendBankTransferSucceedBinding((LinearLayout) rootView, doneButton, header,
          message, paymentAmount, paymentNote, paymentReason);
    }
    // Converts the id kept from the failed lookup into its resource name for the message thrown
    // below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
