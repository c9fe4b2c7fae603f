/*
 * Binds the eight child views of the fragment_send_face_to_face_info_entry layout, whose root is a
 * ScrollView, to final typed fields. inflate creates the tree and passes the root to bind, which
 * finds each child by ID. When all eight are present, bind passes them to the private constructor.
 * The binding then holds those same views for its lifetime. No lookup happens after construction,
 * so views added to the tree later are not reflected in the fields.
 */
package org.dorvorix.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import org.dorvorix.core.R;
import org.dorvorix.core.components.dropdown.account.CalculatedAccountDropdown;
import org.dorvorix.core.views.currencydisplayboard.CurrencyDisplayBoard;
import org.dorvorix.core.views.popup.SectionHeader;
import org.dorvorix.core.views.popup.loader.LoaderView;
import org.dorvorix.widget.floatinglabel.edittext.FloatingLabelEditText;

public final class FragmentSendFaceToFaceInfoEntryBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * The lookup is cast to CalculatedAccountDropdown, so the layout must use that class, or a
   * subclass, for this ID.
   */
  @NonNull
  public final CalculatedAccountDropdown accountDropdown;

  @NonNull
  public final Button buttonContinue;

  @NonNull
  public final Button cancel;

  @NonNull
  public final CurrencyDisplayBoard currenciesBoard;

  /**
   * headerPaymentDetails and paymentInfoHeader are both SectionHeader and differ only by their
   * layout IDs.
   */
  @NonNull
  public final SectionHeader headerPaymentDetails;

  @NonNull
  public final LoaderView loader;

  @NonNull
  public final FloatingLabelEditText note;

  @NonNull
  public final SectionHeader paymentInfoHeader;

  /**
   * Private; bind calls it only after all eight lookups returned non-null.
   */
  private FragmentSendFaceToFaceInfoEntryBinding(@NonNull ScrollView rootView,
      @NonNull CalculatedAccountDropdown accountDropdown, @NonNull Button buttonContinue,
      @NonNull Button cancel, @NonNull CurrencyDisplayBoard currenciesBoard,
      @NonNull SectionHeader headerPaymentDetails, @NonNull LoaderView loader,
      @NonNull FloatingLabelEditText note, @NonNull SectionHeader paymentInfoHeader) {
    this.rootView = rootView;
    this.accountDropdown = accountDropdown;
    this.buttonContinue = buttonContinue;
    this.cancel = cancel;
    this.currenciesBoard = currenciesBoard;
    this.headerPaymentDetails = headerPaymentDetails;
    this.loader = loader;
    this.note = note;
    this.paymentInfoHeader = paymentInfoHeader;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no container, leaving attachment and layout parameters to the caller.
   */
  @NonNull
  public static FragmentSendFaceToFaceInfoEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSendFaceToFaceInfoEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that the returned view is the ScrollView root. With attachToParent true,
    // the following addView needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_send_face_to_face_info_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSendFaceToFaceInfoEntryBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // Lookups follow the field order, and findViewById searches the ScrollView and its
    // descendants.
    missingId: {
      id = R.id.account_dropdown;
      CalculatedAccountDropdown accountDropdown = rootView.findViewById(id);
      if (accountDropdown == null) {
        break missingId;
      }

      id = R.id.button_continue;
      Button buttonContinue = rootView.findViewById(id);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.cancel;
      Button cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.currencies_board;
      CurrencyDisplayBoard currenciesBoard = rootView.findViewById(id);
      if (currenciesBoard == null) {
        break missingId;
      }

      id = R.id.header_payment_details;
      SectionHeader headerPaymentDetails = rootView.findViewById(id);
      if (headerPaymentDetails == null) {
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

      id = R.id.payment_info_header;
      SectionHeader paymentInfoHeader = rootView.findViewById(id);
      if (paymentInfoHeader == null) {
        break missingId;
      }

      // The root must be a ScrollView; any other class throws ClassCastException.
      return new FragmentSendFaceToFaceInfoEntryBinding((ScrollView) rootView, accountDropdown,
          buttonContinue, cancel, currenciesBoard, headerPaymentDetails, loader, note,
          paymentInfoHeader);
    }
    // Example: with every view but loader present, the first five lookups succeed and id stays at
    // R.id.loader, so the message names loader.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
