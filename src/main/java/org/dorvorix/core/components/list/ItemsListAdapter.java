/*
 * A BaseAdapter over a plain list that uses item positions as ids. getView inflates the layout
 * only when no recycled row is given, and it lets the binder find the row's views once and stores
 * that holder in the row's tag. Recycled rows take their holder back from the tag, and every row
 * is then bound to the item at its position.
 */
package org.dorvorix.core.components.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of one layout filled by an {@link IListItemBinder}; the holder is kept in the row's tag.
 */
public class ItemsListAdapter<ItemType> extends BaseAdapter {

    private final int itemLayoutId;
    /**
     * Takes holders of the base type, so a binder has to accept any holder it produced itself.
     */
    private final IListItemBinder<ItemType, IListItemHolder> itemBinder;
    private List<ItemType> items = new ArrayList<>();

    public ItemsListAdapter(int itemLayoutId, IListItemBinder<ItemType, IListItemHolder> itemBinder) {
        this.itemLayoutId = itemLayoutId;
        this.itemBinder = itemBinder;
    }

    /**
     * A null list shows no rows.
     */
    public void setItems(List<ItemType> items) {
        // Keeps the given list itself, not a copy, then asks the list view to redraw.
        this.items = items == null ? new ArrayList<>() : items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ItemType getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // A row's id is just its position, so ids change when the list changes.
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        IListItemHolder holder;
        if (view == null) {
            // The parent supplies layout params only; the list view attaches the row itself.
            view = LayoutInflater.from(parent.getContext()).inflate(itemLayoutId, parent, false);
            holder = itemBinder.createHolder(view);
            view.setTag(holder);
        } else {
            // A recycled row always carries a tag: rows built by this adapter get one when
            // inflated.
            holder = (IListItemHolder) view.getTag();
        }
        itemBinder.bindView(holder, getItem(position), false);
        return view;
    }
}
