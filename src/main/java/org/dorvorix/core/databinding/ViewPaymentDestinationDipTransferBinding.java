/*
 * Binds the view_payment_destination_dip_transfer layout by inflating it into a parent the caller
 * supplies and then looking up four required views under that parent. The parent becomes the
 * binding's root. bind throws a NullPointerException naming the first absent id, so a binding
 * never exists with a missing field.
 */
package org.dorvorix.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import org.dorvorix.core.R;
import org.dorvorix.core.views.popup.SectionHeader;
import org.dorvorix.widget.floatinglabel.edittext.FloatingLabelEditText;

public final class ViewPaymentDestinationDipTransferBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final SectionHeader destinationHeader;

  @NonNull
  public final FloatingLabelEditText destinationPayee;

  @NonNull
  public final FrameLayout destinationPayeeCover;

  private ViewPaymentDestinationDipTransferBinding(@NonNull View rootView, @NonNull ImageView arrow,
      @NonNull SectionHeader destinationHeader, @NonNull FloatingLabelEditText destinationPayee,
      @NonNull FrameLayout destinationPayeeCover) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.destinationHeader = destinationHeader;
    this.destinationPayee = destinationPayee;
    this.destinationPayeeCover = destinationPayeeCover;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPaymentDestinationDipTransferBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the message "parent", before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated views to parent, which is why bind is handed parent rather than a
    // separate root.
    inflater.inflate(R.layout.view_payment_destination_dip_transfer, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewPaymentDestinationDipTransferBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // The four lookups run in order from arrow to destination_payee_cover, and only the first
      // failure is reported.
      id = R.id.arrow;
      ImageView arrow = rootView.findViewById(id);
      if (arrow == null) {
        break missingId;
      }

      // From here on the ids are snake_case while the fields are camelCase, so renaming an id in
      // the layout means changing the R.id reference here; the field names can stay as they are.
      id = R.id.destination_header;
      SectionHeader destinationHeader = rootView.findViewById(id);
      if (destinationHeader == null) {
        break missingId;
      }

      id = R.id.destination_payee;
      FloatingLabelEditText destinationPayee = rootView.findViewById(id);
      if (destinationPayee == null) {
        break missingId;
      }

      id = R.id.destination_payee_cover;
      FrameLayout destinationPayeeCover = rootView.findViewById(id);
      if (destinationPayeeCover == null) {
        break missingId;
      }

      // The root is stored uncast, so any view passed to bind can serve as the root.
      return new ViewPaymentDestinationDipTransferBinding(rootView, arrow, destinationHeader,
          destinationPayee, destinationPayeeCover);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
