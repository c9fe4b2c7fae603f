/*
 * Holds the name, nickname and remove-button views of one payee row, filled by
 * PayeeListItemBinder.
 */
package org.dorvorix.core.components.dropdown.payee;

import android.view.View;
import android.widget.TextView;

import org.dorvorix.core.components.list.IListItemHolder;

public class FilterListItemHolder implements IListItemHolder {

    public TextView itemNameView;
    public TextView itemNicknameView;
    public View itemRemoveView;
}
