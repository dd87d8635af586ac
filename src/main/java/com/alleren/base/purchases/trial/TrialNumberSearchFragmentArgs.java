/*
 * Carries two navigation arguments of the trial number search screen, flowType and adjustResize,
 * in a private map, and converts them to and from a Bundle or a SavedStateHandle. Both readers
 * fill a missing key with a default, DEPENDENT or false, so the instances they return hold both
 * keys. Builder copies an existing instance or starts empty, and build passes its map to the
 * private constructor, which copies it. equals and hashCode compare key presence and values, so
 * args read from different sources match when their contents agree.
 */
package com.alleren.base.purchases.trial;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import com.alleren.base.purchases.PurchaseFlowType;

import java.io.Serializable;
import java.util.HashMap;

public class TrialNumberSearchFragmentArgs implements NavArgs {
  @SuppressWarnings("unused")
  private final HashMap arguments = new HashMap();

  private TrialNumberSearchFragmentArgs() {
  }

  @SuppressWarnings("unused")
  private TrialNumberSearchFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static TrialNumberSearchFragmentArgs fromBundle(@NonNull Bundle bundle) {
    TrialNumberSearchFragmentArgs __result = new TrialNumberSearchFragmentArgs();
    // The class loader is set before reading so that a parcelled flowType can be rebuilt from this
    // app's classes.
    bundle.setClassLoader(TrialNumberSearchFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("flowType")) {
      // Runtime check on the declared type: if it is neither Parcelable nor Serializable, the key
      // cannot be read and UnsupportedOperationException is thrown.
      boolean isParcelable = Parcelable.class.isAssignableFrom(PurchaseFlowType.class);
      boolean isSerializable = Serializable.class.isAssignableFrom(PurchaseFlowType.class);
      if (isParcelable || isSerializable) {
        PurchaseFlowType flowType = (PurchaseFlowType) bundle.get("flowType");
        // A present key holding null is rejected, whereas an absent key gets DEPENDENT.
        if (flowType == null) {
          throw new IllegalArgumentException("Argument \"flowType\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("flowType", flowType);
      } else {
        throw new UnsupportedOperationException(PurchaseFlowType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      __result.arguments.put("flowType", PurchaseFlowType.DEPENDENT);
    }
    if (bundle.containsKey("adjustResize")) {
      // getBoolean returns false if the stored value is not a boolean.
      boolean adjustResize = bundle.getBoolean("adjustResize");
      __result.arguments.put("adjustResize", adjustResize);
    } else {
      __result.arguments.put("adjustResize", false);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static TrialNumberSearchFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    TrialNumberSearchFragmentArgs __result = new TrialNumberSearchFragmentArgs();
    // Uses the same defaults and null check as fromBundle, but the handle stores objects directly,
    // so no class loader or type check is needed.
    if (savedStateHandle.contains("flowType")) {
      PurchaseFlowType flowType = savedStateHandle.get("flowType");
      if (flowType == null) {
        throw new IllegalArgumentException("Argument \"flowType\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("flowType", flowType);
    } else {
      __result.arguments.put("flowType", PurchaseFlowType.DEPENDENT);
    }
    if (savedStateHandle.contains("adjustResize")) {
      // Unboxes the stored value, so a present key holding null would throw NullPointerException
      // here.
      boolean adjustResize = savedStateHandle.get("adjustResize");
      __result.arguments.put("adjustResize", adjustResize);
    } else {
      __result.arguments.put("adjustResize", false);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public PurchaseFlowType getFlowType() {
    return (PurchaseFlowType) arguments.get("flowType");
  }

  @SuppressWarnings("unchecked")
  public boolean getAdjustResize() {
    // Unboxes the Boolean: args from fromBundle or fromSavedStateHandle always hold it, while
    // Builder-made args hold it only if setAdjustResize was called.
    return (boolean) arguments.get("adjustResize");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("flowType")) {
      PurchaseFlowType flowType = (PurchaseFlowType) arguments.get("flowType");
      // A null flowType goes through putParcelable, which stores null under the key; otherwise the
      // declared type chooses parcelable or serializable storage.
      if (Parcelable.class.isAssignableFrom(PurchaseFlowType.class) || flowType == null) {
        __result.putParcelable("flowType", Parcelable.class.cast(flowType));
      } else if (Serializable.class.isAssignableFrom(PurchaseFlowType.class)) {
        __result.putSerializable("flowType", Serializable.class.cast(flowType));
      } else {
        throw new UnsupportedOperationException(PurchaseFlowType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // An absent key writes the DEPENDENT default, which fromBundle reads back unchanged.
      __result.putSerializable("flowType", PurchaseFlowType.DEPENDENT);
    }
    if (arguments.containsKey("adjustResize")) {
      boolean adjustResize = (boolean) arguments.get("adjustResize");
      __result.putBoolean("adjustResize", adjustResize);
    } else {
      __result.putBoolean("adjustResize", false);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("flowType")) {
      PurchaseFlowType flowType = (PurchaseFlowType) arguments.get("flowType");
      // Uses the same branch order as toBundle, but stores the value itself in the handle.
      if (Parcelable.class.isAssignableFrom(PurchaseFlowType.class) || flowType == null) {
        __result.set("flowType", Parcelable.class.cast(flowType));
      } else if (Serializable.class.isAssignableFrom(PurchaseFlowType.class)) {
        __result.set("flowType", Serializable.class.cast(flowType));
      } else {
        throw new UnsupportedOperationException(PurchaseFlowType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      __result.set("flowType", PurchaseFlowType.DEPENDENT);
    }
    if (arguments.containsKey("adjustResize")) {
      boolean adjustResize = (boolean) arguments.get("adjustResize");
      __result.set("adjustResize", adjustResize);
    } else {
      __result.set("adjustResize", false);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    // Requires an exact class match, so a subclass instance never compares equal.
    if (object == null || getClass() != object.getClass()) {
      return false;
    }
    TrialNumberSearchFragmentArgs that = (TrialNumberSearchFragmentArgs) object;
    // Key presence must agree before the values are compared.
    if (arguments.containsKey("flowType") != that.arguments.containsKey("flowType")) {
      return false;
    }
    if (getFlowType() != null ? !getFlowType().equals(that.getFlowType()) : that.getFlowType() != null) {
      return false;
    }
    if (arguments.containsKey("adjustResize") != that.arguments.containsKey("adjustResize")) {
      return false;
    }
    if (getAdjustResize() != that.getAdjustResize()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // With flowType hash h and adjustResize true, the result is 31 * (31 + h) + 1 = 962 + 31h;
    // with false it is 961 + 31h.
    result = 31 * result + (getFlowType() != null ? getFlowType().hashCode() : 0);
    result = 31 * result + (getAdjustResize() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "TrialNumberSearchFragmentArgs{"
        + "flowType=" + getFlowType()
        + ", adjustResize=" + getAdjustResize()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull TrialNumberSearchFragmentArgs original) {
      // Copies the entries, so later setter calls leave original unchanged.
      this.arguments.putAll(original.arguments);
    }

    /**
     * Starts with no keys; the setters add them.
     */
    public Builder() {
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public TrialNumberSearchFragmentArgs build() {
      // The constructor copies the map, so the builder can keep changing without affecting args
      // already built.
      TrialNumberSearchFragmentArgs result = new TrialNumberSearchFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setFlowType(@NonNull PurchaseFlowType flowType) {
      // Rejects null at runtime as well as through the @NonNull annotation.
      if (flowType == null) {
        throw new IllegalArgumentException("Argument \"flowType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("flowType", flowType);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Builder setAdjustResize(boolean adjustResize) {
      this.arguments.put("adjustResize", adjustResize);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public PurchaseFlowType getFlowType() {
      return (PurchaseFlowType) arguments.get("flowType");
    }

    @SuppressWarnings("unchecked")
    public boolean getAdjustResize() {
      return (boolean) arguments.get("adjustResize");
    }
  }
}
