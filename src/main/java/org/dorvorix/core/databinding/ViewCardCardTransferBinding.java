/*
 * Fills a caller-supplied parent with the view_card_card_transfer layout and binds five children:
 * a section header, name and number edit fields and two icons. Unlike the other bindings here that
 * accept a null parent, inflate has no detached form: it adds the layout's views to the parent and
 * then binds the parent itself, so getRoot returns that parent and bind must be given the same
 * parent to find the views.
 */
package org.dorvorix.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import org.dorvorix.core.R;
import org.dorvorix.core.views.popup.SectionHeader;
import org.dorvorix.widget.floatinglabel.edittext.FloatingLabelEditText;

public final class ViewCardCardTransferBinding implements ViewBinding {
  /**
   * rootView is a plain View because it is whatever parent the caller supplied; bind therefore
   * needs no cast.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView cardActionIcon;

  @NonNull
  public final SectionHeader cardHeader;

  @NonNull
  public final FloatingLabelEditText cardName;

  @NonNull
  public final FloatingLabelEditText cardPan;

  @NonNull
  public final ImageView cardTypeIcon;

  private ViewCardCardTransferBinding(@NonNull View rootView, @NonNull ImageView cardActionIcon,
      @NonNull SectionHeader cardHeader, @NonNull FloatingLabelEditText cardName,
      @NonNull FloatingLabelEditText cardPan, @NonNull ImageView cardTypeIcon) {
    this.rootView = rootView;
    this.cardActionIcon = cardActionIcon;
    this.cardHeader = cardHeader;
    this.cardName = cardName;
    this.cardPan = cardPan;
    this.cardTypeIcon = cardTypeIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCardCardTransferBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at runtime, so this explicit test fails fast with
    // the message "parent" instead of failing later inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, which is why bind below
    // searches parent rather than a separate layout root.
    inflater.inflate(R.layout.view_card_card_transfer, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewCardCardTransferBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.card_action_icon;
      ImageView cardActionIcon = rootView.findViewById(id);
      if (cardActionIcon == null) {
        break missingId;
      }

      id = R.id.card_header;
      SectionHeader cardHeader = rootView.findViewById(id);
      if (cardHeader == null) {
        break missingId;
      }

      id = R.id.card_name;
      FloatingLabelEditText cardName = rootView.findViewById(id);
      if (cardName == null) {
        break missingId;
      }

      id = R.id.card_pan;
      FloatingLabelEditText cardPan = rootView.findViewById(id);
      if (cardPan == null) {
        break missingId;
      }

      id = R.id.card_type_icon;
      ImageView cardTypeIcon = rootView.findViewById(id);
      if (cardTypeIcon == null) {
        break missingId;
      }

      return new ViewCardCardTransferBinding(rootView, cardActionIcon, cardHeader, cardName, cardPan,
          cardTypeIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
