/*
 * Holds the navigation arguments for the share-media screen: an optional image Uri and an optional
 * text, kept together in one untyped map under the keys "imageUri" and "text". fromBundle reads a
 * Bundle into that map, and toBundle writes the map back out, so the two round-trip each other.
 * The Builder fills its own map, and build copies it into a new instance, so setter calls made on
 * the builder afterwards do not change an instance already built. equals, hashCode and toString
 * all read through the two getters.
 */
package com.alleren.base.number.messaging.share;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

public class ShareMediaFragmentArgs implements NavArgs {
  /**
   * After fromBundle both keys are always present, even when their value is null; an instance from
   * the Builder holds only the keys its setters were called for.
   */
  private final HashMap arguments = new HashMap();

  private ShareMediaFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private ShareMediaFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static ShareMediaFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ShareMediaFragmentArgs __result = new ShareMediaFragmentArgs();
    // Setting the class loader before any read lets the Bundle unmarshal the parcelled Uri with
    // this app's loader.
    bundle.setClassLoader(ShareMediaFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("imageUri")) {
      // Uri implements Parcelable, so for this type the check passes and the exception branch is
      // not reached.
      if (Parcelable.class.isAssignableFrom(Uri.class) || Serializable.class.isAssignableFrom(Uri.class)) {
        Uri imageUri = (Uri) bundle.get("imageUri");
        __result.arguments.put("imageUri", imageUri);
      } else {
        throw new UnsupportedOperationException(Uri.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // Storing null keeps the key present, while a Builder instance that never called setImageUri
      // lacks the key; equals treats those two as different even though both getters return null.
      __result.arguments.put("imageUri", null);
    }
    if (bundle.containsKey("text")) {
      String text = bundle.getString("text");
      __result.arguments.put("text", text);
    } else {
      __result.arguments.put("text", null);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public Uri getImageUri() {
    // Returns null both when the key is absent and when it maps to null.
    return (Uri) arguments.get("imageUri");
  }

  @SuppressWarnings("unchecked")
  public String getText() {
    return (String) arguments.get("text");
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("imageUri")) {
      Uri imageUri = (Uri) arguments.get("imageUri");
      // A null Uri also takes this branch, so the bundle stores an explicit null under the key.
      if (Parcelable.class.isAssignableFrom(Uri.class) || imageUri == null) {
        __result.putParcelable("imageUri", (Parcelable) Parcelable.class.cast(imageUri));
      } else if (Serializable.class.isAssignableFrom(Uri.class)) {
        __result.putSerializable("imageUri", (Serializable) Serializable.class.cast(imageUri));
      } else {
        throw new UnsupportedOperationException(Uri.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // Even when the key was never set, the bundle still gets an "imageUri" entry holding null.
      __result.putSerializable("imageUri", null);
    }
    if (arguments.containsKey("text")) {
      String text = (String) arguments.get("text");
      __result.putString("text", text);
    } else {
      __result.putString("text", null);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    ShareMediaFragmentArgs that = (ShareMediaFragmentArgs) object;
    // Key presence is compared as well as the value, so the case noted in fromBundle makes two
    // otherwise equal instances unequal.
    if (arguments.containsKey("imageUri") != that.arguments.containsKey("imageUri")) {
      return false;
    }
    if (getImageUri() != null ? !getImageUri().equals(that.getImageUri()) : that.getImageUri() != null) {
      return false;
    }
    if (arguments.containsKey("text") != that.arguments.containsKey("text")) {
      return false;
    }
    if (getText() != null ? !getText().equals(that.getText()) : that.getText() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Worked example with both values null: 31 * 1 + 0 = 31, then 31 * 31 + 0 = 961.
    result = 31 * result + (getImageUri() != null ? getImageUri().hashCode() : 0);
    result = 31 * result + (getText() != null ? getText().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ShareMediaFragmentArgs{"
        + "imageUri=" + getImageUri()
        + ", text=" + getText()
        + "}";
  }

  @SuppressWarnings("unchecked")
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder() {
    }

    /**
     * The constructor copies this map with putAll, so the builder can be reused or changed without
     * affecting the result.
     */
    public ShareMediaFragmentArgs build() {
      ShareMediaFragmentArgs result = new ShareMediaFragmentArgs(arguments);
      return result;
    }

    public Builder setImageUri(Uri imageUri) {
      arguments.put("imageUri", imageUri);
      return this;
    }

    public Builder setText(String text) {
      arguments.put("text", text);
      return this;
    }
  }
}
