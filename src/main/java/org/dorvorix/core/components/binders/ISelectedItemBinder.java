package org.dorvorix.core.components.binders;

import android.content.Context;
import android.view.View;

import org.dorvorix.core.components.list.IListItemHolder;

/**
 * Fills the view of a dropdown that shows its selected item.
 */
public interface ISelectedItemBinder<ItemType, HolderType extends IListItemHolder> {

    HolderType createHolder(View view);

    /**
     * @param hintText shown while no item is selected.
     */
    void bindView(HolderType holder, ItemType selectedItem, boolean isReadOnly, String hintText, boolean needToShowDropdownArrowIcon);

    void setErroredState(Context context, HolderType holder, boolean erroredState);
}
