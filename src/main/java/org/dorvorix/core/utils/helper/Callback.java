package org.dorvorix.core.utils.helper;

/**
 * An action run when the user acts, e.g. presses a popup's button.
 */
public interface Callback {

    Callback EMPTY = () -> {
    };

    void onActionPerformed();
}
