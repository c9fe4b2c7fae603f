/*
 * Extension helpers that attach behaviour to Android views. A pager can re-show a view that hides
 * on scroll, and an image view can fall back to a drawable. A floating-label field gets one of
 * three text listeners: after a changed form input ends, after every text change, or after changes
 * made while its tag lacks the code-edit marker.
 */
package org.dorvorix.core.clean.base.extension.view

import android.text.Editable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior
import org.dorvorix.base.extension.not
import org.dorvorix.core.api.utils.ImageLoader
import org.dorvorix.core.clean.base.extension.showBottomNavigation
import org.dorvorix.core.form.DefaultFormInputListener
import org.dorvorix.core.form.IFormInput
import org.dorvorix.core.utils.text.TextWatcherAdapter
import org.dorvorix.widget.floatinglabel.edittext.FloatingLabelEditText

/**
 * The view must sit directly in a CoordinatorLayout, or the cast throws on the first scroll state
 * change; any other behavior type is ignored.
 */
fun ViewPager2.synchronizeScrolling(view: View) {
    registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrollStateChanged(state: Int) {
            (view.layoutParams as CoordinatorLayout.LayoutParams).behavior?.let {
                (it as? HideBottomViewOnScrollBehavior<View>)?.showBottomNavigation(view)
            }
        }
    })
}

fun ImageView.loadImage(url: String?) {
    ImageLoader.getInstance().loadImage(url, this)
}

fun ImageView.loadImage(url: String?, @DrawableRes defaultImage: Int) {
    // Both null and "" take the fallback drawable, so the loader only ever gets non-empty URLs.
    if (url.isNullOrEmpty()) setImageResource(defaultImage) else loadImage(url)
}

infix fun FloatingLabelEditText.onFormInput(listener: (CharSequence?) -> Unit) = addInputListener(
    object : DefaultFormInputListener<CharSequence>() {
        override fun onInputEnded(input: IFormInput<CharSequence>?, isChanged: Boolean) {
            // Inputs that end without a change are dropped, and a null input passes null to the
            // listener.
            if (isChanged) listener(input?.value)
        }
    }
)

infix fun FloatingLabelEditText.onInput(listener: (Editable) -> Unit) = addTextChangedListener(
    object : TextWatcherAdapter() {
        override fun afterTextChanged(input: Editable) {
            listener(input)
        }
    }
)

/**
 * Intercepts only user input as opposed to onInput which will also intercept changes made from code
 */
infix fun FloatingLabelEditText.onUserInput(listener: (Editable) -> Unit) = addTextChangedListener(
    object : TextWatcherAdapter() {
        override fun afterTextChanged(input: Editable) {
            // Code that sets text must put the marker in the tag first, or its change reaches the
            // listener like user typing.
            if (not(tag?.toString().orEmpty().contains("edit-from-code"))) listener(input)
        }
    }
)
