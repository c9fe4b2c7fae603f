/*
 * Gives typed access to the five views of the top-up payment details layout so callers avoid
 * repeated id lookups. inflate adds the layout's children straight into the parent the caller
 * supplies and passes that parent to bind. bind finds each required view beneath it and fails on
 * the first one absent, so getRoot later returns that same parent container.
 */
package org.dorvorix.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import org.dorvorix.core.R;
import org.dorvorix.core.clean.base.presentation.viewpager.NestedScrollableHostLayout;
import org.dorvorix.core.clean.feature.ui.view.payment.PopularAmountsView;
import org.dorvorix.core.views.currencydisplayboard.CurrencyDisplayBoard;
import org.dorvorix.core.views.popup.SectionHeader;
import org.dorvorix.widget.floatinglabel.edittext.FloatingLabelEditText;

public final class ViewPaymentDetailsTopupBinding implements ViewBinding {
  /**
   * Holds the view bind searched; after inflate this is the caller's parent, not a newly inflated
   * view.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final CurrencyDisplayBoard currenciesBoard;

  @NonNull
  public final SectionHeader detailsHeader;

  @NonNull
  public final FloatingLabelEditText note;

  @NonNull
  public final PopularAmountsView popularAmounts;

  @NonNull
  public final NestedScrollableHostLayout popularAmountsContainer;

  /**
   * Only bind calls this, after every lookup returned non-null, so each public field is set once
   * and never null.
   */
  private ViewPaymentDetailsTopupBinding(@NonNull View rootView,
      @NonNull CurrencyDisplayBoard currenciesBoard, @NonNull SectionHeader detailsHeader,
      @NonNull FloatingLabelEditText note, @NonNull PopularAmountsView popularAmounts,
      @NonNull NestedScrollableHostLayout popularAmountsContainer) {
    this.rootView = rootView;
    this.currenciesBoard = currenciesBoard;
    this.detailsHeader = detailsHeader;
    this.note = note;
    this.popularAmounts = popularAmounts;
    this.popularAmountsContainer = popularAmountsContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPaymentDetailsTopupBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation is not enforced at run time, so this check fails with a named message before
    // any inflation work.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent and no attach flag the inflater attaches the layout to parent and
    // returns parent, so the result is dropped and bind searches parent.
    inflater.inflate(R.layout.view_payment_details_topup, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewPaymentDetailsTopupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so leaving the block early keeps the failing id; if only
    // popularAmounts is absent, three lookups pass and id holds R.id.popularAmounts.
    missingId: {
      id = R.id.currenciesBoard;
      CurrencyDisplayBoard currenciesBoard = rootView.findViewById(id);
      if (currenciesBoard == null) {
        break missingId;
      }

      id = R.id.detailsHeader;
      SectionHeader detailsHeader = rootView.findViewById(id);
      if (detailsHeader == null) {
        break missingId;
      }

      id = R.id.note;
      FloatingLabelEditText note = rootView.findViewById(id);
      if (note == null) {
        break missingId;
      }

      id = R.id.popularAmounts;
      PopularAmountsView popularAmounts = rootView.findViewById(id);
      if (popularAmounts == null) {
        break missingId;
      }

      id = R.id.popularAmountsContainer;
      NestedScrollableHostLayout popularAmountsContainer = rootView.findViewById(id);
      if (popularAmountsContainer == null) {
        break missingId;
      }

      return new ViewPaymentDetailsTopupBinding(rootView, currenciesBoard, detailsHeader, note,
          popularAmounts, popularAmountsContainer);
    }
    // getResourceName gives a readable name in the form package:id/entry, so the message names the
    // view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
