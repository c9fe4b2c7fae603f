/*
 * Both inflate paths end in bind, which checks the dismiss icon in one place; a missing icon
 * throws instead of yielding a half-built binding.
 */
package org.dorvorix.clientengaging.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import org.dorvorix.clientengaging.R;

/**
 * Binding for dialog_client_engaging. Each field is looked up once in bind and stays fixed for the life
 * of the binding.
 */
public final class DialogClientEngagingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView dismissIcon;

  private DialogClientEngagingBinding(@NonNull LinearLayout rootView, @NonNull ImageView dismissIcon) {
    this.rootView = rootView;
    this.dismissIcon = dismissIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogClientEngagingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout params are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogClientEngagingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the root by hand, so bind always receives the layout's own root
    // view; attaching requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_client_engaging, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogClientEngagingBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets a missing view break out to one shared error path that names the
    // absent id.
    missingId: {
      id = R.id.dismissIcon;
      ImageView dismissIcon = rootView.findViewById(id);
      if (dismissIcon == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout.
      return new DialogClientEngagingBinding((LinearLayout) rootView, dismissIcon);
    }
    // Resolves the id to its resource name so the message says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
