/*
 * Binds the five child views of the fragment_send_f2f_transfer_succeed layout, under a
 * LinearLayout root, to final fields. As in the other bindings, inflate creates the view tree and
 * hands its root to bind. bind looks up each ID in order and builds the instance only when all are
 * present. A missing view makes it throw with the first missing ID.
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
import org.dorvorix.core.views.currencydisplayboard.CurrencyDisplayBoard;
import org.dorvorix.core.views.popup.SectionHeader;
import org.dorvorix.widget.floatinglabel.edittext.FloatingLabelEditText;

public final class FragmentSendF2fTransferSucceedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CurrencyDisplayBoard currenciesBoard;

  @NonNull
  public final Button doneButton;

  @NonNull
  public final TextView header;

  @NonNull
  public final SectionHeader message;

  @NonNull
  public final FloatingLabelEditText note;

  /**
   * Private; instances exist only once every required view has been found.
   */
  private FragmentSendF2fTransferSucceedBinding(@NonNull LinearLayout rootView,
      @NonNull CurrencyDisplayBoard currenciesBoard, @NonNull Button doneButton,
      @NonNull TextView header, @NonNull SectionHeader message,
      @NonNull FloatingLabelEditText note) {
    this.rootView = rootView;
    this.currenciesBoard = currenciesBoard;
    this.doneButton = doneButton;
    this.header = header;
    this.message = message;
    this.note = note;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSendF2fTransferSucceedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container; the caller must attach getRoot() and supply its layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSendF2fTransferSucceedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root rather than the parent, which is the
    // view bind expects. A true attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_send_f2f_transfer_succeed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSendF2fTransferSucceedBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // Five lookups run under this root; the order decides which ID is reported when several are
    // missing.
    missingId: {
      id = R.id.currenciesBoard;
      CurrencyDisplayBoard currenciesBoard = rootView.findViewById(id);
      if (currenciesBoard == null) {
        break missingId;
      }

      id = R.id.doneButton;
      Button doneButton = rootView.findViewById(id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.message;
      SectionHeader message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      id = R.id.note;
      FloatingLabelEditText note = rootView.findViewById(id);
      if (note == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other class throws ClassCastException here.
      return new FragmentSendF2fTransferSucceedBinding((LinearLayout) rootView, currenciesBoard,
          doneButton, header, message, note);
    }
    // Example: if both message and note are missing, the break happens at message, so only its
    // name appears in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
