/*
 * Adds filtering and search to the dropdown popup by handing them to its items view, which it
 * casts to FilterItemsListView. Each setter here relies on that cast, so the superclass must build
 * a FilterItemsListView as its items view.
 */
package org.dorvorix.core.components.dropdown;

import android.content.Context;
import android.util.AttributeSet;

import org.dorvorix.core.components.list.FilterItemsListView;
import org.dorvorix.core.components.list.IListItemBinder;

public class FilterDropdownPopup<ItemType> extends DropdownBasePopup<ItemType> {

    public FilterDropdownPopup(Context context, AttributeSet attrs, int defStyleAttr
            , int dialogLayoutId, IListItemBinder itemBinder, int selectedItemLayoutId) {
        // Passes selectedItemLayoutId before dialogLayoutId, the reverse of this constructor's own
        // parameter order.
        super(context, attrs, defStyleAttr, selectedItemLayoutId, dialogLayoutId, itemBinder);
    }

    public void setFilter(PublishedResultsCallbackFilter<ItemType> filter) {
        getItemsView().setFilter(filter);
    }

    @Override
    public FilterItemsListView<ItemType> getItemsView() {
        // Throws ClassCastException if the superclass's items view is not a FilterItemsListView.
        return (FilterItemsListView<ItemType>)super.getItemsView();
    }

    public void setSearchValue(CharSequence val) {
        getItemsView().setSearchValue(val);
    }

    public void setNextClickedCallback(FilterItemsListView.INextClickedCallback nextClickedCallback) {
        getItemsView().setNextClickedCallback(nextClickedCallback);
    }
}
