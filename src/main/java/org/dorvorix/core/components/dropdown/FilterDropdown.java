package org.dorvorix.core.components.dropdown;

import android.content.Context;
import android.util.AttributeSet;

import java.util.List;

import org.dorvorix.core.R;

/**
 * A dropdown whose popup has a search field; the items are filtered by the filter
 * {@link #createFilter} makes for the current item list.
 */
public abstract class FilterDropdown<ItemType> extends DropdownBase<ItemType> {

    private int filterDropdownPopupLayoutId = R.layout.filter_dropdown_popup;

    public FilterDropdown(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected abstract PublishedResultsCallbackFilter<ItemType> createFilter(List<ItemType> items);

    public int getFilterDropdownPopupLayoutId() {
        return filterDropdownPopupLayoutId;
    }

    public void setFilterDropdownPopupLayoutId(int filterDropdownPopupLayoutId) {
        this.filterDropdownPopupLayoutId = filterDropdownPopupLayoutId;
    }

    @Override
    protected DropdownBasePopup<ItemType> createDropdownPopup() {
        return new FilterDropdownPopup<>(getContext(), null, 0, getFilterDropdownPopupLayoutId(), listItemBinder, listItemLayoutId);
    }

    @Override
    protected void initDropdownPopup() {
        super.initDropdownPopup();
        updateFilter();
    }

    /**
     * A new list gets a new filter, so the search runs over the items shown.
     */
    @Override
    public void setItemList(List<ItemType> items) {
        super.setItemList(items);
        updateFilter();
    }

    private void updateFilter() {
        if (getPopup() instanceof FilterDropdownPopup) {
            ((FilterDropdownPopup<ItemType>) getPopup()).setFilter(createFilter(getItemList()));
        }
    }
}
