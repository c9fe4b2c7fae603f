/*
 * Carries the notifications list's one optional string argument, detailsReference, between
 * navigation destinations in a raw HashMap. fromBundle reads it from a Bundle, and toBundle writes
 * it back. The nested Builder collects it before build copies the map into a new instance.
 */
package org.dorvorix.core.clean.feature.ui.notification.list;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Arguments of the notifications list: an optional details reference (from a push) whose details open at once.
 */
public class NotificationsFragmentArgs implements NavArgs {
  /**
   * Holds at most the "detailsReference" key; its value may be null.
   */
  private final HashMap arguments = new HashMap();

  private NotificationsFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private NotificationsFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static NotificationsFragmentArgs fromBundle(@NonNull Bundle bundle) {
    NotificationsFragmentArgs __result = new NotificationsFragmentArgs();
    // Makes the bundle unparcel with this class's class loader before the value is read.
    bundle.setClassLoader(NotificationsFragmentArgs.class.getClassLoader());
    // The argument is optional. An absent key is stored as null rather than left out, so an
    // instance from fromBundle always contains the key, and getDetailsReference then returns null.
    if (bundle.containsKey("detailsReference")) {
      String detailsReference;
      detailsReference = bundle.getString("detailsReference");
      __result.arguments.put("detailsReference", detailsReference);
    } else {
      __result.arguments.put("detailsReference", null);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public String getDetailsReference() {
    return (String) arguments.get("detailsReference");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // A key held with a null value is still written, as a null string, which fromBundle reads back
    // as null.
    if (arguments.containsKey("detailsReference")) {
      String detailsReference = (String) arguments.get("detailsReference");
      __result.putString("detailsReference", detailsReference);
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
    NotificationsFragmentArgs that = (NotificationsFragmentArgs) object;
    // Key presence is compared first. An instance from the no-argument Builder with no reference
    // set lacks the key, so it is not equal to one read from an empty bundle, though both return
    // null and hash alike.
    if (arguments.containsKey("detailsReference") != that.arguments.containsKey("detailsReference")) {
      return false;
    }
    if (getDetailsReference() != null ? !getDetailsReference().equals(that.getDetailsReference()) : that.getDetailsReference() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Starts at 1; a null reference adds 0, so it hashes to 31.
    result = 31 * result + (getDetailsReference() != null ? getDetailsReference().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "NotificationsFragmentArgs{"
        + "detailsReference=" + getDetailsReference()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull NotificationsFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    /**
     * Leaves the key out; build then gives an instance with no detailsReference entry at all.
     */
    @SuppressWarnings("unchecked")
    public Builder() {
    }

    @NonNull
    public NotificationsFragmentArgs build() {
      NotificationsFragmentArgs result = new NotificationsFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setDetailsReference(@Nullable String detailsReference) {
      this.arguments.put("detailsReference", detailsReference);
      return this;
    }

    @SuppressWarnings("unchecked")
    public String getDetailsReference() {
      return (String) arguments.get("detailsReference");
    }

  }
}
