/*
 * Binds the caption of view_button_add, a layout with no root of its own: inflate adds its views
 * straight into the parent and binds the parent as the root, and bind finds the caption by id or
 * throws naming the missing id.
 */
package org.dorvorix.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import org.dorvorix.core.R;

/**
 * Holds the caption of view_button_add. The root is the AddButton it is merged into.
 */
public final class ViewButtonAddBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView tvCaption;

  private ViewButtonAddBinding(@NonNull View rootView,
      @NonNull TextView tvCaption) {
    this.rootView = rootView;
    this.tvCaption = tvCaption;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewButtonAddBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The layout merges into the parent, so without one its views have nowhere to go.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This inflate overload attaches to parent, so parent is what bind receives.
    inflater.inflate(R.layout.view_button_add, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewButtonAddBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.tvCaption;
      TextView tvCaption = rootView.findViewById(id);
      if (tvCaption == null) {
        break missingId;
      }

      return new ViewButtonAddBinding(rootView, tvCaption);
    }
    // Reached only through the break, with id still holding the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
