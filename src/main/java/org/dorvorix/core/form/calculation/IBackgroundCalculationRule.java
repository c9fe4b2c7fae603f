package org.dorvorix.core.form.calculation;

import java.util.List;

import org.dorvorix.core.form.FormField;

/**
 * A calculation a {@link org.dorvorix.core.form.Form} runs off the main thread when one of its
 * trigger fields changes.
 */
public interface IBackgroundCalculationRule {

    /**
     * Runs on a background thread.
     */
    void execute();

    /**
     * Runs on the main thread after {@link #execute()}.
     */
    void postExecute();

    /**
     * Runs on the main thread instead of {@link #execute()} when {@link #isCanCalculate()} is false.
     */
    void onCannotExecute();

    boolean isCanCalculate();

    List<FormField<?>> getCalculatedFields();

    /**
     * True shows the loader while the calculation runs.
     */
    boolean isBlockingUI();
}
