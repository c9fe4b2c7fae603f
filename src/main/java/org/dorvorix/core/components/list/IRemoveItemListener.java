/*
 * Receives an item that a list asks to have removed.
 */
package org.dorvorix.core.components.list;

public interface IRemoveItemListener<ItemType> {

    void onRemoveItem(ItemType item);
}
