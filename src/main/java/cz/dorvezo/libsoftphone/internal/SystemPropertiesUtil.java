/*
 * Reads Android system properties through reflection as String, Integer, Long or Boolean, and
 * returns the caller's default whenever the value cannot be read. Class and method handles are
 * looked up once into static fields and left null when absent. getProp then tries a property
 * handle from find, then the default-taking getters, then a raw get(String) that it parses itself.
 * Every public getter routes through getProp, which rejects null arguments.
 */
package cz.dorvezo.libsoftphone.internal;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Objects;

/**
 * A proxy class for accessing system properties using reflection.
 *
 */
public final class SystemPropertiesUtil {
  private SystemPropertiesUtil() {
  }

  /**
   * Selects both the getter used on each path and the type that the public method casts the result
   * to.
   */
  private enum ResolvingType {String, Int, Long, Bool}

  /**
   * Each lookup runs once at class initialisation. getClass and getMethod return null instead of
   * throwing, and the isResolving and isReflectionPossible checks guard against those nulls.
   */
  private static final Class<?> SYSTEM_PROPERTIES_HANDLE =
      getClass("android.os.SystemProperties$Handle");

  private static final Method SYSTEM_PROPERTIES_HANDLE_GET =
      getMethod(SYSTEM_PROPERTIES_HANDLE, "get");

  private static final Method SYSTEM_PROPERTIES_HANDLE_GET_INT =
      getMethod(SYSTEM_PROPERTIES_HANDLE, "getInt", Integer.class);

  private static final Method SYSTEM_PROPERTIES_HANDLE_GET_LONG =
      getMethod(SYSTEM_PROPERTIES_HANDLE, "getLong", Long.class);

  private static final Method SYSTEM_PROPERTIES_HANDLE_GET_BOOLEAN =
      getMethod(SYSTEM_PROPERTIES_HANDLE, "getBoolean", Boolean.class);

  private static final Class<?> SYSTEM_PROPERTIES =
      getClass("android.os.SystemProperties");
  private static final Method SYSTEM_PROPERTIES_FIND =
      getMethod(SYSTEM_PROPERTIES, "find", String.class);
  private static final Method SYSTEM_PROPERTIES_GET =
      getMethod(SYSTEM_PROPERTIES, "get", String.class);

  private static final Method SYSTEM_PROPERTIES_GET_DEFAULT =
      getMethod(SYSTEM_PROPERTIES, "get", String.class, String.class);
  private static final Method SYSTEM_PROPERTIES_GET_INT_DEFAULT =
      getMethod(SYSTEM_PROPERTIES, "getInt", String.class, Integer.class);
  private static final Method SYSTEM_PROPERTIES_GET_LONG_DEFAULT =
      getMethod(SYSTEM_PROPERTIES, "getLong", String.class, Long.class);
  private static final Method SYSTEM_PROPERTIES_GET_BOOLEAN_DEFAULT =
      getMethod(SYSTEM_PROPERTIES, "getBoolean", String.class, Boolean.class);

  public static Boolean getBoolean(String key, Boolean defaultValue) {
    return (Boolean) getProp(ResolvingType.Bool, key, defaultValue);
  }

