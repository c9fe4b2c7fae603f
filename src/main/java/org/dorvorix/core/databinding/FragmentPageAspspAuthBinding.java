/*
 * Gives typed access to the views of the fragment_page_aspsp_auth layout: three frame containers,
 * three text views and a scroll view. Both inflate forms end in bind, which checks every required
 * view in a fixed order. bind builds the binding only when all are present, and otherwise throws a
 * NullPointerException naming the first one missing. The private constructor only stores the found
 * views, so callers obtain instances through inflate or bind.
 */
package org.dorvorix.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import org.dorvorix.core.R;

public final class FragmentPageAspspAuthBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout actionButtonsContainer;

  @NonNull
  public final FrameLayout buttonsProgressContainer;

  @NonNull
  public final TextView controlCode;

  @NonNull
  public final TextView dateTime;

  @NonNull
  public final TextView message;

  @NonNull
  public final FrameLayout progressContainer;

  @NonNull
  public final ScrollView scrollView;

  private FragmentPageAspspAuthBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout actionButtonsContainer,
      @NonNull FrameLayout buttonsProgressContainer, @NonNull TextView controlCode,
      @NonNull TextView dateTime, @NonNull TextView message,
      @NonNull FrameLayout progressContainer, @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.actionButtonsContainer = actionButtonsContainer;
    this.buttonsProgressContainer = buttonsProgressContainer;
    this.controlCode = controlCode;
    this.dateTime = dateTime;
    this.message = message;
    this.progressContainer = progressContainer;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPageAspspAuthBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no parent layout parameters until some caller adds it to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPageAspspAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout parameters, and addView attaches the root
    // afterwards, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_page_aspsp_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPageAspspAuthBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // Lookups follow field order, so when several views are missing only the first in this
      // order, beginning with actionButtonsContainer, is reported.
      id = R.id.actionButtonsContainer;
      FrameLayout actionButtonsContainer = rootView.findViewById(id);
      if (actionButtonsContainer == null) {
        break missingId;
      }

      id = R.id.buttonsProgressContainer;
      FrameLayout buttonsProgressContainer = rootView.findViewById(id);
      if (buttonsProgressContainer == null) {
        break missingId;
      }

      id = R.id.controlCode;
      TextView controlCode = rootView.findViewById(id);
      if (controlCode == null) {
        break missingId;
      }

      id = R.id.dateTime;
      TextView dateTime = rootView.findViewById(id);
      if (dateTime == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      id = R.id.progressContainer;
      FrameLayout progressContainer = rootView.findViewById(id);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      return new FragmentPageAspspAuthBinding((ConstraintLayout) rootView, actionButtonsContainer,
          buttonsProgressContainer, controlCode, dateTime, message, progressContainer, scrollView);
    }
    // id still holds the id whose lookup returned null, so the message names that view, for
    // example scrollView if only it is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
