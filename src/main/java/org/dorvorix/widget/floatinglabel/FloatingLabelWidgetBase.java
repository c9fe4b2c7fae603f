/*
 * Builds a form field from a layout that holds a label and a text widget. The constructor inflates
 * the subclass's layout, finds both views by fixed ids, routes the widget's focus, editor-action
 * and click events to handlers kept here, and applies the label text from XML. The label state
 * lives in labelAnchored and labelText, and every label text change reapplies it, so subclasses
 * that call anchorLabel or floatLabel keep the hint and the label in step. Subclasses save and
 * restore the inner widget's state, which this class keeps in its own Bundle.
 */
package org.dorvorix.widget.floatinglabel;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import org.dorvorix.core.R;
import org.dorvorix.core.form.FormInputListenerCollection;
import org.dorvorix.core.form.IFormInput;
import org.dorvorix.core.form.IFormInputListener;

/**
 * A label over an input widget. The label is anchored in the input (shown as its hint) while the
 * value is empty and floats above it otherwise.
 *
 * @param <ValueT>       type of the value.
 * @param <InputWidgetT> type of the input widget, inflated from {@link #getDefaultLayoutId()} with
 *                       the id flw_input_widget next to the label flw_floating_label.
 */
public abstract class FloatingLabelWidgetBase<ValueT, InputWidgetT extends TextView> extends LinearLayout implements IFormInput<ValueT> {

    /**
     * Bundle keys for the parent's own state and the inner widget's state, written in
     * onSaveInstanceState and read back in onRestoreInstanceState.
     */
    private static final String SAVED_SUPER_STATE = "superState";
    private static final String SAVED_INPUT_STATE = "inputWidgetState";

    private TextView labelView;
    private InputWidgetT inputWidget;
    private CharSequence labelText;
    /**
     * The colour the label returns to when an error clears. It starts as the layout's label
     * colours and is replaced by setLabelTextColor.
     */
    private ColorStateList labelTextColor;
    private boolean readOnly;
    /**
     * Starts true, so a new widget shows its label as the input's hint until a subclass floats it.
     */
    private boolean labelAnchored = true;
    /**
     * When set, a tap on the input goes here instead of starting input.
     */
    private OnClickListener globalOnClickListener;
    private final FormInputListenerCollection<ValueT> inputListeners = new FormInputListenerCollection<>(this);
    /**
     * The single listener of each kind set on the input in the constructor fans out to these
     * lists, because a View holds only one listener of each kind.
     */
    private final List<OnFocusChangeListener> focusChangeListeners = new ArrayList<>();
    private final List<TextView.OnEditorActionListener> editorActionListeners = new ArrayList<>();

    public FloatingLabelWidgetBase(Context context) {
        this(context, null, 0);
    }

    public FloatingLabelWidgetBase(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressWarnings("unchecked")
    public FloatingLabelWidgetBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        // Inflated with attachToRoot true, so the layout's views become children of this widget.
        // getDefaultLayoutId runs on the subclass before the subclass's own field initializers, so
        // it must not depend on them.
        LayoutInflater.from(context).inflate(getDefaultLayoutId(), this, true);
        labelView = findViewById(R.id.flw_floating_label);
        inputWidget = (InputWidgetT) findViewById(R.id.flw_input_widget);
        // Captured after inflation so that setWidgetErroredState(false) can restore the layout's
        // own colours.
        labelTextColor = labelView.getTextColors();

        inputWidget.setOnFocusChangeListener((v, hasFocus) -> {
            // Iterates over a copy, so a listener can add another listener during the callback
            // without a ConcurrentModificationException.
            for (OnFocusChangeListener listener : new ArrayList<>(focusChangeListeners)) {
                listener.onFocusChange(v, hasFocus);
            }
        });
        inputWidget.setOnEditorActionListener((v, actionId, event) -> {
            boolean result = false;
            for (TextView.OnEditorActionListener listener : new ArrayList<>(editorActionListeners)) {
                // Every listener runs because |= does not short-circuit; the result is true if any
                // listener handled the action.
                result |= listener.onEditorAction(v, actionId, event);
            }
            return result;
        });
        // globalOnClickListener is read at tap time, so a listener set after construction still
        // takes effect.
        inputWidget.setOnClickListener(v -> {
            // The global listener gets the widget, whose id tells the screen which field was tapped.
            if (globalOnClickListener != null) {
                globalOnClickListener.onClick(this);
            } else {
                startInput();
            }
        });

        // Stays null when there are no attributes; setLabelText still runs below and sets the hint
        // state.
        CharSequence label = null;
        if (attrs != null) {
            // Reads flw_labelText and honours the default style attribute; the TypedArray is
            // recycled right after, as the platform requires.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FloatingLabelWidgetBase, defStyleAttr, 0);
            label = typedArray.getText(R.styleable.FloatingLabelWidgetBase_flw_labelText);
            typedArray.recycle();
        }
        // Runs even with a null label, so the label's visibility and the hint are set from
        // labelAnchored before afterLayoutInflated.
        setLabelText(label);

        afterLayoutInflated(context, attrs, defStyleAttr);
    }

    /**
     * Runs at the end of the constructor, once the label and the input widget exist.
     */
    protected void afterLayoutInflated(Context context, AttributeSet attrs, int defStyleAttr) {
    }

    protected abstract int getDefaultLayoutId();

    /**
     * The result is stored under SAVED_INPUT_STATE; if it is null, restoreInputWidgetState is
     * skipped on restore.
     */
    protected abstract Parcelable saveInputWidgetInstanceState();

    protected abstract void restoreInputWidgetState(Parcelable parcelable);

