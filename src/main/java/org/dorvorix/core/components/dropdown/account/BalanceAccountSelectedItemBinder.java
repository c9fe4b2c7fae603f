/*
 * Fills the selected-item area of an account dropdown from an AccountWrapper. createHolder looks
 * up the views of both display blocks once, and bindView then places the dropdown arrow and routes
 * to a no-selection, DORVORIX or OTHER binder. The no-selection, DORVORIX and OTHER binders each
 * start with showDipAccountBlock, so one block is visible after them. The same holder is rebound
 * many times, so a path resets state that another path may have left behind, such as the account
 * view's right drawable. setErroredState works on the same holder but changes only the account
 * view.
 */
package org.dorvorix.core.components.dropdown.account;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.dorvorix.core.R;
import org.dorvorix.core.components.list.BalanceAccountSelectedItemHolder;
import org.dorvorix.core.components.list.IListItemHolder;
import org.dorvorix.core.model.Account;
import org.dorvorix.core.model.move_funds.AccountWrapper;
import org.dorvorix.core.utils.AndroidUtils;
import org.dorvorix.core.utils.CardUtils;
import org.dorvorix.core.utils.MonetaryUtils;
import org.dorvorix.core.utils.ViewUtils;
import org.dorvorix.core.views.account.AccountTextView;

/**
 * Shows the selected account of a dropdown. A DORVORIX item uses the account view plus a balance
 * line. An OTHER item uses a name, masked PAN and card icon row. No selection shows the hint in
 * the account view.
 */
public class BalanceAccountSelectedItemBinder extends AccountSelectedItemBinderBase<AccountWrapper> {

    /**
     * Null-safe: a null wrapper gives a null account instead of throwing, and a wrapper holding no
     * model also gives null.
     */
    @Override
    public Account extractAccount(AccountWrapper wrapper) {
        return wrapper != null ? wrapper.getModel() : null;
    }

    @Override
    public IListItemHolder createHolder(View view) {
        BalanceAccountSelectedItemHolder holder = new BalanceAccountSelectedItemHolder();
        holder.itemView = view;
        holder.accountView = (AccountTextView) view.findViewById(R.id.account_view);
        // The arrow is loaded once per holder and later attached to whichever view ends the row
        // for the current selection.
        holder.arrowIcon = view.getContext().getDrawable(R.drawable.ic_arrow);
        holder.balanceTextView = (TextView) view.findViewById(R.id.balance_view);

        // Both block roots are kept so showDipAccountBlock can swap between the DORVORIX and OTHER
        // layouts when the holder is rebound.
        holder.dipItemRoot = (LinearLayout) view.findViewById(R.id.selected_balance_account);
        holder.otherItemRoot = (LinearLayout) view.findViewById(R.id.selected_other_account);

        holder.itemOtherTextView = (TextView) view.findViewById(R.id.accountName);
        holder.itemOtherPanView = (TextView) view.findViewById(R.id.maskedPan);
        holder.itemOtherCardIconView = (ImageView) view.findViewById(R.id.accountTypeIcon);
        return holder;
    }

    @Override
    public void bindView(IListItemHolder holder, AccountWrapper selectedItem, boolean isReadOnly, String hintText, boolean needToShowDropdownArrowIcon) {
        // A holder of another type is ignored without error, and its views stay as they were.
        if (!(holder instanceof BalanceAccountSelectedItemHolder)) {
            return;
        }

        BalanceAccountSelectedItemHolder balanceHolder = (BalanceAccountSelectedItemHolder) holder;

        // The arrow is placed before the bind so the DORVORIX binder can take it off the account
        // view. When the flag is false, arrow drawables set by an earlier bind are not removed
        // here.
        if (needToShowDropdownArrowIcon) {
            showDropdownArrow(balanceHolder, selectedItem);
        }

        if (selectedItem == null) {
            bindNoSelectedAccounts(hintText, balanceHolder);
        } else {
            bindSelectedAccounts(selectedItem, isReadOnly, balanceHolder);
        }
    }

    private void bindNoSelectedAccounts(String hintText, BalanceAccountSelectedItemHolder balanceHolder) {
        // The hint is shown through the DORVORIX account view, so that block stays visible while
        // the balance line is hidden.
        showDipAccountBlock(balanceHolder, true);

        ViewUtils.setViewVisibility(balanceHolder.balanceTextView, false);
        Context context = balanceHolder.itemView.getContext();

        balanceHolder.accountView.setLabelColor(getColorByAttrId(context, R.attr.colorOnSurface));
        balanceHolder.accountView.setLabelText(hintText == null ? "" : hintText);
        balanceHolder.accountView.setAccount(null);
    }

