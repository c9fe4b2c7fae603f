/*
 * Sets up a dropdown's popup: it inflates a dialog layout into the popup, finds the view with the
 * id dropdown_items and wires one ItemsListAdapter and one item click handler to it. A tap on an
 * item passes it to the dropdown callback, if one is set, and then hides the popup. setItems sends
 * new items to the filtering list view when the layout has one, and to the adapter otherwise. Both
 * callbacks are read at tap time, so they can be set after construction.
 */
package org.dorvorix.core.components.dropdown;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import org.dorvorix.core.R;
import org.dorvorix.core.components.list.FilterItemsListView;
import org.dorvorix.core.components.list.IListItemBinder;
import org.dorvorix.core.components.list.IListItemHolder;
import org.dorvorix.core.components.list.ItemsListAdapter;
import org.dorvorix.core.views.popup.Popup;
import org.dorvorix.core.views.popup.PopupVariant;

/**
 * The popup of a dropdown: a list of items; a tap on one reports it to the dropdown callback and
 * closes the popup. Its dialog layout holds the items view with the id dropdown_items, a ListView
 * or a FilterItemsListView. A tap outside goes to the non-modal outside click listener.
 */
public class DropdownBasePopup<ItemType> extends Popup {

    public interface IDropdownCallback<ItemType> {
        void onItemClicked(ItemType item);
    }

    /**
     * Built once from the item layout and binder and shared by both kinds of items view.
     */
    private final ItemsListAdapter<ItemType> adapter;
    private final View itemsView;
    private IDropdownCallback<ItemType> dropdownCallback;
    private OnClickListener nonModalOutsideClick;

    /**
     * Uses the default dropdown dialog layout.
     */
    public DropdownBasePopup(Context context, AttributeSet attrs, int defStyleAttr,
                             int listItemLayoutId, IListItemBinder itemBinder) {
        this(context, attrs, defStyleAttr, listItemLayoutId, R.layout.dropdown_popup, itemBinder);
    }

    @SuppressWarnings("unchecked")
    public DropdownBasePopup(Context context, AttributeSet attrs, int defStyleAttr,
                             int listItemLayoutId, int dialogLayoutId, IListItemBinder itemBinder) {
        super(context, attrs, defStyleAttr);
        setVariant(PopupVariant.NO_BUTTON);
        // Attaches the layout to the content root, so the lookup below finds views inside it.
        LayoutInflater.from(context).inflate(dialogLayoutId, getContentRootView(), true);
        itemsView = getContentRootView().findViewById(R.id.dropdown_items);
        // Unchecked cast: the binder is taken to handle this popup's item type, and nothing here
        // checks it.
        adapter = new ItemsListAdapter<>(listItemLayoutId, (IListItemBinder<ItemType, IListItemHolder>) itemBinder);
        AdapterView.OnItemClickListener itemClickListener = (parent, view, position, id) -> {
            if (dropdownCallback != null) {
                // The item is read by position from the clicked adapter view, not from a stored
                // list.
                dropdownCallback.onItemClicked((ItemType) parent.getItemAtPosition(position));
            }
            // Runs with or without a callback, so an item tap always closes the popup.
            hide();
        };
        // An items view of neither type gets no adapter and no item click listener.
        if (itemsView instanceof FilterItemsListView) {
            ((FilterItemsListView<ItemType>) itemsView).setAdapter(adapter);
            ((FilterItemsListView<ItemType>) itemsView).setOnItemClickListener(itemClickListener);
        } else if (itemsView instanceof ListView) {
            ((ListView) itemsView).setAdapter(adapter);
            ((ListView) itemsView).setOnItemClickListener(itemClickListener);
        }
        // A tap on the dimmed area outside the window; the popup's own outside handling stays off.
        setModal(true);
        // Outside taps reach the listener only when one is set; otherwise nothing happens.
        setOnClickListener(v -> {
            if (nonModalOutsideClick != null) {
                nonModalOutsideClick.onClick(v);
            }
        });
    }

    public View getItemsView() {
        return itemsView;
    }

    /**
     * Keeps the caption's current typeface and changes only its style, such as bold or italic.
     */
    public void setCaptionTypeface(int style) {
        TextView captionView = findViewById(R.id.popup_caption);
        captionView.setTypeface(captionView.getTypeface(), style);
    }

    public void setDropdownCallback(IDropdownCallback<ItemType> dropdownCallback) {
        this.dropdownCallback = dropdownCallback;
    }

    @SuppressWarnings("unchecked")
    public void setItems(List<ItemType> items) {
        // The filtering view is handed the items itself; the adapter is fed directly only when
        // there is no such view.
        if (itemsView instanceof FilterItemsListView) {
            ((FilterItemsListView<ItemType>) itemsView).setItems(items);
        } else {
            adapter.setItems(items);
        }
    }

    public void setNonModalOutsideClick(OnClickListener nonModalOutsideClick) {
        this.nonModalOutsideClick = nonModalOutsideClick;
    }
}
