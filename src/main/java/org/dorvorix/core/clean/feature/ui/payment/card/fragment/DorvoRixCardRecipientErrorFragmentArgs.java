/*
 * Carries the card-recipient error screen's single required string, message, between navigation
 * destinations in a raw HashMap. fromBundle reads and checks it, and toBundle writes it back. The
 * nested Builder collects it before build copies the map into a new instance. equals and hashCode
 * depend only on that message.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Arguments of the error screen for a recipient card of this bank: the server's message.
 */
public class DorvoRixCardRecipientErrorFragmentArgs implements NavArgs {
  /**
   * Holds the "message" key; its String value is cast back by each getter.
   */
  private final HashMap arguments = new HashMap();

  private DorvoRixCardRecipientErrorFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private DorvoRixCardRecipientErrorFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static DorvoRixCardRecipientErrorFragmentArgs fromBundle(@NonNull Bundle bundle) {
    DorvoRixCardRecipientErrorFragmentArgs __result = new DorvoRixCardRecipientErrorFragmentArgs();
    // Makes the bundle unparcel with this class's class loader before the message is read.
    bundle.setClassLoader(DorvoRixCardRecipientErrorFragmentArgs.class.getClassLoader());
    // A missing "message" key or a null value throws IllegalArgumentException, so an instance made
    // here always holds a non-null message.
    if (bundle.containsKey("message")) {
      String message;
      message = bundle.getString("message");
      if (message == null) {
        throw new IllegalArgumentException("Argument \"message\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("message", message);
    } else {
      throw new IllegalArgumentException("Required argument \"message\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getMessage() {
    return (String) arguments.get("message");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Writes the message only when its key is present in the map.
    if (arguments.containsKey("message")) {
      String message = (String) arguments.get("message");
      __result.putString("message", message);
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    DorvoRixCardRecipientErrorFragmentArgs that = (DorvoRixCardRecipientErrorFragmentArgs) object;
    // Key presence is compared before the value, so an instance lacking the key differs from one
    // holding it.
    if (arguments.containsKey("message") != that.arguments.containsKey("message")) {
      return false;
    }
    if (getMessage() != null ? !getMessage().equals(that.getMessage()) : that.getMessage() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Gives 31 times 1 plus the message's hash, or 31 for null; for "b" that is 31 + 98 = 129.
    result = 31 * result + (getMessage() != null ? getMessage().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "DorvoRixCardRecipientErrorFragmentArgs{"
        + "message=" + getMessage()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull DorvoRixCardRecipientErrorFragmentArgs original) {
      // Copies the original's entries, so setters here leave the original unchanged.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull String message) {
      // Rejects null before anything is stored.
      if (message == null) {
        throw new IllegalArgumentException("Argument \"message\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("message", message);
    }

    @NonNull
    public DorvoRixCardRecipientErrorFragmentArgs build() {
      // The constructor copies the map, so later setMessage calls on this Builder do not reach the
      // built instance.
      DorvoRixCardRecipientErrorFragmentArgs result = new DorvoRixCardRecipientErrorFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setMessage(String message) {
      this.arguments.put("message", message);
      return this;
    }

    @SuppressWarnings("unchecked")
    public String getMessage() {
      return (String) arguments.get("message");
    }


  }
}
