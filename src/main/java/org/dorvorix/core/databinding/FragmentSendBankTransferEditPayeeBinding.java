/*
 * Binds the eleven required views of the fragment_send_bank_transfer_edit_payee layout to typed
 * final fields, with a FrameLayout as root. An inflate overload inflates the layout and passes the
 * root to bind, or a caller passes an existing root to bind directly. bind looks the views up by
 * id in field order and constructs the holder only when all are present. The first missing id is
 * turned into its resource name and thrown in a NullPointerException. The holder stores nothing
 * besides these references.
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

import com.google.android.material.tabs.TabLayout;

import org.dorvorix.core.R;
import org.dorvorix.core.clean.feature.ui.payment.bank.send.view.BankingDetailsView;
import org.dorvorix.core.clean.feature.ui.payment.bank.send.view.BeneficiaryAddressView;
import org.dorvorix.core.views.popup.loader.LoaderView;
import org.dorvorix.widget.floatinglabel.edittext.FloatingLabelEditText;

/**
 * Unlike the confirmation holder, firstName and lastName are bound here as FloatingLabelEditText,
 * and a nickName field is added beside them.
 */
public final class FragmentSendBankTransferEditPayeeBinding implements ViewBinding {
  /**
   * Outermost view of the layout, private and reached through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BankingDetailsView bankingDetails;

  /**
   * A ConstraintLayout Barrier bound under the plain id barrier, a helper view that other views
   * are positioned against.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button continueButton;

  @NonNull
  public final FloatingLabelEditText firstName;

  @NonNull
  public final FloatingLabelEditText lastName;

  @NonNull
  public final LoaderView loader;

  @NonNull
  public final LinearLayout nameContainer;

  @NonNull
  public final FloatingLabelEditText nickName;

  @NonNull
  public final BeneficiaryAddressView payeeAddress;

  /**
   * A TabLayout from the Material Components library, bound and cast like the platform widgets.
   */
  @NonNull
  public final TabLayout tabLayout;

  /**
   * Private, so every instance comes from bind with all eleven views found.
   */
  private FragmentSendBankTransferEditPayeeBinding(@NonNull FrameLayout rootView,
      @NonNull BankingDetailsView bankingDetails, @NonNull Barrier barrier,
      @NonNull Button cancelButton, @NonNull Button continueButton,
      @NonNull FloatingLabelEditText firstName, @NonNull FloatingLabelEditText lastName,
      @NonNull LoaderView loader, @NonNull LinearLayout nameContainer,
      @NonNull FloatingLabelEditText nickName, @NonNull BeneficiaryAddressView payeeAddress,
      @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.bankingDetails = bankingDetails;
    this.barrier = barrier;
    this.cancelButton = cancelButton;
    this.continueButton = continueButton;
    this.firstName = firstName;
    this.lastName = lastName;
    this.loader = loader;
    this.nameContainer = nameContainer;
    this.nickName = nickName;
    this.payeeAddress = payeeAddress;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the stored FrameLayout, narrowing the View type that ViewBinding declares.
    return rootView;
  }

  @NonNull
  public static FragmentSendBankTransferEditPayeeBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent the root gets no container layout params and stays unattached until the
    // caller adds getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSendBankTransferEditPayeeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false so the returned view is the layout's root and not
    // the parent; the parent only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_send_bank_transfer_edit_payee, parent, false);
    // Manual attach after inflation; a true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSendBankTransferEditPayeeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    // Lookups stop at the first miss; if tabLayout were the only absent view, all ten earlier
    // lookups succeed and the message names tabLayout, while a miss at bankingDetails ends the
    // search after one lookup.
    missingId: {
      id = R.id.bankingDetails;
      // findViewById searches rootView and its descendants; a view of another class under this id
      // throws ClassCastException from the cast instead.
      BankingDetailsView bankingDetails = (BankingDetailsView) rootView.findViewById(id);
      if (bankingDetails == null) {
        break missingId;
      }

      id = R.id.barrier;
      Barrier barrier = (Barrier) rootView.findViewById(id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      Button cancelButton = (Button) rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.continueButton;
      Button continueButton = (Button) rootView.findViewById(id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.firstName;
      FloatingLabelEditText firstName = (FloatingLabelEditText) rootView.findViewById(id);
      if (firstName == null) {
        break missingId;
      }

      id = R.id.lastName;
      FloatingLabelEditText lastName = (FloatingLabelEditText) rootView.findViewById(id);
      if (lastName == null) {
        break missingId;
      }

      id = R.id.loader;
      LoaderView loader = (LoaderView) rootView.findViewById(id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.nameContainer;
      LinearLayout nameContainer = (LinearLayout) rootView.findViewById(id);
      if (nameContainer == null) {
        break missingId;
      }

      id = R.id.nickName;
      FloatingLabelEditText nickName = (FloatingLabelEditText) rootView.findViewById(id);
      if (nickName == null) {
        break missingId;
      }

      id = R.id.payeeAddress;
      BeneficiaryAddressView payeeAddress = (BeneficiaryAddressView) rootView.findViewById(id);
      if (payeeAddress == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = (TabLayout) rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the layout's root must be a FrameLayout or this
      // cast throws ClassCastException.
      return new FragmentSendBankTransferEditPayeeBinding((FrameLayout) rootView, bankingDetails,
          barrier, cancelButton, continueButton, firstName, lastName, loader, nameContainer,
          nickName, payeeAddress, tabLayout);
    }
    // Turns the id left by the failed lookup into its resource name, in the form package:id/entry,
    // for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
