/*
 * Binds the view_payee_address_bank_transfer layout, whose views are inflated straight into a
 * parent the caller supplies rather than under a root of their own. inflate adds those views to
 * the parent and then binds against the parent itself. As a result, getRoot returns that parent
 * and every field points at a view somewhere beneath it. bind fails with a NullPointerException
 * naming the first required id it cannot find.
 */
package org.dorvorix.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import org.dorvorix.core.R;
import org.dorvorix.core.views.popup.SectionHeader;
import org.dorvorix.widget.floatinglabel.edittext.FloatingLabelEditText;

public final class ViewPayeeAddressBankTransferBinding implements ViewBinding {
  /**
   * Holds the parent given to inflate, or whatever view was given to bind, not a view created from
   * this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout addressContainer;

  @NonNull
  public final SectionHeader addressHeader;

  @NonNull
  public final FloatingLabelEditText addressLineOne;

  @NonNull
  public final FloatingLabelEditText addressLineTwo;

  @NonNull
  public final FloatingLabelEditText city;

  @NonNull
  public final FloatingLabelEditText postalCode;

  private ViewPayeeAddressBankTransferBinding(@NonNull View rootView,
      @NonNull LinearLayout addressContainer, @NonNull SectionHeader addressHeader,
      @NonNull FloatingLabelEditText addressLineOne,
      @NonNull FloatingLabelEditText addressLineTwo, @NonNull FloatingLabelEditText city,
      @NonNull FloatingLabelEditText postalCode) {
    this.rootView = rootView;
    this.addressContainer = addressContainer;
    this.addressHeader = addressHeader;
    this.addressLineOne = addressLineOne;
    this.addressLineTwo = addressLineTwo;
    this.city = city;
    this.postalCode = postalCode;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPayeeAddressBankTransferBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check makes a null parent fail with the short message "parent" before anything
    // is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to a non-null root, so the layout's views become children
    // of parent here.
    inflater.inflate(R.layout.view_payee_address_bank_transfer, parent);
    // Binding against parent means the lookups search the whole parent subtree, so another view
    // under parent that reuses one of these ids can be matched first. Calling inflate twice on one
    // parent adds a second set of children.
    return bind(parent);
  }

  @NonNull
  public static ViewPayeeAddressBankTransferBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Six lookups run from addressContainer to postalCode; when more than one view is absent,
      // the earliest in that order is the one reported.
      id = R.id.addressContainer;
      LinearLayout addressContainer = rootView.findViewById(id);
      if (addressContainer == null) {
        break missingId;
      }

      id = R.id.addressHeader;
      SectionHeader addressHeader = rootView.findViewById(id);
      if (addressHeader == null) {
        break missingId;
      }

      id = R.id.addressLineOne;
      FloatingLabelEditText addressLineOne = rootView.findViewById(id);
      if (addressLineOne == null) {
        break missingId;
      }

      id = R.id.addressLineTwo;
      FloatingLabelEditText addressLineTwo = rootView.findViewById(id);
      if (addressLineTwo == null) {
        break missingId;
      }

      id = R.id.city;
      FloatingLabelEditText city = rootView.findViewById(id);
      if (city == null) {
        break missingId;
      }

      id = R.id.postalCode;
      FloatingLabelEditText postalCode = rootView.findViewById(id);
      if (postalCode == null) {
        break missingId;
      }

      return new ViewPayeeAddressBankTransferBinding(rootView, addressContainer, addressHeader,
          addressLineOne, addressLineTwo, city, postalCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
