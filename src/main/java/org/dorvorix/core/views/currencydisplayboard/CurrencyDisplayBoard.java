/*
 * Currency board with two currency-and-amount selectors, stored in a map by Type, plus text lines
 * for the payment fee and the exchange rate. The main selector's dropdown lists CurrencyManager
 * currencies. Choosing one, or calling setCurrency, re-runs isBothCurrenciesEqual, which shows the
 * equivalent selector only when both currencies are set and have different ids. The fee line has a
 * loading state in which its alpha pulses. The running animator is kept in feeLoadingAnimator and
 * stopped when the fee arrives or its visibility is set.
 */
package org.dorvorix.core.views.currencydisplayboard;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.dorvorix.core.R;
import org.dorvorix.core.managers.CurrencyManager;
import org.dorvorix.core.model.Currency;
import org.dorvorix.core.utils.MonetaryUtils;
import org.dorvorix.core.utils.ViewUtils;
import org.dorvorix.ui.extension.context.ContextKt;

public class CurrencyDisplayBoard extends LinearLayout {

    /**
     * Filled in init with both keys. Every Type-keyed accessor assumes the key is present, so a
     * null type gives a null selector and a NullPointerException.
     */
    private final Map<Type, CurrencyAndAmountSelector> selectors = new HashMap<>();
    private TextView paymentFeeView;
    private TextView exchangeRateView;
    private Animator feeLoadingAnimator;

    public CurrencyDisplayBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        View view = inflate(getContext(), R.layout.currency_board, this);

        selectors.put(Type.MAIN, view.findViewById(R.id.main_currency_selector));
        selectors.put(Type.EQUIVALENT, view.findViewById(R.id.equivalent_currency_selector));
        paymentFeeView = view.findViewById(R.id.payment_fee_text);
        exchangeRateView = view.findViewById(R.id.exchange_rate_text);

