package org.dorvorix.core.components.list;

import android.view.View;

/**
 * Fills list rows of one layout with items.
 */
public interface IListItemBinder<ItemType, HolderType extends IListItemHolder> {

    HolderType createHolder(View view);

    void bindView(HolderType holder, ItemType data, boolean selected);
}
