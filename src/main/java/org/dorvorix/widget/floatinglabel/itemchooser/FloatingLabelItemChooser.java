package org.dorvorix.widget.floatinglabel.itemchooser;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.TextView;

import org.dorvorix.core.R;
import org.dorvorix.widget.floatinglabel.FloatingLabelWidgetBase;

/**
 * A floating-label field whose item is chosen elsewhere (a popup, a list): a tap asks the widget
 * listener to show the choice, and the chosen item is set back with {@link #setValue}.
 *
 * @param <ItemT> type of the item; the field shows its toString().
 */
public class FloatingLabelItemChooser<ItemT> extends FloatingLabelWidgetBase<ItemT, TextView> {

    public interface OnItemChooserEventListener<ItemT> {
        void onShowItemChooser(FloatingLabelItemChooser<ItemT> source);
    }

    private ItemT selectedItem;
    private OnItemChooserEventListener<ItemT> widgetListener;

    public FloatingLabelItemChooser(Context context) {
        super(context);
    }

    public FloatingLabelItemChooser(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatingLabelItemChooser(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getDefaultLayoutId() {
        return R.layout.flw_widget_floating_label_textview;
    }

    public void setWidgetListener(OnItemChooserEventListener<ItemT> widgetListener) {
        this.widgetListener = widgetListener;
    }

    public void setChooserArrowVisibility(boolean visible) {
        getInputWidget().setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, visible ? R.drawable.flw_ic_arrow_down : 0, 0);
    }

    @Override
    public ItemT getValue() {
        return selectedItem;
    }

    /**
     * Setting an item ends the input the tap started, as changed when the item differs.
     */
    @Override
    public void setValue(ItemT item) {
        boolean isChanged = item == null ? selectedItem != null : !item.equals(selectedItem);
        selectedItem = item;
        getInputWidget().setText(item == null ? null : item.toString());
        setLabelAnchored(item == null);
        setWidgetErroredState(false);
        getInputListeners().notifyInputEnded(isChanged);
    }

    @Override
    public void startInput() {
        if (isReadOnly()) {
            if (getGlobalOnClickListener() != null) {
                getGlobalOnClickListener().onClick(getInputWidget());
            }
            return;
        }
        getInputListeners().notifyInputStarted();
        if (widgetListener != null) {
            widgetListener.onShowItemChooser(this);
        }
    }

    @Override
    public void endInput(boolean isNextInputRequested) {
        if (isNextInputRequested) {
            getInputListeners().notifyNextInputRequested();
        }
    }

    @Override
    public boolean isDialogType() {
        return true;
    }

    @Override
    protected Parcelable saveInputWidgetInstanceState() {
        return getInputWidget().onSaveInstanceState();
    }

    @Override
    protected void restoreInputWidgetState(Parcelable parcelable) {
        getInputWidget().onRestoreInstanceState(parcelable);
    }
}
