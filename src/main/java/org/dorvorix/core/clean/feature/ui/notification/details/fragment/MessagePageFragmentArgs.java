/*
 * Carries a message page's two required strings, title and message, between navigation
 * destinations in a raw HashMap keyed by argument name. fromBundle reads and checks them from a
 * Bundle, and toBundle writes them back. The nested Builder gathers them in its own map before
 * build copies that map into a new instance. equals and hashCode compare only the stored values,
 * so two instances with the same title and message behave as the same arguments.
 */
package org.dorvorix.core.clean.feature.ui.notification.details.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Arguments of a message page: its title and text.
 */
public class MessagePageFragmentArgs implements NavArgs {
  /**
   * Keyed by "title" and "message"; the values are Strings, and each getter casts its value back
   * on read.
   */
  private final HashMap arguments = new HashMap();

  private MessagePageFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private MessagePageFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static MessagePageFragmentArgs fromBundle(@NonNull Bundle bundle) {
    MessagePageFragmentArgs __result = new MessagePageFragmentArgs();
    // Makes the bundle unparcel with this class's class loader before any value is read.
    bundle.setClassLoader(MessagePageFragmentArgs.class.getClassLoader());
    // Both arguments are required. A missing key or a key mapped to null throws
    // IllegalArgumentException, so an instance made here always holds two non-null strings. Title
    // is checked first, so a bundle lacking both reports title.
    if (bundle.containsKey("title")) {
      String title;
      title = bundle.getString("title");
      if (title == null) {
        throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("title", title);
    } else {
      throw new IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue");
    }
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
  public String getTitle() {
    return (String) arguments.get("title");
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
    // Only keys present in the map are written; instances from fromBundle or the two-string
    // Builder have both.
    if (arguments.containsKey("title")) {
      String title = (String) arguments.get("title");
      __result.putString("title", title);
    }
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
    MessagePageFragmentArgs that = (MessagePageFragmentArgs) object;
    // Key presence is compared before the values, so an instance lacking a key differs from one
    // holding it.
    if (arguments.containsKey("title") != that.arguments.containsKey("title")) {
      return false;
    }
    if (getTitle() != null ? !getTitle().equals(that.getTitle()) : that.getTitle() != null) {
      return false;
    }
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
    // Folds with 31 from a start of 1, and a null value counts as 0. For title "a" and message
    // "b": 31*1+97 = 128, then 31*128+98 = 4066.
    result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
    result = 31 * result + (getMessage() != null ? getMessage().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "MessagePageFragmentArgs{"
        + "title=" + getTitle()
        + ", message=" + getMessage()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull MessagePageFragmentArgs original) {
      // Starts from a copy of the original's entries, so setters here leave the original
      // unchanged.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull String title, @NonNull String message) {
      // Same null rules as fromBundle; title is checked and stored before message is checked.
      if (title == null) {
        throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("title", title);
      if (message == null) {
        throw new IllegalArgumentException("Argument \"message\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("message", message);
    }

    @NonNull
    public MessagePageFragmentArgs build() {
      // The constructor copies the map, so values set on this Builder after build do not change
      // the built instance.
      MessagePageFragmentArgs result = new MessagePageFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setTitle(String title) {
      this.arguments.put("title", title);
      return this;
    }

    @SuppressWarnings("unchecked")
    public String getTitle() {
      return (String) arguments.get("title");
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