  @SuppressWarnings("SameParameterValue")
  private static Class<?> getClass(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException e) {
      return null;
    }
  }

  public static Integer getInt(String key, Integer defaultValue) {
    return (Integer) getProp(ResolvingType.Int, key, defaultValue);
  }

  public static Long getLong(String key, Long defaultValue) {
    return (Long) getProp(ResolvingType.Long, key, defaultValue);
  }

  /**
   * A null class short-circuits to null, so the members of a class that was not found stay null
   * rather than throwing.
   */
  private static Method getMethod(Class<?> clazz, String methodName, Class<?>... args) {
    if (clazz == null || methodName == null)
      return null;
    try {
      return clazz.getMethod(methodName, args);
    } catch (NoSuchMethodException e) {
      return null;
    }
  }

  /**
   * The paths are tried in a fixed order and only the first available one runs. Its result is
   * returned even when it fell back to the default, so later paths are not retried. When even
   * get(String) is missing, the default comes back unchanged.
   */
  private static Object getProp(ResolvingType resolvingType, String key, Object defaultValue) {
    Objects.requireNonNull(resolvingType, "resolvingType is null");
    Objects.requireNonNull(key, "name is null");
    // A null default throws NullPointerException here, so callers cannot use null to detect a
    // missing property.
    Objects.requireNonNull(defaultValue, "defaultValue is null");
    if (isResolvingThroughHandlePossible(resolvingType))
      return getPropThroughHandle(resolvingType, key, defaultValue);
    if (isResolvingThroughDefaultPossible(resolvingType))
      return getPropThroughDefault(resolvingType, key, defaultValue);
    if (isReflectionPossible())
      return getPropDirectly(resolvingType, key, defaultValue);
    return defaultValue;
  }

  /**
   * Reads the raw string and converts it here. For Int, "42" gives 42, while "abc" throws
   * NumberFormatException and yields the default.
   */
  private static Object getPropDirectly(ResolvingType resolvingType, String key, Object defaultValue) {
    if (!isReflectionPossible())
      return null;
    try {
      String value = (String) SYSTEM_PROPERTIES_GET.invoke(SYSTEM_PROPERTIES, key);
      // An empty string counts as unset, so it returns the default rather than being parsed.
      if (value == null || "".equals(value))
        return defaultValue;
      if (resolvingType == ResolvingType.String)
        return value;

      try {
        switch (resolvingType) {
          case Int:
            return Integer.parseInt(value);
          case Long:
            return Long.parseLong(value);
          // Boolean.parseBoolean never throws. Any text other than a case-insensitive "true", such
          // as "1", gives false rather than the default.
          case Bool:
            return Boolean.parseBoolean(value);
        }
      } catch (NumberFormatException ignored) {}
    } catch (IllegalAccessException | InvocationTargetException ignored) {}
    return defaultValue;
  }

  /**
   * Leaves missing or unparsable values to the platform getter, which receives the caller's
   * default.
   */
  private static Object getPropThroughDefault(ResolvingType resolvingType, String key, Object defaultValue) {
    if (!isResolvingThroughDefaultPossible(resolvingType))
      return null;
    try {
      switch (resolvingType) {
        case String:
          return SYSTEM_PROPERTIES_GET_DEFAULT.invoke(SYSTEM_PROPERTIES, key, (String) defaultValue);
        case Int:
          return SYSTEM_PROPERTIES_GET_INT_DEFAULT.invoke(SYSTEM_PROPERTIES, key, (Integer) defaultValue);
        case Long:
          return SYSTEM_PROPERTIES_GET_LONG_DEFAULT.invoke(SYSTEM_PROPERTIES, key, (Long) defaultValue);
        case Bool:
          return SYSTEM_PROPERTIES_GET_BOOLEAN_DEFAULT.invoke(SYSTEM_PROPERTIES, key, (Boolean) defaultValue);
      }
    } catch (IllegalAccessException | InvocationTargetException ignored) {}
    return defaultValue;
  }

  private static Object getPropThroughHandle(ResolvingType resolvingType, String key, Object defaultValue) {
    if (!isResolvingThroughHandlePossible(resolvingType))
      return null;
    try {
      // find returns null when no property with this key exists, and that case maps to the
      // default.
      Object handle = SYSTEM_PROPERTIES_FIND.invoke(SYSTEM_PROPERTIES, key);
      if (handle == null)
        return defaultValue;
      switch (resolvingType) {
        case String:
          // The handle getter takes no arguments; the handle already identifies the key.
          return SYSTEM_PROPERTIES_HANDLE_GET.invoke(handle);
        case Int:
          return SYSTEM_PROPERTIES_HANDLE_GET_INT.invoke(handle, key, (Integer) defaultValue);
        case Long:
          return SYSTEM_PROPERTIES_HANDLE_GET_LONG.invoke(handle, key, (Long) defaultValue);
        case Bool:
          return SYSTEM_PROPERTIES_HANDLE_GET_BOOLEAN.invoke(handle, key, (Boolean) defaultValue);
      }
    } catch (IllegalAccessException | InvocationTargetException ignored) {}
    return defaultValue;
  }

  public static String getString(String key, String defaultValue) {
    return (String) getProp(ResolvingType.String, key, defaultValue);
  }

// Reusable internal implementation.

  private static boolean isReflectionPossible() {
    // The raw get(String) lookup is the minimum that every path needs, so both other checks start
    // from this one.
    return SYSTEM_PROPERTIES != null && SYSTEM_PROPERTIES_GET != null;
  }

  private static boolean isResolvingThroughDefaultPossible(ResolvingType resolvingType) {
    if (!isReflectionPossible())
      return false;
    // Only the overload for the requested type is checked, so one type can use this path while
    // another falls through to raw parsing.
    switch (resolvingType) {
      case String:
        return SYSTEM_PROPERTIES_GET_DEFAULT != null;
      case Int:
        return SYSTEM_PROPERTIES_GET_INT_DEFAULT != null;
      case Long:
        return SYSTEM_PROPERTIES_GET_LONG_DEFAULT != null;
      case Bool:
        return SYSTEM_PROPERTIES_GET_BOOLEAN_DEFAULT != null;
      // This is unreachable for the four current constants; a new ResolvingType needs a case here
      // and in isResolvingThroughHandlePossible.
      default:
        throw new IllegalStateException("Impossible state");
    }
  }

  private static boolean isResolvingThroughHandlePossible(ResolvingType resolvingType) {
    if (!isReflectionPossible())
      return false;
    // The handle path also needs the handle class and find, on top of the per-type getter.
    if (SYSTEM_PROPERTIES_HANDLE == null || SYSTEM_PROPERTIES_FIND == null)
      return false;
    switch (resolvingType) {
      case String:
        return SYSTEM_PROPERTIES_HANDLE_GET != null;
      case Int:
        return SYSTEM_PROPERTIES_HANDLE_GET_INT != null;
      case Long:
        return SYSTEM_PROPERTIES_HANDLE_GET_LONG != null;
      case Bool:
        return SYSTEM_PROPERTIES_HANDLE_GET_BOOLEAN != null;
      default:
        throw new IllegalStateException("Impossible state");
    }
  }
}
