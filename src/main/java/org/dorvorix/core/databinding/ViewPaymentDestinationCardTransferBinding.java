/*
 * Binds the view_payment_destination_card_transfer layout into a parent the caller supplies,
 * including one child that is itself an included layout with its own binding class. inflate adds
 * the views to the parent and binds against it, so getRoot returns the parent. bind looks up three
 * ids in turn and throws a NullPointerException naming the first one that is absent.
 */
package org.dorvorix.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import org.dorvorix.core.R;
import org.dorvorix.core.views.popup.SectionHeader;

public final class ViewPaymentDestinationCardTransferBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * A binding for an included layout, built from the view found under destinationCard; its own
   * fields reach the views inside that include.
   */
  @NonNull
  public final ItemCardTransferCardBinding destinationCard;

  @NonNull
  public final FrameLayout destinationCardContainer;

  @NonNull
  public final SectionHeader destinationHeader;

  private ViewPaymentDestinationCardTransferBinding(@NonNull View rootView,
      @NonNull ItemCardTransferCardBinding destinationCard,
      @NonNull FrameLayout destinationCardContainer, @NonNull SectionHeader destinationHeader) {
    this.rootView = rootView;
    this.destinationCard = destinationCard;
    this.destinationCardContainer = destinationCardContainer;
    this.destinationHeader = destinationHeader;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPaymentDestinationCardTransferBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // A null parent fails immediately with the message "parent" rather than later inside the
    // inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The views are attached to parent by this call, and binding then runs against parent, so
    // getRoot is the caller's view group.
    inflater.inflate(R.layout.view_payment_destination_card_transfer, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewPaymentDestinationCardTransferBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.destinationCard;
      View destinationCard = rootView.findViewById(id);
      if (destinationCard == null) {
        break missingId;
      }
      // The nested binding is created as soon as its view is found, before the container and
      // header are checked, so anything it throws surfaces ahead of a missing-id error for those
      // two.
      ItemCardTransferCardBinding binding_destinationCard = ItemCardTransferCardBinding.bind(destinationCard);

      id = R.id.destinationCardContainer;
      FrameLayout destinationCardContainer = rootView.findViewById(id);
      if (destinationCardContainer == null) {
        break missingId;
      }

      id = R.id.destinationHeader;
      SectionHeader destinationHeader = rootView.findViewById(id);
      if (destinationHeader == null) {
        break missingId;
      }

      // Only the nested binding is stored, not the raw included view; it can be reached through
      // the nested binding's getRoot.
      return new ViewPaymentDestinationCardTransferBinding(rootView, binding_destinationCard,
          destinationCardContainer, destinationHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