    public InputWidgetT getInputWidget() {
        return inputWidget;
    }

    public TextView getLabelView() {
        return labelView;
    }

    public CharSequence getLabelText() {
        return labelText;
    }

    public void setLabelText(CharSequence labelText) {
        this.labelText = labelText;
        labelView.setText(labelText);
        // Reapplies the current anchoring, so an anchored label's hint shows the new text too.
        setLabelAnchored(labelAnchored);
    }

    public void setLabelText(int labelTextResourceId) {
        // Context.getText keeps any styled spans of the string resource.
        setLabelText(getContext().getText(labelTextResourceId));
    }

    public void setLabelTextColor(int color) {
        // This colour is also the one restored after an error; while the widget is errored, the
        // call replaces the error colour at once.
        labelTextColor = ColorStateList.valueOf(color);
        labelView.setTextColor(labelTextColor);
    }

    public CharSequence getText() {
        return inputWidget.getText();
    }

    public void setText(CharSequence text) {
        inputWidget.setText(text);
    }

    public void setInputWidgetTextStyle(int style) {
        // Derives from the current typeface, so the font family is kept and only the style
        // changes, e.g. to Typeface.BOLD.
        inputWidget.setTypeface(Typeface.create(inputWidget.getTypeface(), style));
    }

    public void setInputWidgetTextColor(int color) {
        inputWidget.setTextColor(color);
    }

    public void setLeftDrawable(Drawable drawable) {
        // Uses the relative start side, so the drawable sits on the right in right-to-left
        // layouts; the other compound drawables are cleared.
        inputWidget.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
    }

    /**
     * An anchored label is shown inside the empty input as its hint.
     */
    protected void setLabelAnchored(boolean anchored) {
        labelAnchored = anchored;
        // INVISIBLE rather than GONE keeps the label's space in the vertical layout, so the input
        // does not shift when the label floats.
        labelView.setVisibility(anchored ? INVISIBLE : VISIBLE);
        // The hint is cleared while the label floats, so the text does not appear both as hint and
        // as label.
        inputWidget.setHint(anchored ? labelText : null);
    }

    protected void anchorLabel() {
        setLabelAnchored(true);
    }

    protected void floatLabel() {
        setLabelAnchored(false);
    }

    public void addOnFocusChangeListener(OnFocusChangeListener listener) {
        focusChangeListeners.add(listener);
    }

    public void addOnEditorActionListener(TextView.OnEditorActionListener listener) {
        editorActionListeners.add(listener);
    }

    protected FormInputListenerCollection<ValueT> getInputListeners() {
        return inputListeners;
    }

    @Override
    public void addInputListener(IFormInputListener<ValueT> listener) {
        inputListeners.add(listener);
    }

    @Override
    public boolean isReadOnly() {
        return readOnly;
    }

    @Override
    public void setReadOnly(boolean readOnly) {
        // Only focus is blocked; taps still reach the input's click handler, which calls the
        // global listener or startInput.
        this.readOnly = readOnly;
        inputWidget.setFocusable(!readOnly);
        inputWidget.setFocusableInTouchMode(!readOnly);
    }

    /**
     * A greyed read-only widget is drawn half transparent.
     */
    public void setReadOnly(boolean readOnly, boolean greyedReadOnly) {
        setReadOnly(readOnly);
        // Example: setReadOnly(true, true) gives alpha 0.5, and setReadOnly(false, true) gives 1,
        // so the greying lifts together with read-only.
        setAlpha(readOnly && greyedReadOnly ? 0.5f : 1f);
    }

    public void setReadOnlyWithClickListener(boolean readOnly, OnClickListener clickListener) {
        setReadOnly(readOnly);
        // With focus blocked, taps on the input then go to clickListener instead of editing.
        setGlobalClickListener(clickListener);
    }

    @Override
    public void setGlobalClickListener(OnClickListener globalOnClickListener) {
        this.globalOnClickListener = globalOnClickListener;
    }

    public OnClickListener getGlobalOnClickListener() {
        return globalOnClickListener;
    }

    @Override
    public void setWidgetErroredState(boolean isErrored) {
        if (isErrored) {
            // Only the label changes colour; labelTextColor is left as it is, so the false branch
            // can restore it.
            labelView.setTextColor(ContextCompat.getColor(getContext(), R.color.flw_error));
        } else {
            labelView.setTextColor(labelTextColor);
        }
    }

    @Override
    public String getWidgetName() {
        // Returns an empty string rather than null when no label is set.
        return labelText == null ? "" : labelText.toString();
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        // super's state is stored alongside, so the widget's own saved state still round-trips.
        bundle.putParcelable(SAVED_SUPER_STATE, super.onSaveInstanceState());
        bundle.putParcelable(SAVED_INPUT_STATE, saveInputWidgetInstanceState());
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // State saved by onSaveInstanceState is a Bundle; anything else goes to super unchanged.
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            super.onRestoreInstanceState(bundle.getParcelable(SAVED_SUPER_STATE));
            Parcelable inputState = bundle.getParcelable(SAVED_INPUT_STATE);
            if (inputState != null) {
                restoreInputWidgetState(inputState);
            }
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    /**
     * The inner widget's state is saved by this widget, so equal inner ids in several widgets do
     * not overwrite each other.
     */
    @Override
    protected void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
        // dispatchFreezeSelfOnly saves only this view, under its own id, through
        // onSaveInstanceState, and skips the children.
        dispatchFreezeSelfOnly(container);
    }

    @Override
    protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
        // Mirrors the save: only this view is restored, and onRestoreInstanceState passes the
        // inner state on to the subclass.
        dispatchThawSelfOnly(container);
    }
}
