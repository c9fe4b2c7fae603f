/*
 * Binds the six child views of the fragment_send_dip_transfer_succeed layout, under a LinearLayout
 * root, to final fields. inflate creates the tree and bind resolves each ID under that root. When
 * every view is found, bind builds the instance through the private constructor. If any view is
 * absent, bind throws a NullPointerException naming the first missing ID. A caller that already
 * holds the inflated root can call bind directly and skip inflate.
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
import org.dorvorix.core.views.ClientPreviewView;
import org.dorvorix.core.views.currencydisplayboard.CurrencyDisplayBoard;
import org.dorvorix.core.views.popup.SectionHeader;
import org.dorvorix.widget.floatinglabel.edittext.FloatingLabelEditText;

public final class FragmentSendDipTransferSucceedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CurrencyDisplayBoard currenciesBoard;

  @NonNull
  public final Button doneButton;

  /**
   * header is a plain TextView, while message is a SectionHeader, so header offers only TextView
   * methods.
   */
  @NonNull
  public final TextView header;

  @NonNull
  public final SectionHeader message;

  @NonNull
  public final FloatingLabelEditText note;

  @NonNull
  public final ClientPreviewView recipientPreview;

  /**
   * Private; reached only after bind has found all six views.
   */
  private FragmentSendDipTransferSucceedBinding(@NonNull LinearLayout rootView,
      @NonNull CurrencyDisplayBoard currenciesBoard, @NonNull Button doneButton,
      @NonNull TextView header, @NonNull SectionHeader message,
      @NonNull FloatingLabelEditText note, @NonNull ClientPreviewView recipientPreview) {
    this.rootView = rootView;
    this.currenciesBoard = currenciesBoard;
    this.doneButton = doneButton;
    this.header = header;
    this.message = message;
    this.note = note;
    this.recipientPreview = recipientPreview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSendDipTransferSucceedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSendDipTransferSucceedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that the layout root is returned. The optional addView below then
    // attaches it, and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_send_dip_transfer_succeed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSendDipTransferSucceedBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // Each ID is looked up only under this root, so IDs such as header or note used in other
    // layouts cannot be picked up from outside this tree.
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

      id = R.id.recipientPreview;
      ClientPreviewView recipientPreview = rootView.findViewById(id);
      if (recipientPreview == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new FragmentSendDipTransferSucceedBinding((LinearLayout) rootView, currenciesBoard,
          doneButton, header, message, note, recipientPreview);
    }
    // Example: a layout lacking doneButton passes the currenciesBoard lookup, then breaks with id
    // equal to R.id.doneButton, and that name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
