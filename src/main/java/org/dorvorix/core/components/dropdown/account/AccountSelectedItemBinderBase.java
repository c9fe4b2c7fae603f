package org.dorvorix.core.components.dropdown.account;

import org.dorvorix.core.components.binders.ISelectedItemBinder;
import org.dorvorix.core.components.list.IListItemHolder;
import org.dorvorix.core.model.Account;

/**
 * A selected-item binder for dropdown items that carry an account.
 */
public abstract class AccountSelectedItemBinderBase<ItemType> implements ISelectedItemBinder<ItemType, IListItemHolder> {

    public abstract Account extractAccount(ItemType item);
}
