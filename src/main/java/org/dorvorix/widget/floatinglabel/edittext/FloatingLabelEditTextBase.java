/*
 * Wraps an AppCompatEditText in a floating-label widget and passes its text changes to a separate
 * list of watchers, filters its input through an InputFilter list and a symbol filter, and reports
 * the start, progress and end of input to the form input listeners. Setup happens in
 * afterLayoutInflated, which attaches one inner watcher to the edit text. That watcher passes each
 * change on to the registered watchers and then calls onTextChanged, which floats or anchors the
 * label. Focus changes and the IME Next and Done actions call startInputInternal and
 * endInputInternal. These share the isInputInProgress and isInputChangingStarted flags with
 * onTextChanged, so listeners hear of progress at most once per input session.
 */
package org.dorvorix.widget.floatinglabel.edittext;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.dorvorix.core.ApplicationWrapper;
import org.dorvorix.core.R;
import org.dorvorix.core.form.IFormInputListener;
import org.dorvorix.core.utils.AndroidUtils;
import org.dorvorix.core.utils.text.InputAwareTextWatcher;
import org.dorvorix.core.utils.text.SymbolFilterTextWatcher;
import org.dorvorix.widget.floatinglabel.FloatingLabelWidgetBase;

public class FloatingLabelEditTextBase<T extends AppCompatEditText> extends FloatingLabelWidgetBase<CharSequence, T> {

    /**
     * Set on this view while setValue or a state restore changes the text, and the previous tag is
     * put back afterwards.
     */
    public static final String TAG_EDIT = "edit-from-code";
    private CharSequence altLabelText;
    /**
     * Created lazily by getInputFilters. The edit text's filter array is rebuilt from this list on
     * every add or remove, so filters set on the edit text some other way are replaced.
     */
    private List<InputFilter> inputFilters;
    /**
     * Created in afterLayoutInflated, so addTextChangedListener only works after that method has
     * run.
     */
    private List<TextWatcher> textChangedListeners;
    private InputFilter maxLengthFilter;
    /**
     * Stays 0 until setMaxLength runs.
     */
    private int maxLength;
    private boolean isInputInProgress;
    /**
     * Becomes true when the first text change of the current session notifies listeners. It is
     * reset when a new session starts and is passed to onInputEnded to say whether the text
     * changed.
     */
    private boolean isInputChangingStarted;
    /**
     * Kept so that setAllowedSymbols can remove the current symbol filter before it adds the new
     * one.
     */
    private TextWatcher allowedSymbolTextWatcher;

