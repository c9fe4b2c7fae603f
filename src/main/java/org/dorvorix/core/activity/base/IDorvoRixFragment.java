package org.dorvorix.core.activity.base;

import androidx.annotation.StringRes;

/**
 * A step fragment of a multi-step activity: it names its controlling activity, its step and the
 * step's title. Declared in Java, so Kotlin callers read the getters as properties
 * (controllerActivity, stepId).
 *
 * @param <T> the activity that hosts the steps
 * @param <E> the enum of the steps
 */
public interface IDorvoRixFragment<T extends DorvoRixBaseActivity, E extends Enum<E>> {

    T getControllerActivity();

    E getStepId();

    @StringRes
    int getStepName();
}
