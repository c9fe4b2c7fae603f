package org.dorvorix.core.components.dropdown;

/**
 * Decides which items a {@link org.dorvorix.core.components.list.DefaultListFilter} keeps for the
 * typed text.
 */
public abstract class DefaultFilterListStrategyBase<ItemType> {

    public abstract boolean match(ItemType item, CharSequence constraint);
}
