/*
 * Builds a popup from a shared layout holding a caption, a content root and two buttons.
 * Subclasses inflate their content into the content root after the base constructor has run. Show
 * and hide go through PopupManager, which runs the fades below. A listener set with
 * setPopupAnimationListener hears the start and end of each fade. A click that reaches the root
 * frame hides the popup unless it is modal.
 */
package org.dorvorix.core.views.popup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.dorvorix.core.R;

/**
 * A popup laid over the content of an activity: a caption, a content root that subclasses inflate
 * their views into, and up to two buttons. It is shown and hidden through {@link PopupManager}.
 * A non-modal popup is hidden by a tap outside its window.
 */
public class Popup extends FrameLayout {

    /**
     * The "before" callbacks run when a fade starts. The "after" callbacks run from the animator's
     * end callback.
     */
    public interface PopupAnimationListener {
        void onBeforeShowPopup();

        void onAfterShowPopup();

        void onBeforeHidePopup();

        void onAfterHidePopup();
    }

    private TextView captionView;
    private ViewGroup contentRootView;
    private View buttonsContainer;
    private Button button1;
    private Button button2;
    /**
     * False by default, so a new popup closes on a tap outside its window.
     */
    private boolean modal;
    private PopupAnimationListener popupAnimationListener;

    public Popup(Context context) {
        this(context, null, 0);
    }

    public Popup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Popup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.popup, this, true);
        captionView = findViewById(R.id.popup_caption);
        contentRootView = findViewById(R.id.popup_content);
        buttonsContainer = findViewById(R.id.popup_buttons);
        button1 = findViewById(R.id.popup_button1);
        button2 = findViewById(R.id.popup_button2);
        // Popups of one class count as the same popup for PopupManager.
        setId(getClass().getName().hashCode());
        // Makes the root consume touches, so taps around the window do not fall through to views
        // under the popup.
        setClickable(true);
        setOnClickListener(v -> {
            if (!modal) {
                hide();
            }
        });
        // Makes the window consume its own taps. Without this, a tap inside the window but off any
        // control would pass to the root and hide a non-modal popup.
        findViewById(R.id.popup_window).setClickable(true);
        // Starts with button1 only. button2 stays hidden until setVariant(DOUBLE_BUTTON) is
        // called.
        setVariant(PopupVariant.SINGLE_BUTTON);
    }

    public ViewGroup getContentRootView() {
        return contentRootView;
    }

    public void setCaption(int captionResourceId) {
        setCaption(getContext().getString(captionResourceId));
    }

    public void setCaption(String caption) {
        captionView.setText(caption);
    }

    public void setVariant(PopupVariant variant) {
        // NO_BUTTON hides the whole button row. SINGLE_BUTTON gives container VISIBLE, button1
        // VISIBLE and button2 GONE. DOUBLE_BUTTON shows both buttons.
        buttonsContainer.setVisibility(variant == PopupVariant.NO_BUTTON ? View.GONE : View.VISIBLE);
        button1.setVisibility(variant == PopupVariant.NO_BUTTON ? View.GONE : View.VISIBLE);
        button2.setVisibility(variant == PopupVariant.DOUBLE_BUTTON ? View.VISIBLE : View.GONE);
    }

    public Button getButton1() {
        return button1;
    }

    public Button getButton2() {
        return button2;
    }

    public void setButton1Caption(int captionResourceId) {
        button1.setText(captionResourceId);
    }

    public void setButton1Caption(String caption) {
        button1.setText(caption);
    }

    public void setButton2Caption(int captionResourceId) {
        button2.setText(captionResourceId);
    }

    public void setButton2Caption(String caption) {
        button2.setText(caption);
    }

    public boolean isModal() {
        return modal;
    }

    public void setModal(boolean modal) {
        // modal is read each time the root is clicked, so a change applies from the next outside
        // tap.
        this.modal = modal;
    }

    public void setPopupAnimationListener(PopupAnimationListener popupAnimationListener) {
        this.popupAnimationListener = popupAnimationListener;
    }

    public void show() {
        PopupManager.show(this);
    }

    public void show(Activity activity) {
        PopupManager.show(activity, this);
    }

    public void show(Fragment fragment) {
        PopupManager.show(fragment, this);
    }

    public void hide() {
        PopupManager.hide(this);
    }

    public void dismiss() {
        // Same as hide, with no separate dismiss path.
        hide();
    }

    /**
     * Called by PopupManager once the popup is added to its parent.
     */
    public void animateShow(Activity activity) {
        if (popupAnimationListener != null) {
            popupAnimationListener.onBeforeShowPopup();
        }
        // Alpha is reset to 0 so the fade always starts from fully transparent, even if an earlier
        // fade left it part way.
        setAlpha(0f);
        // The fade lasts the platform's short animation time. The listener set here replaces any
        // listener set by an earlier fade on this view's animator.
        animate().alpha(1f)
                .setDuration(activity.getResources().getInteger(android.R.integer.config_shortAnimTime))
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (popupAnimationListener != null) {
                            popupAnimationListener.onAfterShowPopup();
                        }
                    }
                });
    }

    /**
     * Called by PopupManager; the popup leaves its parent when the animation ends.
     */
    public void animateHide(Activity activity) {
        if (popupAnimationListener != null) {
            popupAnimationListener.onBeforeHidePopup();
        }
        // Alpha is not reset here, so the fade out starts from the current value.
        animate().alpha(0f)
                .setDuration(activity.getResources().getInteger(android.R.integer.config_shortAnimTime))
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // If the popup has no ViewGroup parent when the fade ends, removal is
                        // skipped and only the listener runs.
                        if (getParent() instanceof ViewGroup) {
                            ((ViewGroup) getParent()).removeView(Popup.this);
                        }
                        // Runs after removal, so at this point the popup is already out of the
                        // view tree.
                        if (popupAnimationListener != null) {
                            popupAnimationListener.onAfterHidePopup();
                        }
                    }
                });
    }
}
