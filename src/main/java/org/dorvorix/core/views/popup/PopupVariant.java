package org.dorvorix.core.views.popup;

/**
 * Which of the popup's own buttons are shown.
 */
public enum PopupVariant {
    NO_BUTTON,
    SINGLE_BUTTON,
    DOUBLE_BUTTON
}