    /**
     * Cleared by setValue(value, false) so that a change made from code does not report input
     * progress. afterTextChanged sets it back to true after every change.
     */
    private boolean triggerInputListeners = true;
    /**
     * Turns focus gain and focus loss into the start and end of an input session, and does nothing
     * while the app reports a list-view layout.
     */
    private class InputStateListener implements View.OnFocusChangeListener {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if(!ApplicationWrapper.getApp().isInListViewLayout()) {
                if (hasFocus) {
                    startInputInternal();
                } else {
                    endInputInternal();
                }
            }
        }
    }

    private class EditTextWatcher implements TextWatcher {
        /**
         * Blocks re-entry: when a watcher edits the text inside afterTextChanged, the nested
         * callbacks are skipped while this flag is true.
         */
        private boolean isSelfChange;
        private CharSequence previousValue = "";

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (!isSelfChange) {
                // Records the text before the edit, and afterTextChanged compares against it. For
                // example, if a watcher removes a typed character so the text is "ab" again,
                // onTextChanged is not called.
                previousValue = getInputWidget().getText().toString();
                for (TextWatcher textWatcher : textChangedListeners) {
                    textWatcher.beforeTextChanged(s, start, count, after);
                }
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!isSelfChange) {
                for (TextWatcher textWatcher : textChangedListeners) {
                    textWatcher.onTextChanged(s, start, before, count);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!isSelfChange) {
                isSelfChange = true;
                for (TextWatcher textWatcher : textChangedListeners) {
                    textWatcher.afterTextChanged(getInputWidget().getText());
                }
                if (!getInputWidget().getText().toString().equals(previousValue)) {
                    FloatingLabelEditTextBase.this.onTextChanged(getInputWidget().getText().toString());
                }
                isSelfChange = false;
            }
            // Runs even for nested self changes, so a false value set by setValue lasts only until
            // the first afterTextChanged.
            triggerInputListeners = true;
        }
    }

    public FloatingLabelEditTextBase(Context context) {
        this(context, null, 0);
    }

    public FloatingLabelEditTextBase(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingLabelEditTextBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void afterLayoutInflated(Context context, AttributeSet attrs, int defStyleAttr) {
        super.afterLayoutInflated(context, attrs, defStyleAttr);

        // The inner watcher is attached to the edit text once here, and every other watcher goes
        // into textChangedListeners through addTextChangedListener.
        getInputWidget().addTextChangedListener(new EditTextWatcher());

        textChangedListeners = new ArrayList<>();

        // Defaults used when no attributes are given: plain text input, the Next IME action, no
        // length limit, and the allowed_symbols resource.
        int inputType = InputType.TYPE_CLASS_TEXT;
        int imeOptions = EditorInfo.IME_ACTION_NEXT;
        int maxLength = 0;
        CharSequence allowedSymbols = null;

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FloatingLabelEditText, defStyleAttr, 0);
            inputType = typedArray.getInt(R.styleable.FloatingLabelEditText_android_inputType, inputType);
            imeOptions = typedArray.getInt(R.styleable.FloatingLabelEditText_android_imeOptions, imeOptions);
            maxLength = typedArray.getInt(R.styleable.FloatingLabelEditText_android_maxLength, maxLength);
            allowedSymbols = typedArray.getText(R.styleable.FloatingLabelEditText_flw_allowed_symbols);
            typedArray.recycle();
        }

        if(allowedSymbols == null){
            allowedSymbols = getContext().getResources().getString(R.string.allowed_symbols);
        }

        allowedSymbolTextWatcher = new SymbolFilterTextWatcher(String.valueOf(allowedSymbols));
        // The symbol filter is registered first, so it runs before any watcher added later.
        addTextChangedListener(allowedSymbolTextWatcher);

        getInputWidget().setInputType(inputType);
        getInputWidget().setImeOptions(imeOptions);

        // A maxLength of 0 or less installs no LengthFilter.
        if(maxLength > 0) {
            setMaxLength(maxLength);
        }

        addOnFocusChangeListener(new InputStateListener());

        // On Next or Done, ends the session and asks each form listener to move on. It returns
        // true if any listener handled the request, so the default IME action runs only when none
        // did.
        addOnEditorActionListener((v, actionId, event) -> {
            boolean result = false;
            if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE) {
                endInputInternal();
                for (IFormInputListener formInputListener : getInputListeners()) {
                    // The |= operator still calls every listener after one has returned true.
                    result |= formInputListener.onNextInputRequested(FloatingLabelEditTextBase.this);
                }
            }
            return result;
        });
    }

    /**
     * Set symbols allowed to type
     * @param symbols allowed symbols. If empty "allowed_symbols" value is used
     */
    public void setAllowedSymbols(CharSequence symbols) {
        // Removing the old filter first keeps only one symbol filter active.
        if (allowedSymbolTextWatcher != null) {
            removeTextChangedListener(allowedSymbolTextWatcher);
        }

        if (TextUtils.isEmpty(symbols)) {
            symbols = getContext().getResources().getString(R.string.allowed_symbols);
        }

        allowedSymbolTextWatcher = new SymbolFilterTextWatcher(String.valueOf(symbols));
        addTextChangedListener(allowedSymbolTextWatcher);
    }

    @Override
    public void setWidgetErroredState(boolean isErrored) {
        if (isErrored) {
            // Clear value for numeric password inputs in errored state
            if (getInputWidget().getInputType() == (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD)) {
                setValue("");
            }
        }
        super.setWidgetErroredState(isErrored);
    }

    @Override
    public CharSequence getValue() {
        return getInputWidget().getText();
    }

    public void setValue(CharSequence value, boolean triggerInputListeners) {
        Object tag = getTag();
        setTag(TAG_EDIT);

        // When the text is unchanged, setText is skipped, so no watcher runs and
        // triggerInputListeners keeps its value. The label state and layout are still updated.
        if (!TextUtils.equals(getValue(), value)) {
            this.triggerInputListeners = triggerInputListeners;
            getInputWidget().setText(value);
        }
        // The label is anchored when the value is null or empty.
        setLabelAnchored(TextUtils.isEmpty(value));
        requestLayout();

        setTag(tag);
    }
    @Override
    public void setValue(CharSequence value) {
        setValue(value, true);
    }

    @Override
    protected int getDefaultLayoutId() {
        return R.layout.flw_widget_floating_label_edittext;
    }

    /**
     * Replaces the previous LengthFilter instead of adding another. For example, setMaxLength(10)
     * followed by setMaxLength(5) leaves only the limit of 5.
     */
    public void setMaxLength(int maxLength){
        if(maxLengthFilter != null) {
            removeInputFilters(maxLengthFilter);
        }

        maxLengthFilter = new InputFilter.LengthFilter(maxLength);
        addInputFilters(maxLengthFilter);
        this.maxLength = maxLength;
    }

    /**
     * 0 while no length limit is set.
     */
    public int getMaxLength() {
        return maxLength;
    }

    @Override
    protected void restoreInputWidgetState(Parcelable parcelable) {
        Object tag = getTag();
        // Restoring the state sets the text, so the view is tagged the same way setValue tags it.
        setTag(TAG_EDIT);
        getInputWidget().onRestoreInstanceState(parcelable);
        setTag(tag);
    }

    @Override
    protected Parcelable saveInputWidgetInstanceState() {
        return getInputWidget().onSaveInstanceState();
    }

    public void setInputType(int inputType) {
        getInputWidget().setInputType(inputType);
    }

    public int getInputType() {
        return getInputWidget().getInputType();
    }

    public void addTextChangedListener(TextWatcher textWatcher) {
        textChangedListeners.add(textWatcher);
        // Watchers of this kind are given the edit text so they can act on it directly.
        if (textWatcher instanceof InputAwareTextWatcher) {
            ((InputAwareTextWatcher) textWatcher).setEditText(getInputWidget());
        }
    }

    public void removeTextChangedListener(TextWatcher textWatcher) {
        textChangedListeners.remove(textWatcher);
    }

    protected List<InputFilter> getInputFilters() {
        if(inputFilters == null) {
            inputFilters = new ArrayList<>();
        }
        return inputFilters;
    }

    public void addInputFilters(InputFilter... filters){
        Collections.addAll(getInputFilters(), filters);
        // Sets the whole filter array from the list, in the order the filters were added.
        getInputWidget().setFilters(getInputFilters().toArray(new InputFilter[getInputFilters().size()]));
    }

    public void removeInputFilters(InputFilter... filters){
        for(InputFilter f : filters){
            getInputFilters().remove(f);
        }
        getInputWidget().setFilters(getInputFilters().toArray(new InputFilter[getInputFilters().size()]));
    }

    /**
     * The text the label shows while it floats over a filled input; null keeps the label text.
     */
    public void setAltLabelText(CharSequence altLabelText) {
        this.altLabelText = altLabelText;
        // Shows the alt text only while the label is visible, and the base label text otherwise.
        getLabelView().setText(altLabelText != null && getLabelView().getVisibility() == VISIBLE ? altLabelText : getLabelText());
    }

    @Override
    protected void floatLabel() {
        super.floatLabel();
        if (altLabelText != null) {
            getLabelView().setText(altLabelText);
        }
    }

    @Override
    protected void anchorLabel() {
        super.anchorLabel();
        // Always puts back the base label text, which undoes any alt text set by floatLabel.
        getLabelView().setText(getLabelText());
    }

    /**
     * Called only when the final text differs from the text before the edit. Empty text anchors
     * the label. Progress is reported only during a session, only for its first change, and not
     * after setValue(value, false).
     */
    protected void onTextChanged(String text) {
        if (text.length() == 0) {
            anchorLabel();
        } else {
            floatLabel();
        }
        if (isInputInProgress && !isInputChangingStarted && triggerInputListeners) {
            isInputChangingStarted = true;
            getInputListeners().notifyInputInProgress();
        }
    }

    public void setInputWidgetTransformationMethod(TransformationMethod transformationMethod) {
        getInputWidget().setTransformationMethod(transformationMethod);
    }

    @Override
    public void startInput() {
        // When read-only, the field gets no focus and no keyboard, and the click goes to the
        // global click listener if one is set.
        if (!isReadOnly()) {
            getInputWidget().requestFocus();
            // Places the cursor after the last character.
            getInputWidget().setSelection(getValue().length());
            AndroidUtils.setKeyboardVisible(getContext(), getInputWidget(), true);
        } else if (getGlobalOnClickListener() != null){
            getGlobalOnClickListener().onClick(getInputWidget());
        }
    }

    @Override
    public void endInput(boolean closeKeyboard) {
        // Clears the flag directly, so onInputEnded is not sent here as it is in endInputInternal.
        // A later focus loss then finds no session to end.
        isInputInProgress = false;
        AndroidUtils.setKeyboardVisible(getContext(), getInputWidget(), false);
        if (closeKeyboard) {
            // When closeKeyboard is true, every listener is also asked to move to the next input.
            for (IFormInputListener<CharSequence> formInputListener : getInputListeners()) {
                formInputListener.onNextInputRequested(this);
            }
        }
    }

    protected void endInputInternal() {
        // Guards against a second end: the focus loss and the IME action can both reach this
        // method for one session.
        if (isInputInProgress) {
            for (IFormInputListener<CharSequence> formInputListener : getInputListeners()) {
                formInputListener.onInputEnded(this, isInputChangingStarted);
            }
            isInputInProgress = false;
        }
    }

    protected void startInputInternal() {
        // Guards against a repeated focus gain restarting the session and resetting
        // isInputChangingStarted.
        if (!isInputInProgress) {
            isInputChangingStarted = false;
            for (IFormInputListener<CharSequence> formInputListener : getInputListeners()) {
                formInputListener.onInputStarted(this);
            }
            isInputInProgress = true;
        }
    }

    @Override
    public void setSaveEnabled(boolean enabled) {
        // Applies the setting to the inner edit text as well as to this view.
        getInputWidget().setSaveEnabled(enabled);
        super.setSaveEnabled(enabled);
    }

    @Override
    public boolean isDialogType() {
        return false;
    }
}
