/*
 * Gives typed access to the four views of view_merchant_details. The layout is inflated straight
 * into the caller's parent, and that parent becomes the binding's root, so getRoot returns the
 * parent rather than a view of the layout. bind looks the views up by ID in a fixed order. It
 * stops with a NullPointerException naming the first ID it cannot find.
 */
package org.dorvorix.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import org.dorvorix.core.R;

/**
 * Binding for view_merchant_details: the merchant's avatar, name, details and date, merged into a MerchantDetailsView.
 */
public final class ViewMerchantDetailsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView details;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView purchaseDate;

  private ViewMerchantDetailsBinding(@NonNull View rootView,
      @NonNull ImageView avatar,
      @NonNull TextView details,
      @NonNull TextView name,
      @NonNull TextView purchaseDate) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.details = details;
    this.name = name;
    this.purchaseDate = purchaseDate;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMerchantDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation alone does not stop a null argument, so this check makes a null parent fail
    // here with a message naming it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to parent and its return value is
    // dropped; bind then searches parent for them.
    inflater.inflate(R.layout.view_merchant_details, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewMerchantDetailsBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so after a break the error path can name the one that was
    // missing.
    int id;
    // Each failed lookup breaks out of this block to the error path; only when all four views are
    // found does the block return a binding.
    missingId: {
      id = R.id.avatar;
      ImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.details;
      TextView details = rootView.findViewById(id);
      if (details == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.purchaseDate;
      TextView purchaseDate = rootView.findViewById(id);
      if (purchaseDate == null) {
        break missingId;
      }

      return new ViewMerchantDetailsBinding((View) rootView, avatar, details, name, purchaseDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
