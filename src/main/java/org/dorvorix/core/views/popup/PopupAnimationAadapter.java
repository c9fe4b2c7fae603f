/*
 * Being abstract, this class is extended with only the wanted fade callbacks filled in, and the
 * rest stay empty.
 */
package org.dorvorix.core.views.popup;

/**
 * Does nothing; override only the callbacks needed.
 */
public abstract class PopupAnimationAadapter implements Popup.PopupAnimationListener {

    @Override
    public void onBeforeShowPopup() {
    }

    @Override
    public void onAfterShowPopup() {
    }

    @Override
    public void onBeforeHidePopup() {
    }

    @Override
    public void onAfterHidePopup() {
    }
}
