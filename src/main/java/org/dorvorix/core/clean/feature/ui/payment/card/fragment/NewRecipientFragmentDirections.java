/*
 * Builds navigation requests for leaving the add-recipient card screen: one action carries no
 * arguments, the other a required text message. The message action keeps its argument in a map and
 * copies it into a Bundle on request. It compares, hashes and prints itself by action id and
 * message.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import java.util.HashMap;

import org.dorvorix.core.R;

public class NewRecipientFragmentDirections {
    /**
     * Private, so the class is used only through its static factories.
     */
    private NewRecipientFragmentDirections() {
    }

    @NonNull
    public static NavDirections actionAddRecipientCardFragmentToSendCardTransferFragment() {
        // ActionOnlyNavDirections pairs the action id with an empty argument Bundle.
        return new ActionOnlyNavDirections(R.id.action_addRecipientCardFragment_to_sendCardTransferFragment);
    }

    @NonNull
    public static ActionAddRecipientCardFragmentToDorvoRixCardRecipientErrorFragment actionAddRecipientCardFragmentToDorvoRixCardRecipientErrorFragment(
            @NonNull String message) {
        return new ActionAddRecipientCardFragmentToDorvoRixCardRecipientErrorFragment(message);
    }

    public static class ActionAddRecipientCardFragmentToDorvoRixCardRecipientErrorFragment implements NavDirections {
        /**
         * Keyed by argument name; values enter only through the constructor and setMessage, and
         * both reject null.
         */
        private final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        private ActionAddRecipientCardFragmentToDorvoRixCardRecipientErrorFragment(@NonNull String message) {
            // @NonNull is not enforced at runtime, so a null message is rejected here with
            // IllegalArgumentException.
            if (message == null) {
                throw new IllegalArgumentException("Argument \"message\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("message", message);
        }

        /**
         * Replaces the stored message and returns this so calls can be chained.
         */
        @SuppressWarnings("unchecked")
        @NonNull
        public ActionAddRecipientCardFragmentToDorvoRixCardRecipientErrorFragment setMessage(
                @NonNull String message) {
            if (message == null) {
                throw new IllegalArgumentException("Argument \"message\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("message", message);
            return this;
        }


        @SuppressWarnings("unchecked")
        @NonNull
        @Override
        public Bundle getArguments() {
            // A new Bundle is built on every call, so changing the returned Bundle leaves this
            // object's message unchanged.
            Bundle __outArguments = new Bundle();
            if (arguments.containsKey("message")) {
                String message = (String) arguments.get("message");
                __outArguments.putString("message", message);
            }
            return __outArguments;
        }

        @Override
        public int getActionId() {
            return R.id.action_addRecipientCardFragment_to_dorvoRixCardRecipientErrorFragment;
        }

        @NonNull
        public String getMessage() {
            // The constructor always stores "message", so this lookup finds a value.
            return (String) arguments.get("message");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionAddRecipientCardFragmentToDorvoRixCardRecipientErrorFragment that = (ActionAddRecipientCardFragmentToDorvoRixCardRecipientErrorFragment) object;
            if (arguments.containsKey("message") != that.arguments.containsKey("message")) {
                return false;
            }
            // Messages are compared by value with a null-safe check, then the action ids are
            // compared.
            if (getMessage() != null ? !getMessage().equals(that.getMessage()) : that.getMessage() != null) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Uses the same fields as equals, so equal objects produce equal hash codes.
            int result = 1;
            result = 31 * result + (getMessage() != null ? getMessage().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionAddRecipientCardFragmentToDorvoRixCardRecipientErrorFragment(actionId=" + getActionId() + "){message=" + getMessage() + "}";
        }
    }
}