    private void bindSelectedAccounts(AccountWrapper selectedItem, boolean isReadOnly, BalanceAccountSelectedItemHolder balanceHolder) {
        // Types other than DORVORIX and OTHER reach default and leave every view as the previous
        // bind left it, including which block is visible.
        switch (selectedItem.getType()) {
            case DORVORIX:
                bindDestinationSelectedAccount(selectedItem, isReadOnly, balanceHolder);
                break;
            case OTHER:
                bindOtherSelectedAccount(selectedItem, balanceHolder);
                break;
            default:
                break;
        }
    }

    /**
     * With a selection, the arrow ends both the balance line and the masked PAN line, so it shows
     * whichever block is visible; without one, it goes on the account view that carries the hint.
     */
    private void showDropdownArrow(BalanceAccountSelectedItemHolder holder, AccountWrapper selectedItem) {
        if(selectedItem != null) {
            holder.balanceTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, holder.arrowIcon, null);

            holder.itemOtherPanView.setCompoundDrawablesWithIntrinsicBounds(null, null, holder.arrowIcon, null);
        } else {
            holder.accountView.setRightDrawable(holder.arrowIcon);
        }
    }

    /**
     * Expects the wrapper to hold a model, because each read dereferences extractAccount directly.
     * The card icon is derived from the masked PAN text through CardUtils, not from a stored card
     * type.
     */
    private void bindOtherSelectedAccount(AccountWrapper selectedItem, BalanceAccountSelectedItemHolder balanceHolder) {
        showDipAccountBlock(balanceHolder, false);

        balanceHolder.itemOtherTextView.setText(extractAccount(selectedItem).getName());
        balanceHolder.itemOtherPanView.setText(extractAccount(selectedItem).getMaskedPan());

        final CardUtils.CardType cardType = CardUtils.getCardType(extractAccount(selectedItem).getMaskedPan());
        balanceHolder.itemOtherCardIconView.setImageResource(CardUtils.getCardTypeImage(cardType));
    }

    private void bindDestinationSelectedAccount(AccountWrapper selectedItem, boolean isReadOnly, BalanceAccountSelectedItemHolder balanceHolder) {
        showDipAccountBlock(balanceHolder, true);
        
        Context context = balanceHolder.itemView.getContext();
        balanceHolder.accountView.setAccount(extractAccount(selectedItem));
        balanceHolder.accountView.setReadOnly(isReadOnly);

        balanceHolder.accountView.setLabelColor(getColorByAttrId(context, R.attr.colorOnSurface));

        // Removes an arrow that a no-selection bind may have put on the account view; for a
        // selection the arrow sits on the balance line instead.
        balanceHolder.accountView.setRightDrawable(null);

        ViewUtils.setViewVisibility(balanceHolder.balanceTextView, true);
        // The balance comes from the wrapper's model and is formatted by MonetaryUtils for
        // display.
        balanceHolder.balanceTextView.setText(MonetaryUtils.getMonetaryUIStringRepresentation(selectedItem.getModel().getAvailableBalance()));
    }

    @Override
    public void setErroredState(Context context, IListItemHolder holder, boolean erroredState) {
        // Only the account view takes error styling, so a holder showing the OTHER block shows no
        // error state.
        if (holder instanceof BalanceAccountSelectedItemHolder) {
            BalanceAccountSelectedItemHolder balanceHolder = (BalanceAccountSelectedItemHolder) holder;
            if(balanceHolder.accountView != null) {
                balanceHolder.accountView.setWidgetErroredLabelState(erroredState);
            }
        }
    }

    /**
     * Resolves the theme attribute to a colour resource id, then reads that colour, so the label
     * colour follows the context's theme.
     */
    private int getColorByAttrId(Context context, int attrId) {
        int colorResId = AndroidUtils.resolveThemeColorRes(context, attrId);
        return context.getResources().getColor(colorResId);
    }

    /**
     * After each call exactly one block root is visible: true shows the DORVORIX block, false the
     * OTHER block.
     */
    private void showDipAccountBlock(BalanceAccountSelectedItemHolder holder, boolean isDipAccount) {
        ViewUtils.setViewVisibility(holder.dipItemRoot, isDipAccount);
        ViewUtils.setViewVisibility(holder.otherItemRoot, !isDipAccount);
    }

}
