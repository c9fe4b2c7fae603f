/*
 * Static helpers for Android views and contexts. They show or hide the soft keyboard, block
 * touches on views, and swap a background without losing padding. They also run code once after a
 * layout, measure text, detect NFC hardware, build a context with a different locale, and resolve
 * theme colors. The class holds no state of its own, and the helpers do not depend on each other
 * except one: resolveThemeColor passes the id from resolveThemeColorRes to ContextCompat.getColor.
 * The keyboard helper reaches the foreground activity through ApplicationWrapper at the moment the
 * posted task runs, not when it is scheduled.
 */
package org.dorvorix.core.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.graphics.Rect;
import android.nfc.NfcAdapter;
import android.nfc.NfcManager;
import android.os.Build;
import android.os.Handler;
import android.os.LocaleList;
import android.os.Looper;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import java.util.Locale;

import org.dorvorix.core.ApplicationWrapper;
import org.dorvorix.core.activity.base.DorvoRixBaseActivity;

public class AndroidUtils {

    /**
     * Posts the keyboard change 50 ms later on the main thread, so it can be called from any
     * thread. A null view makes it a no-op. Hiding also clears the view's focus and hands focus to
     * the root view of the current DorvoRixBaseActivity, when there is one.
     */
    public static void setKeyboardVisible(final Context context, final View view, final boolean visible) {
        if (view == null) return;

        final Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> {
            // The context is captured by the posted lambda, so it stays referenced until the
            // delayed task runs.
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

            if (visible) {
                imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            } else {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                view.clearFocus();

                // If the current activity is not a DorvoRixBaseActivity, or it has no root view,
                // focus is simply cleared and nothing else takes it.
                Activity currentActivity = ApplicationWrapper.getApp().getCurrentActivity();
                if (currentActivity instanceof DorvoRixBaseActivity) {
                    DorvoRixBaseActivity baseActivity = (DorvoRixBaseActivity) currentActivity;
                    if (baseActivity.getRootView() != null) {
                        baseActivity.getRootView().requestFocus();
                    }
                }
            }
        }, 50);
    }

    /**
     * While read-only, the touch listener consumes only ACTION_UP, so down and move events still
     * reach the view but the release that would complete a click is swallowed. The long-click
     * listener consumes long presses. Passing false sets both listeners to null, which also
     * removes any listeners installed elsewhere.
     */
    public static void setViewReadOnly(boolean readOnly, View view) {
        View.OnTouchListener onTouchListener = (v, event) -> event.getAction() == MotionEvent.ACTION_UP;
        View.OnLongClickListener onLongClickListener = v -> true;

        view.setOnTouchListener(readOnly ? onTouchListener : null);
        view.setOnLongClickListener(readOnly ? onLongClickListener : null);
    }

    /**
     * Unlike setViewReadOnly, both listeners are always installed, and readOnly is captured at
     * call time, so the method must be called again to switch modes. Every ACTION_UP is consumed,
     * which stops the view's own click. When not read-only, onClickListener gets the view itself
     * if it is a ViewGroup, otherwise its parent. Other events return false so the view still
     * handles them.
     */
    public static void setViewClickableReadOnly(boolean readOnly, View view, View.OnClickListener onClickListener) {
        View.OnTouchListener onTouchListener = (v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (!readOnly) {
                    View onClickView = view instanceof ViewGroup ? view : (View) view.getParent();
                    onClickListener.onClick((ViewGroup) onClickView);
                }
                return true;
            }
            return false;
        };

        View.OnLongClickListener onLongClickListener = v -> true;

        view.setOnTouchListener(onTouchListener);
        view.setOnLongClickListener(onLongClickListener);
    }

    /**
     * Is handy method to change background resource because of conflict between usage of android:background and custom padding.
     *
     * @param view  view which you want to change
     * @param resId new background resource
     */
    public static void updateBackgroundResource(View view, @DrawableRes int resId) {
        // setBackgroundResource can replace the view's padding with the new drawable's own
        // padding, so the four values are read first and put back afterwards.
        int paddingBottom = view.getPaddingBottom();
        int paddingTop = view.getPaddingTop();
        int paddingRight = view.getPaddingRight();
        int paddingLeft = view.getPaddingLeft();

        view.setBackgroundResource(resId);
        view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    /**
     * The runnable runs on the first global layout after registration, and then the listener
     * removes itself, so it fires once. The observer is fetched again from the view when removing,
     * rather than reusing the first reference, because a view's ViewTreeObserver can be replaced
     * when it is attached to a window.
     */
    public static void addOnAfterLayoutAction(final View view, final Runnable runnable) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                runnable.run();
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * Measures the tight pixel bounds of the drawn glyphs with the view's own Paint, which can
     * differ from the advance width given by measureText. Returns 0 for a null view or empty text.
     */
    public static int getTextViewContentWidth(TextView view) {
        int requiredWidth = 0;
        if (view != null && !TextUtils.isEmpty(view.getText())) {
            Rect bounds = new Rect();
            Paint textPaint = view.getPaint();
            String text = view.getText().toString();
            textPaint.getTextBounds(text, 0, text.length(), bounds);
            requiredWidth = bounds.width();
        }
        return requiredWidth;
    }

    /**
     * True only when the NFC system service exists and yields a default adapter. This reports that
     * the hardware is present, not whether NFC is currently switched on.
     */
    public static boolean isNfcHardwareAvailable(Context context) {
        boolean available = false;
        NfcManager manager = (NfcManager) context.getSystemService(Context.NFC_SERVICE);
        NfcAdapter adapter = manager != null ? manager.getDefaultAdapter() : null;
        if (adapter != null) {
            available = true;
        }
        return available;
    }


    /**
     * There is separate way to set language based on API version.
     */
    public static ContextWrapper wrap(Context context, Locale locale) {
        Configuration config = context.getResources().getConfiguration();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            config.setLocale(locale);
            LocaleList localeList = new LocaleList(locale);
            LocaleList.setDefault(localeList);
            config.setLocales(localeList);
            context = context.createConfigurationContext(config);
        } else {
            config.setLocale(locale);
            context = context.createConfigurationContext(config);
        }

        return new ContextWrapper(context);
    }


    /**
     * Resolve color from theme attribute.
     */
    @ColorRes
    @Deprecated
    public static int resolveThemeColorRes(Context context, int resourceID) {
        TypedValue ta = new TypedValue();
        context.getTheme().resolveAttribute(resourceID, ta, false);
        return ta.data;
    }

    /**
     * Resolve color from theme attribute.
     */
    @ColorInt
    public static int resolveThemeColor(Context context, int resourceID) {
        // The attribute is expected to reference a color resource, since the id from
        // resolveThemeColorRes is looked up as a color resource here.
        return ContextCompat.getColor(context, resolveThemeColorRes(context, resourceID));
    }

    /**
     * Accepts an edit only if every inserted character is a digit. Returning "" drops the whole
     * insertion, so pasting "12a" inserts nothing, while returning null keeps the change as typed.
     * Deletions pass, because start equals end and the loop does not run. Character.isDigit also
     * accepts non-ASCII digits.
     */
    public static class DigitInputFilter implements InputFilter {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            for (int i = start; i < end; i++) {
                if (!Character.isDigit(source.charAt(i))) {
                    return "";
                }
            }
            return null;
        }
    }
}
