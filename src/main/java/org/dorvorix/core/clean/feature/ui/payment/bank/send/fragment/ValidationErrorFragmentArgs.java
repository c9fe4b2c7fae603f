/*
 * Carries the validation error screen's single required string, title, between navigation
 * destinations in a raw HashMap. fromBundle reads and checks it, and toBundle writes it back. The
 * nested Builder collects it before build copies the map into a new instance. equals and hashCode
 * depend on that one value alone.
 */
package org.dorvorix.core.clean.feature.ui.payment.bank.send.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Arguments of the validation error screen: the title of the screen it was opened from.
 */
public class ValidationErrorFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private ValidationErrorFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private ValidationErrorFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static ValidationErrorFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ValidationErrorFragmentArgs __result = new ValidationErrorFragmentArgs();
    // Makes the bundle unparcel with this class's class loader before the title is read.
    bundle.setClassLoader(ValidationErrorFragmentArgs.class.getClassLoader());
    // A missing "title" key or a null value throws IllegalArgumentException, so an instance made
    // here always holds a non-null title.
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
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getTitle() {
    return (String) arguments.get("title");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Writes the title only when its key is present in the map.
    if (arguments.containsKey("title")) {
      String title = (String) arguments.get("title");
      __result.putString("title", title);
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
    ValidationErrorFragmentArgs that = (ValidationErrorFragmentArgs) object;
    // Key presence is compared before the value, so an instance lacking the key differs from one
    // holding it.
    if (arguments.containsKey("title") != that.arguments.containsKey("title")) {
      return false;
    }
    if (getTitle() != null ? !getTitle().equals(that.getTitle()) : that.getTitle() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Gives 31 times 1 plus the title's hash, or 31 for a null title; for "a" that is 31 + 97 =
    // 128.
    result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ValidationErrorFragmentArgs{"
        + "title=" + getTitle()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull ValidationErrorFragmentArgs original) {
      // Copies the original's entries, so setters here leave the original unchanged.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull String title) {
      // Rejects null before anything is stored.
      if (title == null) {
        throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("title", title);
    }

    @NonNull
    public ValidationErrorFragmentArgs build() {
      // The constructor copies the map, so later setTitle calls on this Builder do not reach the
      // built instance.
      ValidationErrorFragmentArgs result = new ValidationErrorFragmentArgs(arguments);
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


  }
}