        configureMainSelector();
        configureEquivalentSelector();
    }

    private void configureMainSelector() {
        CurrencyAndAmountSelector mainCurrencyAmountSelector = getMainCurrencyAmountSelector();

        mainCurrencyAmountSelector.getCurrencyDropdown().setCaption(R.string.transfer_currency);
        mainCurrencyAmountSelector.setCurrencyDropdownLabel(R.string.currency_caption);
        mainCurrencyAmountSelector.getCurrencyDropdown().setItemList(CurrencyManager.getInstance().getCurrencies());
        // Turns off the view's saved-state restoring, so after recreation the amount comes from
        // what callers set, not from restored state.
        mainCurrencyAmountSelector.getAmountViewEditText().setSaveEnabled(false);

        mainCurrencyAmountSelector.getCurrencyDropdown().addOnSelectedItemChangedListener(currency -> {
            // Passes the chosen currency to the selector, then re-checks whether the equivalent
            // selector should be visible.
            getMainCurrencyAmountSelector().setCurrency(currency);

            isBothCurrenciesEqual();
        });
    }

    private void configureEquivalentSelector() {
        getEquivalentCurrencyAmountSelector().getAmountViewEditText().setLabelText(getResources().getString(R.string.equivalent_amount_type));
        getEquivalentCurrencyAmountSelector().setCurrencyDropdownLabel("");
        // Starts hidden. It appears only after both currencies are known and differ.
        setSelectorVisibility(getEquivalentCurrencyAmountSelector(), false);
        getEquivalentCurrencyAmountSelector().getAmountViewEditText().setSaveEnabled(false);
        getEquivalentCurrencyAmountSelector().setCurrencyReadOnly();
        getEquivalentCurrencyAmountSelector().setRepresentation(MonetaryUtils.AmountRepresentationManager.getDefault());
    }

    private void setSelectorVisibility(CurrencyAndAmountSelector selector, boolean visible) {
        selector.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setCurrency(Type type, Currency currency) {
        selectors.get(type).setCurrency(currency);

        isBothCurrenciesEqual();
    }

    public Currency getCurrency(Type type) {
        return selectors.get(type).getCurrency();
    }

    public void setAmount(Type type, long amount) {
        selectors.get(type).setAmountValue(amount);
    }

    public long getAmount(Type type) {
        return selectors.get(type).getAmountValue();
    }

    public void setCurrencyChooserArrowVisibility(Type type, boolean visible) {
        selectors.get(type).setCurrencyDropdownArrowVisibility(visible);
    }

    public void setReadOnly() {
        setReadOnly(true);
    }

    public void setReadOnly(boolean readOnly) {
        for (CurrencyAndAmountSelector selector : selectors.values()) {
            selector.setReadOnly(readOnly);
        }
    }

    public CurrencyAndAmountSelector getMainCurrencyAmountSelector() {
        return selectors.get(Type.MAIN);
    }

    public CurrencyAndAmountSelector getEquivalentCurrencyAmountSelector() {
        return selectors.get(Type.EQUIVALENT);
    }

    // Hides the equivalent selector when both currencies are the same
    private void isBothCurrenciesEqual() {
        // If either currency is missing, the current visibility is left unchanged, so the
        // equivalent selector stays hidden at first.
        if (getCurrency(Type.MAIN) == null || getCurrency(Type.EQUIVALENT) == null) return;

        // Example: ids 3 and 3 hide the equivalent selector; ids 3 and 5 show it.
        boolean bothCurrenciesEqual = getCurrency(Type.MAIN).getId() == getCurrency(Type.EQUIVALENT).getId();

        setSelectorVisibility(getEquivalentCurrencyAmountSelector(), !bothCurrenciesEqual);
    }

    public void setPaymentFee(Currency currency, long fee) {
        // Stops any pulsing and resets the label before the view is made visible with the full
        // message.
        setPaymentFeeLoading(false);
        ViewUtils.setViewVisibility(paymentFeeView, true);

        String stringAmount = MonetaryUtils.getMonetaryUIStringRepresentation(fee);

        // Example: a label "Fee", symbol "$" and amount string "1.50" give "Fee $ 1.50".
        String feeMessage = getResources().getString(R.string.payment_fee) + " "+currency.getSymbol()+" "+stringAmount;

        paymentFeeView.setText(feeMessage);
    }

    public void setPaymentFeeLoading(boolean isLoading) {
        // The line is visible only while loading and shows just the bare label.
        ViewUtils.setViewVisibility(paymentFeeView, isLoading);

        paymentFeeView.setText(getResources().getString(R.string.payment_fee));

        if (isLoading) {
            // Ends the previous animator before a new one starts, so two animators never both
            // drive the alpha.
            if (feeLoadingAnimator != null) {
                feeLoadingAnimator.end();
            }
            // Fades from 0 to 1 and back, endlessly. One full pulse takes twice the long animation
            // time from the context.
            ValueAnimator alphaAnimator = ValueAnimator.ofFloat(0, 1);

            alphaAnimator.addUpdateListener(valueAnimator -> paymentFeeView.setAlpha((Float) valueAnimator.getAnimatedValue()));
            alphaAnimator.setDuration(ContextKt.getLongAnimationTime(getContext()));
            alphaAnimator.setRepeatMode(ValueAnimator.REVERSE);
            alphaAnimator.setRepeatCount(ValueAnimator.INFINITE);
            alphaAnimator.start();

            feeLoadingAnimator = alphaAnimator;
        } else {
            if (feeLoadingAnimator != null) {
                feeLoadingAnimator.end();
                feeLoadingAnimator = null;
            }
        }
    }

    public void setExchangeRate(Currency fromCurrency, Currency toCurrency, BigDecimal exchangeRate) {
        // With any null argument, the visibility and text are left as they were.
        if (exchangeRate == null || fromCurrency == null || toCurrency == null) return;

        // Shown only for a non-negative rate between currencies with different codes. The text
        // below is set even when the line is hidden.
        ViewUtils.setViewVisibility(exchangeRateView, exchangeRate.doubleValue() >= 0 && fromCurrency.getCodeAsEnum() != toCurrency.getCodeAsEnum());

        String message = getResources().getString(R.string.exchange_rate,
                fromCurrency.getSymbol(),
                toCurrency.getSymbol(),
                String.format(Locale.ENGLISH, "%.4f", exchangeRate)
        );

        exchangeRateView.setText(message);
    }

    public void clearAmountOfSelectors() {
        for (CurrencyAndAmountSelector selector : selectors.values()) {
            // Empties the fields, whereas fillAmountsWithZero stores a numeric 0. Both hide the
            // fee and rate lines afterwards.
            selector.getAmountViewEditText().setValue("");
        }
        setAdditionalInfoViewsVisibility(false);
    }

    public void fillAmountsWithZero() {
        for (CurrencyAndAmountSelector selector : selectors.values()) {
            selector.setAmountValue(0L);
        }
        setAdditionalInfoViewsVisibility(false);
    }

    public void setAdditionalInfoViewsVisibility(boolean visible) {
        setPaymentFeeVisibility(visible);
        setExchangeRateVisibility(visible);
    }

    public void setPaymentFeeVisibility(boolean visible) {
        // Always stops the loading pulse first, so passing true shows the fee line with only the
        // bare label until setPaymentFee is called.
        setPaymentFeeLoading(false);
        ViewUtils.setViewVisibility(paymentFeeView, visible);
    }

    public void setExchangeRateVisibility(boolean visible) {
        ViewUtils.setViewVisibility(exchangeRateView, visible);
    }

    public TextView getPaymentFeeView() {
        return paymentFeeView;
    }

    public TextView getExchangeRateView() {
        return exchangeRateView;
    }

    public enum Type {
        MAIN, EQUIVALENT
    }
}
