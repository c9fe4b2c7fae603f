/*
 * Gives typed access to the sixteen views of the transaction details layout: fourteen text views,
 * two image views and a constraint barrier. inflate attaches the layout's children to a
 * caller-supplied parent and binds that parent, so the parent becomes the root. bind looks up all
 * sixteen in a fixed order and stops at the first one missing, throwing an exception that names
 * its id.
 */
package org.dorvorix.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;

import org.dorvorix.core.R;

public final class ViewTransactionDetailsBinding implements ViewBinding {
  /**
   * After inflate this is the caller's parent container; after a direct bind call it is the view
   * passed in.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView account;

  /**
   * A Barrier is a helper view that positions other views and draws nothing; it still needs its id
   * present, or bind fails.
   */
  @NonNull
  public final Barrier accountAmountBarrier;

  @NonNull
  public final TextView accountCurrency;

  @NonNull
  public final TextView accountTo;

  @NonNull
  public final TextView amountAbsolute;

  @NonNull
  public final TextView amountSent;

  @NonNull
  public final TextView cardPan;

  /**
   * cardTypeTo and currency are image views, unlike the text-view fields around them, so a text
   * view under either id fails the typed assignment in bind.
   */
  @NonNull
  public final ImageView cardTypeTo;

  @NonNull
  public final ImageView currency;

  @NonNull
  public final TextView ecbMarkup;

  @NonNull
  public final TextView feeConversion;

  @NonNull
  public final TextView feePayment;

  @NonNull
  public final TextView fromLabel;

  @NonNull
  public final TextView notificationType;

  @NonNull
  public final TextView rate;

  @NonNull
  public final TextView toLabel;

  /**
   * Only bind calls this, once all sixteen lookups have returned non-null views, so no public
   * field is ever null and each is set exactly once.
   */
  private ViewTransactionDetailsBinding(@NonNull View rootView, @NonNull TextView account,
      @NonNull Barrier accountAmountBarrier, @NonNull TextView accountCurrency,
      @NonNull TextView accountTo, @NonNull TextView amountAbsolute, @NonNull TextView amountSent,
      @NonNull TextView cardPan, @NonNull ImageView cardTypeTo, @NonNull ImageView currency,
      @NonNull TextView ecbMarkup, @NonNull TextView feeConversion, @NonNull TextView feePayment,
      @NonNull TextView fromLabel, @NonNull TextView notificationType, @NonNull TextView rate,
      @NonNull TextView toLabel) {
    // Arguments arrive in the same order bind looked them up, so moving a parameter means changing
    // the call in bind too.
    this.rootView = rootView;
    this.account = account;
    this.accountAmountBarrier = accountAmountBarrier;
    this.accountCurrency = accountCurrency;
    this.accountTo = accountTo;
    this.amountAbsolute = amountAbsolute;
    this.amountSent = amountSent;
    this.cardPan = cardPan;
    this.cardTypeTo = cardTypeTo;
    this.currency = currency;
    this.ecbMarkup = ecbMarkup;
    this.feeConversion = feeConversion;
    this.feePayment = feePayment;
    this.fromLabel = fromLabel;
    this.notificationType = notificationType;
    this.rate = rate;
    this.toLabel = toLabel;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the view bind searched, which after inflate is the parent the caller already owns.
    return rootView;
  }

  @NonNull
  public static ViewTransactionDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The NonNull annotation is not checked at run time, so this check reports a null parent
    // clearly before any inflation starts.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Passing a parent without an attach flag attaches the layout to it and returns the parent, so
    // the result is not kept and bind(parent) is used.
    inflater.inflate(R.layout.view_transaction_details, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewTransactionDetailsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the id before its lookup, so leaving the block keeps the failing id; if
    // only feePayment were absent, eleven lookups would pass and id would hold R.id.feePayment.
    missingId: {
      id = R.id.account;
      // The result's static type comes from the assignment, so a view of another class under this
      // id throws a ClassCastException instead of breaking out.
      TextView account = rootView.findViewById(id);
      if (account == null) {
        break missingId;
      }

      id = R.id.accountAmountBarrier;
      // The barrier is found like any other child, because it is itself a view in the hierarchy.
      Barrier accountAmountBarrier = rootView.findViewById(id);
      if (accountAmountBarrier == null) {
        break missingId;
      }

      id = R.id.accountCurrency;
      TextView accountCurrency = rootView.findViewById(id);
      if (accountCurrency == null) {
        break missingId;
      }

      id = R.id.accountTo;
      TextView accountTo = rootView.findViewById(id);
      if (accountTo == null) {
        break missingId;
      }

      id = R.id.amountAbsolute;
      TextView amountAbsolute = rootView.findViewById(id);
      if (amountAbsolute == null) {
        break missingId;
      }

      id = R.id.amountSent;
      TextView amountSent = rootView.findViewById(id);
      if (amountSent == null) {
        break missingId;
      }

      id = R.id.cardPan;
      TextView cardPan = rootView.findViewById(id);
      if (cardPan == null) {
        break missingId;
      }

      id = R.id.cardTypeTo;
      ImageView cardTypeTo = rootView.findViewById(id);
      if (cardTypeTo == null) {
        break missingId;
      }

      id = R.id.currency;
      // Despite its name this lookup expects an ImageView, matching the field declared for it.
      ImageView currency = rootView.findViewById(id);
      if (currency == null) {
        break missingId;
      }

      id = R.id.ecbMarkup;
      TextView ecbMarkup = rootView.findViewById(id);
      if (ecbMarkup == null) {
        break missingId;
      }

      id = R.id.feeConversion;
      TextView feeConversion = rootView.findViewById(id);
      if (feeConversion == null) {
        break missingId;
      }

      id = R.id.feePayment;
      TextView feePayment = rootView.findViewById(id);
      if (feePayment == null) {
        break missingId;
      }

      id = R.id.fromLabel;
      TextView fromLabel = rootView.findViewById(id);
      if (fromLabel == null) {
        break missingId;
      }

      id = R.id.notificationType;
      TextView notificationType = rootView.findViewById(id);
      if (notificationType == null) {
        break missingId;
      }

      id = R.id.rate;
      TextView rate = rootView.findViewById(id);
      if (rate == null) {
        break missingId;
      }

      id = R.id.toLabel;
      TextView toLabel = rootView.findViewById(id);
      if (toLabel == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, so the new binding holds sixteen non-null views
      // plus the searched root.
      return new ViewTransactionDetailsBinding(rootView, account, accountAmountBarrier,
          accountCurrency, accountTo, amountAbsolute, amountSent, cardPan, cardTypeTo, currency,
          ecbMarkup, feeConversion, feePayment, fromLabel, notificationType, rate, toLabel);
    }
    // Reached only through a break; the id becomes its resource name, such as package:id/rate when
    // rate is the first view missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
