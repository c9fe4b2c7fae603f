/*
 * Turns a Payee into one dropdown row. createHolder finds the name, nickname and delete views.
 * bindView fills them and wires the delete button to the optional remove listener, passing that
 * row's payee.
 */
package org.dorvorix.core.components.dropdown.payee;

import android.view.View;
import android.widget.TextView;

import org.dorvorix.core.R;
import org.dorvorix.core.components.list.IListItemBinder;
import org.dorvorix.core.components.list.IListItemHolder;
import org.dorvorix.core.components.list.IRemoveItemListener;
import org.dorvorix.core.model.Payee;

public class PayeeListItemBinder implements IListItemBinder<Payee, IListItemHolder> {
    /**
     * Receives the payee whose delete button was pressed.
     */
    private IRemoveItemListener<Payee> deleteItemClickListener;

    public PayeeListItemBinder() {

    }

    public PayeeListItemBinder(IRemoveItemListener<Payee> itemRemoveListener) {
        super();
        this.deleteItemClickListener = itemRemoveListener;
    }

    @Override
    public IListItemHolder createHolder(View view) {
        FilterListItemHolder holder = new FilterListItemHolder();
        holder.itemNameView = (TextView) view.findViewById(R.id.payeeName);
        holder.itemNicknameView = (TextView) view.findViewById(R.id.payeeNickname);
        holder.itemRemoveView = view.findViewById(R.id.deleteButton);
        return holder;
    }

    @Override
    public void bindView(IListItemHolder holder, Payee data, boolean selected) {
        // Each bind replaces the delete click listener, so a recycled row reports the payee it
        // shows now, not one bound earlier.
        if (holder instanceof FilterListItemHolder) {
            FilterListItemHolder filterHolder = (FilterListItemHolder) holder;
            // The payee must be non-null, because its names are read without a check.
            filterHolder.itemNameView.setText(data.getFullName());
            filterHolder.itemNicknameView.setText(data.getNickName());
            filterHolder.itemRemoveView.setOnClickListener(v -> {
                // The no-argument constructor leaves the listener unset
                if (deleteItemClickListener != null) {
                    deleteItemClickListener.onRemoveItem(data);
                }
            });
        }
    }
}
