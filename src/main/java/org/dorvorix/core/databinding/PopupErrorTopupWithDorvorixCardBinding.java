/*
 * Gives typed handles to the cancel button, wallet button and message text of an error popup
 * layout whose root is a LinearLayout. Callers use inflate to create the view, optionally attached
 * to a parent, or call bind on a view they already hold; getRoot then returns that LinearLayout.
 */
package org.dorvorix.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import org.dorvorix.core.R;

/**
 * Binding for popup_error_topup_with_dorvorix_card. bind either sets both buttons and the message,
 * or throws.
 */
public final class PopupErrorTopupWithDorvorixCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final TextView message;

  @NonNull
  public final Button walletButton;

  private PopupErrorTopupWithDorvorixCardBinding(@NonNull LinearLayout rootView,
      @NonNull Button cancelButton, @NonNull TextView message, @NonNull Button walletButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.message = message;
    this.walletButton = walletButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupErrorTopupWithDorvorixCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent; the root gets no layout params from a container and must
    // be attached by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupErrorTopupWithDorvorixCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the check below rather than the inflater, so parent shapes the layout
    // params either way; attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.popup_error_topup_with_dorvorix_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupErrorTopupWithDorvorixCardBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // Lookup order is cancelButton, message, walletButton; the first null jumps to the throw, so
    // later ids are not checked once one is absent.
    missingId: {
      id = R.id.cancelButton;
      Button cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      id = R.id.walletButton;
      Button walletButton = rootView.findViewById(id);
      if (walletButton == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; another root type throws ClassCastException.
      return new PopupErrorTopupWithDorvorixCardBinding((LinearLayout) rootView, cancelButton,
          message, walletButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
