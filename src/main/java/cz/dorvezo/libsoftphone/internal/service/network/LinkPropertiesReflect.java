package cz.dorvezo.libsoftphone.internal.service.network;

import android.net.LinkProperties;
import android.net.RouteInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public final class LinkPropertiesReflect {
    private LinkPropertiesReflect() {}

    /**
     * Looked up once; null when LinkProperties does not expose this method on the running
     * platform.
     */
    private static final Method getAllRoutesMethod = getMethod("getAllRoutes");

    /**
     * Reflection version of the method {@code getAllRoutes()}.
     * Returns an empty list when the method is unavailable or fails.
     * 
     * @return list of RouteInfo
     */
    @NonNull
    public static List<RouteInfo> getAllRoutes(LinkProperties linkProperties) {
        //noinspection unchecked
        if (getAllRoutesMethod == null) {
            return new ArrayList<>();
        }
        try {
             // Any failure, including a wrong return type at the call site, yields an empty list,
             // never null.
             return (List<RouteInfo>) getAllRoutesMethod.invoke(linkProperties, null);
        } catch (Throwable e) {
            return new ArrayList<>();
        }
    }

    @Nullable
    private static Method getMethod(String methodName, Class<?>... parameterTypes) {
        try {
            // Only public methods are found through getMethod.
            return LinkProperties.class.getMethod(methodName, parameterTypes);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }
}
