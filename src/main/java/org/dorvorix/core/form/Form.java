/*
 * Collects inputs in the order they are added and wires a listener into each. That listener drives
 * validation, focus moves and background calculations. Submitting validates the shown fields in
 * order and runs the action only if all pass; a failure marks the widget and shows one error
 * popup. A changed field starts every calculation rule that lists it, each running off the main
 * thread and reporting back on it, while a counter lets an after-calculation action wait for all
 * of them.
 */
package org.dorvorix.core.form;

import android.content.Context;
import android.view.View;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.dorvorix.core.R;
import org.dorvorix.core.form.calculation.IBackgroundCalculationRule;
import org.dorvorix.core.form.validator.IFormValidator;
import org.dorvorix.core.views.popup.PopupManager;
import org.dorvorix.core.views.popup.loader.LoaderManager;
import org.dorvorix.ui.listener.ClickListenerWrapper;

/**
 * A set of inputs validated together before the submit action runs. Ending the input of a field
 * moves to the next field, and changing a field starts the calculation rules it triggers.
 */
public class Form {

    private final Context context;
    /**
     * The order of adding decides which field startNextInput moves to and which failure validate
     * reports first.
     */
    private final List<FormField<?>> fields = new ArrayList<>();
    private final List<CalculationRule> calculationRules = new ArrayList<>();
    private Runnable submitAction;
    private Runnable afterCalculationAction;
    /**
     * Calculations started and not yet finished; raised in runCalculation and lowered in
     * onCalculationFinished.
     */
    private int runningCalculations;

    private static class CalculationRule {
        final IBackgroundCalculationRule rule;
        final List<FormField<?>> triggerFields;

        CalculationRule(IBackgroundCalculationRule rule, List<FormField<?>> triggerFields) {
            this.rule = rule;
            this.triggerFields = triggerFields;
        }
    }

    public Form(Context context) {
        this.context = context;
    }

    @SafeVarargs
    public final <T> FormField<T> addMandatoryField(IFormInput<T> input, IFormValidator<T>... validators) {
        return addField(input, true, false, validators);
    }

    /**
     * @param isValidatedOnInputEnd the field is validated as soon as its input ends, not only on
     *                              submit.
     */
    @SafeVarargs
    public final <T> FormField<T> addMandatoryField(IFormInput<T> input, boolean isValidatedOnInputEnd, IFormValidator<T>... validators) {
        return addField(input, true, isValidatedOnInputEnd, validators);
    }

    @SafeVarargs
    public final <T> FormField<T> addOptionalField(IFormInput<T> input, IFormValidator<T>... validators) {
        return addField(input, false, false, validators);
    }

    private <T> FormField<T> addField(IFormInput<T> input, boolean isMandatory, boolean isValidatedOnInputEnd, IFormValidator<T>[] validators) {
        final FormField<T> field = new FormField<>(input, isMandatory, isValidatedOnInputEnd, validators);
        fields.add(field);
        input.addInputListener(new DefaultFormInputListener<T>() {

            @Override
            public void onInputStarted(IFormInput<T> input) {
                // Clears a shown error as soon as the user starts editing the field again.
                input.setWidgetErroredState(false);
            }

            @Override
            public void onInputEnded(IFormInput<T> input, boolean isChanged) {
                // An input that ends without a change is neither validated nor recalculated.
                if (isChanged) {
                    if (field.isValidatedOnInputEnd()) {
                        validateField(field);
                    }
                    triggerCalculations(field);
                }
            }

            @Override
            public boolean onNextInputRequested(IFormInput<T> input) {
                return startNextInput(field);
            }
        });
        return field;
    }

    /**
     * Starts the input of the next field that is editable and typed in place.
     */
    private boolean startNextInput(FormField<?> field) {
        // Example: A editable, B read-only, C a dialog input, D editable; from A the loop skips B
        // and C and starts D, and from D it returns false.
        int index = fields.indexOf(field);
        for (int i = index + 1; i < fields.size(); i++) {
            IFormInput<?> next = fields.get(i).getInput();
            if (!next.isReadOnly() && !next.isDialogType()) {
                next.startInput();
                return true;
            }
        }
        return false;
    }

    public void addSubmitButton(View button, Runnable action) {
        button.setOnClickListener(new ClickListenerWrapper() {

            @Override
            public void onClickWrapped(View v) {
                submitWith(action);
            }
        });
    }

