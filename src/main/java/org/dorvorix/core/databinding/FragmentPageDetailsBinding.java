/*
 * Inflates fragment_page_details and keeps seven of its views: three FrameLayout containers, a
 * merchant details view, a ConstraintLayout, a NestedScrollView and a transaction details view.
 * The two inflate overloads create the tree and pass its root to bind. bind resolves the ids one
 * after another and constructs the binding only when all seven were found. If any is absent, bind
 * throws a NullPointerException naming that id, and no binding is returned.
 */
package org.dorvorix.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import org.dorvorix.core.R;
import org.dorvorix.core.clean.feature.ui.view.details.merchant.MerchantDetailsView;
import org.dorvorix.core.clean.feature.ui.view.details.transaction.TransactionDetailsView;

/**
 * Binding for fragment_page_details: one page of transaction or notification details.
 */
public final class FragmentPageDetailsBinding implements ViewBinding {
  /**
   * Root of the tree; typed FrameLayout because bind casts the passed view to it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout actionButtonsContainer;

  @NonNull
  public final FrameLayout buttonsProgressContainer;

  @NonNull
  public final MerchantDetailsView merchantDetails;

  @NonNull
  public final ConstraintLayout optionalDetailsContainer;

  @NonNull
  public final FrameLayout progressContainer;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TransactionDetailsView transactionDetails;

  /**
   * Private; reached only through bind, after every argument has passed its null check.
   */
  private FragmentPageDetailsBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout actionButtonsContainer,
      @NonNull FrameLayout buttonsProgressContainer,
      @NonNull MerchantDetailsView merchantDetails,
      @NonNull ConstraintLayout optionalDetailsContainer,
      @NonNull FrameLayout progressContainer,
      @NonNull NestedScrollView scrollView,
      @NonNull TransactionDetailsView transactionDetails) {
    this.rootView = rootView;
    this.actionButtonsContainer = actionButtonsContainer;
    this.buttonsProgressContainer = buttonsProgressContainer;
    this.merchantDetails = merchantDetails;
    this.optionalDetailsContainer = optionalDetailsContainer;
    this.progressContainer = progressContainer;
    this.scrollView = scrollView;
    this.transactionDetails = transactionDetails;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPageDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the root has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPageDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root rather than parent, while the parent
    // still supplies matching layout params.
    View root = inflater.inflate(R.layout.fragment_page_details, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPageDetailsBinding bind(@NonNull View rootView) {
    // Set before each findViewById, so on a break it holds the id that returned null.
    int id;
    // The order is actionButtonsContainer, buttonsProgressContainer, merchantDetails,
    // optionalDetailsContainer, progressContainer, scrollView, transactionDetails, and the first
    // null skips the rest. Example: a layout lacking scrollView reports R.id.scrollView, and
    // transactionDetails is never checked.
    missingId: {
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

      id = R.id.merchantDetails;
      MerchantDetailsView merchantDetails = rootView.findViewById(id);
      if (merchantDetails == null) {
        break missingId;
      }

      id = R.id.optionalDetailsContainer;
      ConstraintLayout optionalDetailsContainer = rootView.findViewById(id);
      if (optionalDetailsContainer == null) {
        break missingId;
      }

      id = R.id.progressContainer;
      FrameLayout progressContainer = rootView.findViewById(id);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.transactionDetails;
      TransactionDetailsView transactionDetails = rootView.findViewById(id);
      if (transactionDetails == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new FragmentPageDetailsBinding((FrameLayout) rootView, actionButtonsContainer, buttonsProgressContainer, merchantDetails, optionalDetailsContainer, progressContainer, scrollView, transactionDetails);
    }
    // Reached only by a break; getResourceName gives the package:type/entry form used in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
