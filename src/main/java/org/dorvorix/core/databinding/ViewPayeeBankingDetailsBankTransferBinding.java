/*
 * Binds the view_payee_banking_details_bank_transfer layout, which is inflated directly into a
 * parent the caller supplies and then bound against that parent. The fields cover editable inputs,
 * selectable rows and a header, along with ConstraintLayout helpers: a barrier, a guideline and a
 * group. bind treats the helpers exactly like widgets, so each must exist under its id or binding
 * fails. The failure is a NullPointerException naming the first absent id, and nothing is
 * partially bound.
 */
package org.dorvorix.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import org.dorvorix.core.R;
import org.dorvorix.core.clean.feature.ui.view.selected.SelectedItemView;
import org.dorvorix.core.views.popup.SectionHeader;
import org.dorvorix.widget.floatinglabel.edittext.FloatingLabelEditText;

public final class ViewPayeeBankingDetailsBankTransferBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FloatingLabelEditText accountNumber;

  @NonNull
  public final SelectedItemView bankingCountry;

  @NonNull
  public final SelectedItemView bankingCurrency;

  @NonNull
  public final SectionHeader bankingDetailsHeader;

  /**
   * A ConstraintLayout helper that positions other views rather than showing content, yet bind
   * still requires it to be present.
   */
  @NonNull
  public final Barrier bankingRegionBarrier;

  @NonNull
  public final FloatingLabelEditText bicOrSwift;

  /**
   * Also a layout helper, and equally required by bind; removing it from the layout makes binding
   * throw.
   */
  @NonNull
  public final Guideline glVertical40p;

  /**
   * In ConstraintLayout, a Group applies its visibility to every view it references, so changing
   * this one shows or hides several views together.
   */
  @NonNull
  public final Group regionCredentials;

  @NonNull
  public final SelectedItemView transferType;

  private ViewPayeeBankingDetailsBankTransferBinding(@NonNull View rootView,
      @NonNull FloatingLabelEditText accountNumber,
      @NonNull SelectedItemView bankingCountry,
      @NonNull SelectedItemView bankingCurrency,
      @NonNull SectionHeader bankingDetailsHeader,
      @NonNull Barrier bankingRegionBarrier,
      @NonNull FloatingLabelEditText bicOrSwift, @NonNull Guideline glVertical40p,
      @NonNull Group regionCredentials,
      @NonNull SelectedItemView transferType) {
    this.rootView = rootView;
    this.accountNumber = accountNumber;
    this.bankingCountry = bankingCountry;
    this.bankingCurrency = bankingCurrency;
    this.bankingDetailsHeader = bankingDetailsHeader;
    this.bankingRegionBarrier = bankingRegionBarrier;
    this.bicOrSwift = bicOrSwift;
    this.glVertical40p = glVertical40p;
    this.regionCredentials = regionCredentials;
    this.transferType = transferType;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPayeeBankingDetailsBankTransferBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent up front with the message "parent", before the inflater is touched.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, the inflater adds the layout's views to parent, so
    // parent ends up holding them directly.
    inflater.inflate(R.layout.view_payee_banking_details_bank_transfer, parent);
    // The binding's root is parent itself, and all lookups search parent's whole subtree,
    // including views that did not come from this layout.
    return bind(parent);
  }

  @NonNull
  public static ViewPayeeBankingDetailsBankTransferBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which is reported below.
    int id;
    // Nine lookups run in the order written, from accountNumber to transferType; the first one
    // that returns null determines the id in the exception.
    missingId: {
      id = R.id.accountNumber;
      FloatingLabelEditText accountNumber = rootView.findViewById(id);
      if (accountNumber == null) {
        break missingId;
      }

      id = R.id.bankingCountry;
      SelectedItemView bankingCountry = rootView.findViewById(id);
      if (bankingCountry == null) {
        break missingId;
      }

      id = R.id.bankingCurrency;
      SelectedItemView bankingCurrency = rootView.findViewById(id);
      if (bankingCurrency == null) {
        break missingId;
      }

      id = R.id.bankingDetailsHeader;
      SectionHeader bankingDetailsHeader = rootView.findViewById(id);
      if (bankingDetailsHeader == null) {
        break missingId;
      }

      id = R.id.bankingRegionBarrier;
      Barrier bankingRegionBarrier = rootView.findViewById(id);
      if (bankingRegionBarrier == null) {
        break missingId;
      }

      id = R.id.bicOrSwift;
      FloatingLabelEditText bicOrSwift = rootView.findViewById(id);
      if (bicOrSwift == null) {
        break missingId;
      }

      id = R.id.glVertical40p;
      Guideline glVertical40p = rootView.findViewById(id);
      if (glVertical40p == null) {
        break missingId;
      }

      id = R.id.regionCredentials;
      Group regionCredentials = rootView.findViewById(id);
      if (regionCredentials == null) {
        break missingId;
      }

      id = R.id.transferType;
      SelectedItemView transferType = rootView.findViewById(id);
      if (transferType == null) {
        break missingId;
      }

      // No cast is applied to the root, so any View type is accepted here, unlike bindings whose
      // layout has a fixed root class.
      return new ViewPayeeBankingDetailsBankTransferBinding(rootView, accountNumber, bankingCountry,
          bankingCurrency, bankingDetailsHeader, bankingRegionBarrier, bicOrSwift, glVertical40p,
          regionCredentials, transferType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
