/*
 * Fills a dropdown's selected-item view from a label, the selected item and the read-only and
 * error flags. createHolder looks up the label and value views once and records the label's
 * starting color; bindView and setErroredState then work only on holders of its own type and leave
 * any other holder untouched. An error swaps the label to the error color, and clearing it
 * restores the recorded color.
 */
package org.dorvorix.core.components.binders;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import org.dorvorix.core.R;
import org.dorvorix.core.components.list.IListItemHolder;

/**
 * Shows the label above and the selected item's toString() below, or the label alone while
 * nothing is selected. A greyed read-only dropdown is drawn half transparent.
 */
public class DefaultSelectedItemBinder<ItemType> implements ISelectedItemBinder<ItemType, IListItemHolder> {

    /**
     * Off by default; it is read only inside bindView, so a change shows at the next bind.
     */
    private boolean greyedReadOnly;

    public static class Holder implements IListItemHolder {
        public View itemView;
        public TextView labelView;
        public TextView valueView;
        /**
         * The label color at creation, restored when the error state clears.
         */
        public int labelColor;
    }

    public void setGreyedReadOnly(boolean greyedReadOnly) {
        this.greyedReadOnly = greyedReadOnly;
    }

    @Override
    public IListItemHolder createHolder(View view) {
        Holder holder = new Holder();
        holder.itemView = view;
        holder.labelView = view.findViewById(R.id.dropdown_selected_item_label);
        holder.valueView = view.findViewById(R.id.dropdown_selected_item_value);
        // Read before any error color is applied, so it keeps the layout's own color.
        holder.labelColor = holder.labelView.getCurrentTextColor();
        return holder;
    }

    @Override
    public void bindView(IListItemHolder holder, ItemType selectedItem, boolean isReadOnly, String hintText, boolean needToShowDropdownArrowIcon) {
        if (!(holder instanceof Holder)) {
            return;
        }
        Holder defaultHolder = (Holder) holder;
        defaultHolder.labelView.setText(hintText == null ? "" : hintText);
        defaultHolder.valueView.setText(selectedItem == null ? "" : selectedItem.toString());
        defaultHolder.valueView.setVisibility(selectedItem == null ? View.GONE : View.VISIBLE);
        // The arrow sits at the end of the value only when requested and the dropdown is editable;
        // 0 clears an arrow set by an earlier bind.
        defaultHolder.valueView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,
                needToShowDropdownArrowIcon && !isReadOnly ? R.drawable.ic_arrow : 0, 0);
        // Half transparent only when read-only and the greyed flag are both on; otherwise full
        // opacity, which undoes an earlier fade.
        defaultHolder.itemView.setAlpha(isReadOnly && greyedReadOnly ? 0.5f : 1f);
    }

    @Override
    public void setErroredState(Context context, IListItemHolder holder, boolean erroredState) {
        if (holder instanceof Holder) {
            Holder defaultHolder = (Holder) holder;
            defaultHolder.labelView.setTextColor(erroredState
                    ? ContextCompat.getColor(context, R.color.flw_error) : defaultHolder.labelColor);
        }
    }
}
