/*
 * Carries four navigation arguments for one screen: two longs, a non-null String and a boolean,
 * each kept boxed in a map keyed by argument name. fromBundle reads them from a Bundle and throws
 * if any key is absent or detailsReference is null. toBundle writes the entries back under the
 * same keys, so a round trip keeps them. Builder gathers the same four values, either from
 * explicit constructor arguments or by copying another instance, and build() copies its map into a
 * new instance. Later Builder setters therefore never change an instance already built.
 */
package org.dorvorix.core.clean.feature.ui.notification.details.fragment;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class AspspAuthPageFragmentArgs implements NavArgs {
  /**
   * Keys are the argument names and values are boxed Long, Boolean or String; instances made by
   * fromBundle or the four-argument Builder hold all four keys.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Used only by fromBundle, which fills the empty map itself.
   */
  private AspspAuthPageFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private AspspAuthPageFragmentArgs(HashMap argumentsMap) {
    // putAll copies the entries, so this instance does not share the Builder's map.
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static AspspAuthPageFragmentArgs fromBundle(Bundle bundle) {
    AspspAuthPageFragmentArgs __result = new AspspAuthPageFragmentArgs();
    // Points the Bundle at this class's loader before any value is read, so unparcelling uses the
    // app's classes.
    bundle.setClassLoader(AspspAuthPageFragmentArgs.class.getClassLoader());
    // Keys are checked in a fixed order; the first missing one throws and the later ones are not
    // read.
    if (bundle.containsKey("notifyId")) {
      long notifyId;
      // Bundle.getLong returns 0 if the key holds a value of another type, so only absence is
      // rejected, not a wrong type.
      notifyId = bundle.getLong("notifyId");
      __result.arguments.put("notifyId", notifyId);
    } else {
      throw new IllegalArgumentException("Required argument \"notifyId\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("typeId")) {
      long typeId;
      typeId = bundle.getLong("typeId");
      __result.arguments.put("typeId", typeId);
    } else {
      throw new IllegalArgumentException("Required argument \"typeId\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("detailsReference")) {
      String detailsReference;
      detailsReference = bundle.getString("detailsReference");
      // A key can be present yet mapped to null, for example after putString(key, null); that is
      // rejected as well.
      if (detailsReference == null) {
        throw new IllegalArgumentException("Argument \"detailsReference\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("detailsReference", detailsReference);
    } else {
      throw new IllegalArgumentException("Required argument \"detailsReference\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("isRead")) {
      boolean isRead;
      isRead = bundle.getBoolean("isRead");
      __result.arguments.put("isRead", isRead);
    } else {
      throw new IllegalArgumentException("Required argument \"isRead\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings({"unchecked","GrazieInspection"})
  public long getNotifyId() {
    // The cast unboxes the stored Long; if the key were absent, get would return null and unboxing
    // would throw NullPointerException.
    return (long) arguments.get("notifyId");
  }

  @SuppressWarnings({"unchecked","GrazieInspection"})
  public long getTypeId() {
    return (long) arguments.get("typeId");
  }

  @SuppressWarnings({"unchecked","GrazieInspection"})
  public String getDetailsReference() {
    return (String) arguments.get("detailsReference");
  }

  @SuppressWarnings({"unchecked","GrazieInspection"})
  public boolean getIsRead() {
    return (boolean) arguments.get("isRead");
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Each write is guarded by containsKey; instances from fromBundle or Builder hold every key,
    // so all four are written.
    if (arguments.containsKey("notifyId")) {
      long notifyId = (long) arguments.get("notifyId");
      __result.putLong("notifyId", notifyId);
    }
    if (arguments.containsKey("typeId")) {
      long typeId = (long) arguments.get("typeId");
      __result.putLong("typeId", typeId);
    }
    if (arguments.containsKey("detailsReference")) {
      String detailsReference = (String) arguments.get("detailsReference");
      __result.putString("detailsReference", detailsReference);
    }
    if (arguments.containsKey("isRead")) {
      boolean isRead = (boolean) arguments.get("isRead");
      __result.putBoolean("isRead", isRead);
    }
    return __result;
  }

  @Override
  @SuppressWarnings("unchecked")
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object == null || getClass() != object.getClass()) {
      return false;
    }
    AspspAuthPageFragmentArgs that = (AspspAuthPageFragmentArgs) object;
    // For each argument, presence is compared first and then the value; the first difference
    // returns false.
    if (arguments.containsKey("notifyId") != that.arguments.containsKey("notifyId")) {
      return false;
    }
    if (getNotifyId() != that.getNotifyId()) {
      return false;
    }
    if (arguments.containsKey("typeId") != that.arguments.containsKey("typeId")) {
      return false;
    }
    if (getTypeId() != that.getTypeId()) {
      return false;
    }
    if (arguments.containsKey("detailsReference") != that.arguments.containsKey("detailsReference")) {
      return false;
    }
    // Null-safe comparison of the String contents rather than references.
    if (getDetailsReference() != null ? !getDetailsReference().equals(that.getDetailsReference()) : that.getDetailsReference() != null) {
      return false;
    }
    if (arguments.containsKey("isRead") != that.arguments.containsKey("isRead")) {
      return false;
    }
    if (getIsRead() != that.getIsRead()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Folds the long into an int by XORing its high and low 32 bits; for (1L<<32)|1, XOR with 1
    // gives 1L<<32, which truncates to 0.
    result = 31 * result + (int)(getNotifyId() ^ (getNotifyId() >>> 32));
    result = 31 * result + (int)(getTypeId() ^ (getTypeId() >>> 32));
    result = 31 * result + (getDetailsReference() != null ? getDetailsReference().hashCode() : 0);
    // true adds 1 and false adds 0; multiplying by 31 at each step makes the result depend on
    // field order.
    result = 31 * result + (getIsRead() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "AspspAuthPageFragmentArgs{"
        + "notifyId=" + getNotifyId()
        + ", typeId=" + getTypeId()
        + ", detailsReference=" + getDetailsReference()
        + ", isRead=" + getIsRead()
        + "}";
  }

  /**
   * Mutable collector for the four values; build() snapshots its current map.
   */
  public static class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * The two longs are stored before the null check, but the exception escapes the constructor,
     * so no Builder is ever returned with detailsReference missing.
     */
    public Builder(long notifyId, long typeId, String detailsReference, boolean isRead) {
      this.arguments.put("notifyId", notifyId);
      this.arguments.put("typeId", typeId);
      if (detailsReference == null) {
        throw new IllegalArgumentException("Argument \"detailsReference\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("detailsReference", detailsReference);
      this.arguments.put("isRead", isRead);
    }

    @SuppressWarnings("unchecked")
    public Builder(AspspAuthPageFragmentArgs original) {
      // Copies the entries, so setters on this Builder leave the original instance unchanged.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public AspspAuthPageFragmentArgs build() {
      AspspAuthPageFragmentArgs result = new AspspAuthPageFragmentArgs(arguments);
      return result;
    }

    @SuppressWarnings({"unchecked","GrazieInspection"})
    public Builder setNotifyId(long notifyId) {
      this.arguments.put("notifyId", notifyId);
      return this;
    }

    @SuppressWarnings({"unchecked","GrazieInspection"})
    public Builder setTypeId(long typeId) {
      this.arguments.put("typeId", typeId);
      return this;
    }

    @SuppressWarnings({"unchecked","GrazieInspection"})
    public Builder setDetailsReference(String detailsReference) {
      // A null leaves the previous detailsReference in place and throws instead of storing it.
      if (detailsReference == null) {
        throw new IllegalArgumentException("Argument \"detailsReference\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("detailsReference", detailsReference);
      return this;
    }

    @SuppressWarnings({"unchecked","GrazieInspection"})
    public Builder setIsRead(boolean isRead) {
      this.arguments.put("isRead", isRead);
      return this;
    }

    @SuppressWarnings({"unchecked","GrazieInspection"})
    public long getNotifyId() {
      // Reads the Builder's current value, including changes made by setters since construction.
      return (long) arguments.get("notifyId");
    }

    @SuppressWarnings({"unchecked","GrazieInspection"})
    public long getTypeId() {
      return (long) arguments.get("typeId");
    }

    @SuppressWarnings({"unchecked","GrazieInspection"})
    public String getDetailsReference() {
      return (String) arguments.get("detailsReference");
    }

    @SuppressWarnings({"unchecked","GrazieInspection"})
    public boolean getIsRead() {
      return (boolean) arguments.get("isRead");
    }
  }
}
