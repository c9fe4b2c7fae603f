/*
 * Binds view_accounts into a parent that the caller supplies: the layout's views are inflated
 * straight into that parent, which then serves as the binding's root. bind finds the add button,
 * the Google Pay button, the RecyclerView and the section header under the root, in that order,
 * and throws an exception naming the first one that is absent.
 */
package org.dorvorix.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import org.dorvorix.core.R;
import org.dorvorix.core.views.AddButton;
import org.dorvorix.core.views.gpay.GooglePayButton;
import org.dorvorix.core.views.popup.SectionHeader;

/**
 * Holds the header, the list and the buttons of view_accounts. The root is the AccountsView it is merged into.
 */
public final class ViewAccountsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AddButton buttonAddAccount;

  @NonNull
  public final GooglePayButton googlePay;

  @NonNull
  public final RecyclerView rvAccountList;

  @NonNull
  public final SectionHeader shListTitle;

  private ViewAccountsBinding(@NonNull View rootView,
      @NonNull AddButton buttonAddAccount,
      @NonNull GooglePayButton googlePay,
      @NonNull RecyclerView rvAccountList,
      @NonNull SectionHeader shListTitle) {
    this.rootView = rootView;
    this.buttonAddAccount = buttonAddAccount;
    this.googlePay = googlePay;
    this.rvAccountList = rvAccountList;
    this.shListTitle = shListTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no single-argument overload here, because the views need an existing parent to be
   * inflated into.
   */
  @NonNull
  public static ViewAccountsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked before inflating, so a null parent fails with a message naming the argument rather
    // than failing inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null parent attaches the views to parent.
    inflater.inflate(R.layout.view_accounts, parent);
    // The lookups run on parent, which now contains the inflated views. Any children parent
    // already had are searched too, so an id repeated among them could be found first.
    return bind(parent);
  }

  @NonNull
  public static ViewAccountsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.buttonAddAccount;
      AddButton buttonAddAccount = rootView.findViewById(id);
      if (buttonAddAccount == null) {
        break missingId;
      }

      id = R.id.googlePay;
      GooglePayButton googlePay = rootView.findViewById(id);
      if (googlePay == null) {
        break missingId;
      }

      id = R.id.rvAccountList;
      RecyclerView rvAccountList = rootView.findViewById(id);
      if (rvAccountList == null) {
        break missingId;
      }

      id = R.id.shListTitle;
      SectionHeader shListTitle = rootView.findViewById(id);
      if (shListTitle == null) {
        break missingId;
      }

      // rootView is stored as given, with no cast, so any View containing the four children binds.
      return new ViewAccountsBinding(rootView, buttonAddAccount, googlePay, rvAccountList, shListTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
