/*
 * Shows a read-only confirmation popup for a payment. The constructor inflates the layout into the
 * popup's content root, makes the popup a modal dialog with one button, and then fills the
 * currency board and the payment note. Subclasses supply the main, equivalent and fee amounts and
 * the FX rate through abstract getters. Because these getters run inside this constructor, before
 * the subclass's own field initializers, they can rely only on the model passed in. The widget
 * fields stay null until initWidgets runs, so the constructor calls it before configurePopup and
 * loadDataFromModel, which both use those fields.
 */
package org.dorvorix.core.views.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.math.BigDecimal;

import org.dorvorix.advancedpermissions.AdvancedPermissionsHelper;
import org.dorvorix.core.R;
import org.dorvorix.core.model.CurrencyAmount;
import org.dorvorix.core.model.DipPaymentModelBase;
import org.dorvorix.core.utils.ViewUtils;
import org.dorvorix.core.utils.validation.PhoneValidationUtils;
import org.dorvorix.core.views.ClientPreviewView;
import org.dorvorix.core.views.currencydisplayboard.CurrencyDisplayBoard;
import org.dorvorix.widget.floatinglabel.edittext.FloatingLabelEditText;

public abstract class PaymentConfirmationPopup<InputModel extends DipPaymentModelBase> extends Popup {

    private CurrencyDisplayBoard currencyDisplayBoard;
    private ClientPreviewView payeeImagePreview;
    private SectionHeader confirmationPopupMessage;

    protected FloatingLabelEditText paymentNoteEditText;

    private InputModel model;

    /**
     * The model is stored first so that getModel() already works when loadDataFromModel and the
     * subclass getters it calls run below.
     */
    public PaymentConfirmationPopup(Context context, InputModel model) {
        super(context, null, 0);
        this.model = model;
        initWidgets();
        configurePopup();
        loadDataFromModel();
    }

    protected void initWidgets() {
        // The context must be an Activity, because the cast fails with ClassCastException
        // otherwise. With attachToRoot true, inflate returns the content root itself, so the
        // lookups below search that root.
        Activity activity = (Activity) getContext();
        View inflate = activity.getLayoutInflater().inflate(R.layout.transfer_confirmation_popup, getContentRootView(), true);

        payeeImagePreview = (ClientPreviewView) inflate.findViewById(R.id.transfer_preview_payee);
        currencyDisplayBoard = (CurrencyDisplayBoard) inflate.findViewById(R.id.currencies_board);
        paymentNoteEditText = (FloatingLabelEditText) inflate.findViewById(R.id.note);
        confirmationPopupMessage = (SectionHeader) inflate.findViewById(R.id.popup_message);

    }

    private void configurePopup() {
        setModal(true);
        setCaption(R.string.confirmation);
        setVariant(PopupVariant.SINGLE_BUTTON);
        // The single button only closes the dialog. Its layout margins are set to zero on the next
        // line.
        getButton1().setText(R.string.button_done);
        ((LinearLayout.LayoutParams) getButton1().getLayoutParams()).setMargins(0, 0, 0, 0);

        // The board and the note are display-only here. Values are written to them only through
        // the setters in loadDataFromModel.
        currencyDisplayBoard.setReadOnly();

        paymentNoteEditText.setReadOnly(true);

        payeeImagePreview.setTitleText(getResources().getString(R.string.payee));

        confirmationPopupMessage.setTitleText(getPopupMessage());
        // The header height is forced to WRAP_CONTENT so a message of several lines is not clipped
        // by the layout's fixed height.
        confirmationPopupMessage.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;


    }

    /**
     * Returns a string resource id, which is passed to SectionHeader.setTitleText during
     * construction.
     */
    protected abstract int getPopupMessage();

    public void loadDataFromModel() {
        CurrencyAmount mainCurrencyAmount = getMainCurrencyAmount();
        CurrencyAmount equivalentCurrencyAmount = getEquivalentCurrencyAmount();

        // With no main amount the whole board, including the fee and the equivalent amount, is
        // left untouched, but the payment note below is still filled.
        if(mainCurrencyAmount != null) {
            currencyDisplayBoard.setCurrency(CurrencyDisplayBoard.Type.MAIN, mainCurrencyAmount.getCurrency());
            currencyDisplayBoard.setAmount(CurrencyDisplayBoard.Type.MAIN, mainCurrencyAmount.getAmount());
            CurrencyAmount paymentFee = getPaymentFeeCurrencyAmount();
            if(paymentFee != null) {
                currencyDisplayBoard.setPaymentFee(paymentFee.getCurrency(), paymentFee.getAmount());
            }

            if (equivalentCurrencyAmount != null) {
                currencyDisplayBoard.setCurrency(CurrencyDisplayBoard.Type.EQUIVALENT, equivalentCurrencyAmount.getCurrency());
                currencyDisplayBoard.setAmount(CurrencyDisplayBoard.Type.EQUIVALENT, equivalentCurrencyAmount.getAmount());
                // The exchange rate is always written when an equivalent amount exists; the
                // same-currency case only hides the row.
                currencyDisplayBoard.setExchangeRate(mainCurrencyAmount.getCurrency(), equivalentCurrencyAmount.getCurrency(), getFxRate());

                // Currencies are compared by code, not by object identity. For example, USD main
                // and USD equivalent hides the rate row, while USD and EUR shows it. If there is
                // no equivalent amount, the rate row's visibility is not changed.
                boolean isSameCurrency = mainCurrencyAmount.getCurrency().getCode().equals(equivalentCurrencyAmount.getCurrency().getCode());
                ViewUtils.setViewVisibility(currencyDisplayBoard.getExchangeRateView(), !isSameCurrency);
            }
            // The fee row is shown only when the subclass returned a fee.
            ViewUtils.setViewVisibility(currencyDisplayBoard.getPaymentFeeView(), paymentFee != null);
        }

        setPaymentNote(getModel().getPaymentNote());

    }

    protected abstract CurrencyAmount getEquivalentCurrencyAmount();
    protected abstract CurrencyAmount getMainCurrencyAmount();
    protected abstract CurrencyAmount getPaymentFeeCurrencyAmount();
    protected abstract BigDecimal getFxRate();

    public void setPayeeImagePreviewVisibility(boolean visible) {
        payeeImagePreview.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setPayeeName(String name) {
        // The name is passed through the phone-number treatment together with the current
        // contacts-permission flag, so what is displayed can differ from the argument.
        name = PhoneValidationUtils.tryTreatClientNameAsPhoneNumber(name, AdvancedPermissionsHelper.isContactsPermissionGranted());
        payeeImagePreview.setName(name);
    }

    public void setPayeeImagePreviewTitle(int title) {
        payeeImagePreview.setTitleText(getContext().getString(title));
    }

    public void setPayeeAvatar(Bitmap avatar) {
        payeeImagePreview.setAvatarBitmap(avatar);
    }

    public ImageView getPayeeAvatarView() {
        return payeeImagePreview.getAvatarView();
    }

    public void setPaymentNote(String paymentNote) {
        paymentNoteEditText.setValue(paymentNote);
    }

    public void setPopupMessagePaddings(int left, int top, int right, int bottom) {
        confirmationPopupMessage.setTitlePaddings(left, top, right, bottom);
    }

    public void setPopupMessage(int message) {
        confirmationPopupMessage.setTitleText(message);
    }

    public ClientPreviewView getPayeeImagePreview() {
        return payeeImagePreview;
    }

    protected InputModel getModel() {
        return model;
    }
}
