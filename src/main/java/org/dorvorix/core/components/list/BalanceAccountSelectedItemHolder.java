package org.dorvorix.core.components.list;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.dorvorix.core.views.account.AccountTextView;

/**
 * View references of the selected account of a balance account dropdown. The binder fills them
 * from the selected item layout.
 */
public class BalanceAccountSelectedItemHolder implements IListItemHolder {

    public View itemView;
    public AccountTextView accountView;
    public Drawable arrowIcon;
    public TextView balanceTextView;
    public LinearLayout dipItemRoot;
    public LinearLayout otherItemRoot;
    public TextView itemOtherTextView;
    public TextView itemOtherPanView;
    public ImageView itemOtherCardIconView;
}
