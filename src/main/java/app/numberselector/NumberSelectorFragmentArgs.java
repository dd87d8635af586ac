/*
 * Holds navigation arguments in a private map keyed by argument name and converts them to and from
 * an Android Bundle. fromBundle validates a Bundle, toBundle writes the keys back, and the nested
 * builder assembles an instance from Java values. numberList and otherNumber are required and
 * non-null wherever an instance is created, while linkType may be absent or defaulted.
 */
package app.numberselector;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import com.alleren.base.home.LinkType;
import com.alleren.base.home.numberselector.PhoneNumberViewObject;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;

public class NumberSelectorFragmentArgs implements NavArgs {
  /**
   * Raw map: the compiler checks no types, so each getter's cast relies on the matching put
   * storing that type.
   */
  private final HashMap arguments = new HashMap();

  private NumberSelectorFragmentArgs() {
  }

  private NumberSelectorFragmentArgs(HashMap argumentsMap) {
    // Copies the builder's entries, so later setLinkType calls on that builder leave instances it
    // already built unchanged.
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static NumberSelectorFragmentArgs fromBundle(@NonNull Bundle bundle) {
    NumberSelectorFragmentArgs result = new NumberSelectorFragmentArgs();
    // Lets the Bundle find this app's Parcelable classes when unmarshalling; the default class
    // loader may not.
    bundle.setClassLoader(NumberSelectorFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("numberList")) {
      PhoneNumberViewObject[] numberList;
      Parcelable[] parcelables = bundle.getParcelableArray("numberList");
      if (parcelables != null) {
        numberList = new PhoneNumberViewObject[parcelables.length];
        // Copies into a typed array, since the returned array's runtime type may be Parcelable[]
        // and reject a direct cast; an element of another type throws ArrayStoreException.
        System.arraycopy(parcelables, 0, numberList, 0, parcelables.length);
      } else {
        numberList = null;
      }
      if (numberList == null) {
        throw new IllegalArgumentException("Argument \"numberList\" is marked as non-null but was passed a null value.");
      }
      result.arguments.put("numberList", numberList);
    } else {
      throw new IllegalArgumentException("Required argument \"numberList\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("otherNumber")) {
      String otherNumber;
      otherNumber = bundle.getString("otherNumber");
      if (otherNumber == null) {
        throw new IllegalArgumentException("Argument \"otherNumber\" is marked as non-null but was passed a null value.");
      }
      result.arguments.put("otherNumber", otherNumber);
    } else {
      throw new IllegalArgumentException("Required argument \"otherNumber\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("linkType")) {
      // These checks depend only on LinkType's declared type, so the branch taken is fixed for a
      // build; the else throws before any value is read.
      if (Parcelable.class.isAssignableFrom(LinkType.class) || Serializable.class.isAssignableFrom(LinkType.class)) {
        LinkType linkType = (LinkType) bundle.get("linkType");
        if (linkType == null) {
          throw new IllegalArgumentException("Argument \"linkType\" is marked as non-null but was passed a null value.");
        }
        result.arguments.put("linkType", linkType);
      } else {
        throw new UnsupportedOperationException(LinkType.class.getName() +" must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // An absent key is not an error here: linkType defaults to LinkType.NONE.
      result.arguments.put("linkType", LinkType.NONE);
    }
    return result;
  }

  /**
   * Returns null for an instance from the builder without setLinkType, since only fromBundle fills
   * in the NONE default.
   */
  @SuppressWarnings("unchecked")
  public LinkType getLinkType() {
    return (LinkType) arguments.get("linkType");
  }

  @SuppressWarnings("unchecked")
  public PhoneNumberViewObject[] getNumberList() {
    return (PhoneNumberViewObject[]) arguments.get("numberList");
  }

  @SuppressWarnings("unchecked")
  public String getOtherNumber() {
    return (String) arguments.get("otherNumber");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle result = new Bundle();
    // Writes only keys present in the map, except that a missing linkType becomes LinkType.NONE,
    // so the Bundle always carries linkType and fromBundle reads back the same default.
    if (arguments.containsKey("numberList")) {
      PhoneNumberViewObject[] numberList = (PhoneNumberViewObject[]) arguments.get("numberList");
      result.putParcelableArray("numberList", (Parcelable[]) numberList);
    }
    if (arguments.containsKey("otherNumber")) {
      String otherNumber = (String) arguments.get("otherNumber");
      result.putString("otherNumber", otherNumber);
    }
    if (arguments.containsKey("linkType")) {
      LinkType linkType = (LinkType) arguments.get("linkType");
      // A null linkType takes the Parcelable path because Parcelable.class.cast(null) returns
      // null; otherwise Parcelable is preferred over Serializable when LinkType implements both.
      if (Parcelable.class.isAssignableFrom(LinkType.class) || linkType == null) {
        result.putParcelable("linkType", (Parcelable) Parcelable.class.cast(linkType));
      } else if (Serializable.class.isAssignableFrom(LinkType.class)) {
        result.putSerializable("linkType", (Serializable) Serializable.class.cast(linkType));
      } else {
        throw new UnsupportedOperationException(LinkType.class.getName() +" must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      result.putSerializable("linkType", LinkType.NONE);
    }
    return result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    NumberSelectorFragmentArgs that = (NumberSelectorFragmentArgs) object;
    // Key presence is compared before values, so an instance lacking linkType differs from one
    // holding LinkType.NONE, although toBundle writes both alike.
    if (arguments.containsKey("numberList") != that.arguments.containsKey("numberList")) {
      return false;
    }
    if (getNumberList() != null ? !getNumberList().equals(that.getNumberList()) : that.getNumberList() != null) {
      return false;
    }
    if (arguments.containsKey("otherNumber") != that.arguments.containsKey("otherNumber")) {
      return false;
    }
    if (getOtherNumber() != null ? !getOtherNumber().equals(that.getOtherNumber()) : that.getOtherNumber() != null) {
      return false;
    }
    if (arguments.containsKey("linkType") != that.arguments.containsKey("linkType")) {
      return false;
    }
    if (getLinkType() != null ? !getLinkType().equals(that.getLinkType()) : that.getLinkType() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Each null field contributes 0, as does Arrays.hashCode(null); with all three null the result
    // is 31*(31*(31*1+0)+0)+0 = 29791.
    int result = 1;
    result = 31 * result + Arrays.hashCode(getNumberList());
    result = 31 * result + (getOtherNumber() != null ? getOtherNumber().hashCode() : 0);
    result = 31 * result + (getLinkType() != null ? getLinkType().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "NumberSelectorFragmentArgs{"
        + "numberList=" + getNumberList()
        + ", otherNumber=" + getOtherNumber()
        + ", linkType=" + getLinkType()
        + "}";
  }

  /**
   * Constructor demands both required arguments; setLinkType optionally adds the third and returns
   * this for chaining.
   */
  public static final class NumberSelectorFragmentArgsBuilder {
    private final HashMap arguments = new HashMap();

    public NumberSelectorFragmentArgsBuilder(PhoneNumberViewObject[] numberList,
            String otherNumber) {
      if (numberList == null) {
        throw new IllegalArgumentException("Argument \"numberList\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("numberList", numberList);
      if (otherNumber == null) {
        throw new IllegalArgumentException("Argument \"otherNumber\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("otherNumber", otherNumber);
    }

    @NonNull
    public NumberSelectorFragmentArgs build() {
      // Each call copies the current map, so build may be called repeatedly.
      NumberSelectorFragmentArgs result = new NumberSelectorFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public NumberSelectorFragmentArgsBuilder setLinkType(@NonNull LinkType linkType) {
      // Checked at run time because the @NonNull annotation alone is not enforced.
      if (linkType == null) {
        throw new IllegalArgumentException("Argument \"linkType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("linkType", linkType);
      return this;
    }
  }
}
