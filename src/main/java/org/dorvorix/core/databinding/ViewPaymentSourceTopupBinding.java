/*
 * Gives typed access to the four views of the top-up source layout: an account dropdown, an
 * add-card button, an add-card view and a header. inflate places the layout's children directly
 * into the caller's parent and binds that parent, so the binding's root is the container the
 * caller already owns. bind checks the four views in order and throws naming the first missing
 * one.
 */
package org.dorvorix.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import org.dorvorix.core.R;
import org.dorvorix.core.clean.feature.ui.topup.card.view.TopupAddCardView;
import org.dorvorix.core.components.dropdown.account.BalanceAccountDropdown;
import org.dorvorix.core.views.popup.SectionHeader;

public final class ViewPaymentSourceTopupBinding implements ViewBinding {
  /**
   * After inflate this is the caller's parent; after a direct bind call it is whatever view was
   * passed.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final BalanceAccountDropdown accountDropdown;

  @NonNull
  public final MaterialButton addCardButton;

  @NonNull
  public final TopupAddCardView addCardView;

  @NonNull
  public final SectionHeader header;

  /**
   * Reached only from bind once all four lookups succeed, so no field is ever null.
   */
  private ViewPaymentSourceTopupBinding(@NonNull View rootView,
      @NonNull BalanceAccountDropdown accountDropdown, @NonNull MaterialButton addCardButton,
      @NonNull TopupAddCardView addCardView, @NonNull SectionHeader header) {
    this.rootView = rootView;
    this.accountDropdown = accountDropdown;
    this.addCardButton = addCardButton;
    this.addCardView = addCardView;
    this.header = header;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPaymentSourceTopupBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation does not stop a null at run time, so the explicit check reports the bad
    // argument before inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Given a parent, this attaches the layout to it and returns the parent, which is why the
    // return value is unused and bind(parent) follows.
    inflater.inflate(R.layout.view_payment_source_topup, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewPaymentSourceTopupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each view's id is stored before its lookup, so if addCardView alone is missing the first two
    // pass and id holds R.id.addCardView at the throw.
    missingId: {
      id = R.id.accountDropdown;
      BalanceAccountDropdown accountDropdown = rootView.findViewById(id);
      if (accountDropdown == null) {
        break missingId;
      }

      id = R.id.addCardButton;
      // The lookup result is assigned to a MaterialButton, so a view of another type under this id
      // fails with a ClassCastException, not a null.
      MaterialButton addCardButton = rootView.findViewById(id);
      if (addCardButton == null) {
        break missingId;
      }

      id = R.id.addCardView;
      TopupAddCardView addCardView = rootView.findViewById(id);
      if (addCardView == null) {
        break missingId;
      }

      id = R.id.header;
      SectionHeader header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      return new ViewPaymentSourceTopupBinding(rootView, accountDropdown, addCardButton,
          addCardView, header);
    }
    // getResourceName turns the failing int id into a package:id/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