    /**
     * The cancel button runs its action without validating the form.
     */
    public void addCancelButton(View button, Runnable action) {
        button.setOnClickListener(new ClickListenerWrapper() {

            @Override
            public void onClickWrapped(View v) {
                action.run();
            }
        });
    }

    public void setSubmitAction(Runnable submitAction) {
        this.submitAction = submitAction;
    }

    public void submit() {
        submitWith(submitAction);
    }

    private void submitWith(Runnable action) {
        // Validation runs even when action is null, so errors still show.
        if (validate() && action != null) {
            action.run();
        }
    }

    /**
     * Validates every field shown and reports the first failure; a field the screen hides (a card
     * not ordered, an ePIN the app does not use) is not asked for.
     */
    public boolean validate() {
        for (FormField<?> field : fields) {
            // isShown is false when the view or an ancestor is not visible; inputs that are not
            // Views are always validated.
            if (field.getInput() instanceof View && !((View) field.getInput()).isShown()) {
                continue;
            }
            // Stops at the first failure, so each submit shows at most one popup.
            if (!validateField(field)) {
                return false;
            }
        }
        return true;
    }

    private boolean validateField(FormField<?> field) {
        Integer error = field.validate();
        if (error == null) {
            field.getInput().setWidgetErroredState(false);
            return true;
        }
        field.getInput().setWidgetErroredState(true);
        // Zero is FormField's code for an empty mandatory field, not a resource ID. Any other
        // value is a string resource that takes the widget name as its argument.
        if (error == 0) {
            PopupManager.showErrorMessagePopup(context,
                    context.getString(R.string.validation_error_mandatory_field, field.getInput().getWidgetName()));
        } else {
            PopupManager.showErrorMessagePopup(context, context.getString(error, field.getInput().getWidgetName()));
        }
        return false;
    }

    public void addCalculationRule(IBackgroundCalculationRule rule, FormField<?>... triggerFields) {
        calculationRules.add(new CalculationRule(rule, Arrays.asList(triggerFields)));
    }

    public void triggerCalculationsForFormInput(IFormInput<?> input) {
        for (FormField<?> field : fields) {
            if (field.getInput() == input) {
                triggerCalculations(field);
            }
        }
    }

    private void triggerCalculations(FormField<?> field) {
        for (CalculationRule calculationRule : calculationRules) {
            if (calculationRule.triggerFields.contains(field)) {
                runCalculation(calculationRule.rule);
            }
        }
    }

    private void runCalculation(IBackgroundCalculationRule rule) {
        // A rule that cannot run is reported at once and never touches the counter or the loader.
        if (!rule.isCanCalculate()) {
            rule.onCannotExecute();
            return;
        }
        // Raised before the work starts, so isCalcRunning is true straight away.
        runningCalculations++;
        if (rule.isBlockingUI()) {
            LoaderManager.show();
        }
        // execute runs on the io scheduler and both outcomes come back on the main thread. An
        // exception from execute goes to onCannotExecute, and both paths end in
        // onCalculationFinished, so the counter and the loader stay paired.
        Completable.fromAction(rule::execute)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    rule.postExecute();
                    onCalculationFinished(rule);
                }, throwable -> {
                    rule.onCannotExecute();
                    onCalculationFinished(rule);
                });
    }

    private void onCalculationFinished(IBackgroundCalculationRule rule) {
        // Matches the show in runCalculation only while isBlockingUI keeps giving the same answer.
        if (rule.isBlockingUI()) {
            LoaderManager.hide();
        }
        runningCalculations--;
        // Example: two running calculations leave the count at 2; the first to finish lowers it to
        // 1 and the action waits, and the second lowers it to 0 and the action runs. Clearing the
        // field before run makes the action run once, and a new action set inside run is kept.
        if (runningCalculations == 0 && afterCalculationAction != null) {
            Runnable action = afterCalculationAction;
            afterCalculationAction = null;
            action.run();
        }
    }

    public boolean isCalcRunning() {
        return runningCalculations > 0;
    }

    /**
     * Runs once, when the running calculations have finished.
     */
    public void setAfterCalculationAction(Runnable afterCalculationAction) {
        // Setting it runs nothing, even when no calculation is running; it waits for a later
        // calculation to finish.
        this.afterCalculationAction = afterCalculationAction;
    }
}
