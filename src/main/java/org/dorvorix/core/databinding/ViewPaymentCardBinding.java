/*
 * Binds the views of the payment card layout: the front and back card sides inside a frame, the
 * copy hint, the tap image, a progress bar and an error message with its action button. inflate
 * puts the layout's views into the caller's parent and binds against that parent. bind looks up
 * all eight IDs in a fixed order. The first one missing ends the lookup and is reported by name in
 * a NullPointerException, so no binding with a null field is ever built.
 */
package org.dorvorix.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import org.dorvorix.core.R;
import org.dorvorix.core.clean.feature.ui.card.settings.view.CardSideView;

/**
 * Holds the views of view_payment_card, a merge layout: its views are added straight to the
 * parent, which is the root here.
 */
public final class ViewPaymentCardBinding implements ViewBinding {
  /**
   * The parent the views were added to, kept as a plain View since any container may hold them.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final CardSideView cardBackSide;

  @NonNull
  public final FrameLayout cardFrame;

  @NonNull
  public final CardSideView cardFrontSide;

  @NonNull
  public final TextView copyPanHint;

  @NonNull
  public final Button errorActionButton;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView tapImage;

  private ViewPaymentCardBinding(@NonNull View rootView, @NonNull CardSideView cardBackSide,
      @NonNull FrameLayout cardFrame, @NonNull CardSideView cardFrontSide,
      @NonNull TextView copyPanHint, @NonNull Button errorActionButton,
      @NonNull TextView errorMessage, @NonNull ProgressBar progressBar, @NonNull ImageView tapImage) {
    this.rootView = rootView;
    this.cardBackSide = cardBackSide;
    this.cardFrame = cardFrame;
    this.cardFrontSide = cardFrontSide;
    this.copyPanHint = copyPanHint;
    this.errorActionButton = errorActionButton;
    this.errorMessage = errorMessage;
    this.progressBar = progressBar;
    this.tapImage = tapImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPaymentCardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast on null, since without a parent the views would have nowhere to attach.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Passing parent as the root attaches the inflated views to it directly.
    inflater.inflate(R.layout.view_payment_card, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewPaymentCardBinding bind(@NonNull View rootView) {
    // Set before every lookup, so it names the view whose lookup just failed.
    int id;
    missingId: {
      id = R.id.cardBackSide;
      CardSideView cardBackSide = rootView.findViewById(id);
      if (cardBackSide == null) {
        break missingId;
      }

      id = R.id.cardFrame;
      FrameLayout cardFrame = rootView.findViewById(id);
      if (cardFrame == null) {
        break missingId;
      }

      id = R.id.cardFrontSide;
      CardSideView cardFrontSide = rootView.findViewById(id);
      if (cardFrontSide == null) {
        break missingId;
      }

      id = R.id.copyPanHint;
      TextView copyPanHint = rootView.findViewById(id);
      if (copyPanHint == null) {
        break missingId;
      }

      id = R.id.errorActionButton;
      Button errorActionButton = rootView.findViewById(id);
      if (errorActionButton == null) {
        break missingId;
      }

      id = R.id.errorMessage;
      TextView errorMessage = rootView.findViewById(id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tapImage;
      ImageView tapImage = rootView.findViewById(id);
      if (tapImage == null) {
        break missingId;
      }

      // Unlike the LinearLayout bindings, rootView is passed without a cast, so any view holding
      // the eight IDs can be bound.
      return new ViewPaymentCardBinding(rootView, cardBackSide, cardFrame, cardFrontSide,
          copyPanHint, errorActionButton, errorMessage, progressBar, tapImage);
    }
    // getResourceName turns the numeric ID back into its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
