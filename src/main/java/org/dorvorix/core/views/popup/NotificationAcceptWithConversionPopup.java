package org.dorvorix.core.views.popup;

import android.content.Context;
import android.view.View;

import java.math.BigDecimal;

import org.dorvorix.core.R;
import org.dorvorix.core.activity.notification.model.ConversionDetails;
import org.dorvorix.ui.listener.ClickListenerWrapper;

/**
 * Asks to accept an incoming transfer converted into the currency of the receiving account: the
 * amount credited, the account, the rate and the fee. Button 2 accepts; its listener is set by
 * the caller. Button 1 only hides the popup.
 */
public class NotificationAcceptWithConversionPopup extends ConfirmationPopup {

    public NotificationAcceptWithConversionPopup(Context context, ConversionDetails details) {
        super(context, context.getString(R.string.accept_with_conversion_message,
                coinsToString(details.getAccountAmount()), details.getAccountCurrency(),
                details.getAccountName(),
                String.valueOf(details.getClientRate()),
                coinsToString(details.getFeeAmount() == null ? 0L : details.getFeeAmount()), details.getFeeCurrency()));
        setModal(true);
        setCaption(R.string.confirmation);
        setVariant(PopupVariant.DOUBLE_BUTTON);
        setButton1Caption(R.string.button_cancel);
        setButton2Caption(R.string.button_accept);
        getButton1().setOnClickListener(new ClickListenerWrapper() {

            @Override
            public void onClickWrapped(View v) {
                hide();
            }
        });
    }

    /**
     * Amounts come in minor units: 12345 is "123.45".
     */
    private static String coinsToString(long coins) {
        return BigDecimal.valueOf(coins, 2).toPlainString();
    }
}
