/*
 * Fills a row that holds a single text view. createHolder finds that view once by id, and bindView
 * writes the item's text into it with a bold or normal style chosen by the selected flag.
 */
package org.dorvorix.core.components.list;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import org.dorvorix.core.R;

/**
 * Shows the item's toString() in the row's text view, in bold for the selected item.
 */
public class DefaultListItemBinder<ItemType> implements IListItemBinder<ItemType, IListItemHolder> {

    public static class Holder implements IListItemHolder {
        public TextView textView;
    }

    @Override
    public IListItemHolder createHolder(View view) {
        Holder holder = new Holder();
        holder.textView = view.findViewById(R.id.dropdown_list_item_text);
        return holder;
    }

    @Override
    public void bindView(IListItemHolder holder, ItemType data, boolean selected) {
        // Holders of any other class are left untouched.
        if (holder instanceof Holder) {
            TextView textView = ((Holder) holder).textView;
            // A null item shows as empty text rather than "null".
            textView.setText(data == null ? "" : data.toString());
            // A null typeface with a style asks for the default font in that style.
            textView.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        }
    }
}
