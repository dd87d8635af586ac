/*
 * Obtains the Application by reflection through android.app.AppGlobals.getInitialApplication. The
 * lookup runs once, on the first call to getInitialApplication, and its answer is kept for the
 * life of the class.
 */
package cz.dorvezo.ali;

import android.app.Application;

import java.lang.reflect.Method;

public final class AppGlobalsReflect {
    private final Application mApplication;

    public static Application getInitialApplication() {
        return getInstance().mApplication;
    }

    private AppGlobalsReflect() {
        Application application = null;
        // Any failure, such as a missing class or method or an invocation error, is swallowed and
        // leaves null. Because the field is final and there is one instance, a null found here is
        // returned on every later call.
        try {
            Class<?> appGlobals = AppGlobalsReflect.class.getClassLoader().loadClass("android.app.AppGlobals");
            final Method getInitialApplicationMethod = appGlobals.getMethod("getInitialApplication");
            application = (Application) getInitialApplicationMethod.invoke(null);
        } catch (Throwable ignored) {
        }
        mApplication = application;
    }


    private static AppGlobalsReflect getInstance() {
        return SingletonHolder.INSTANCE;
    }

    static class SingletonHolder {
        static final AppGlobalsReflect INSTANCE = new AppGlobalsReflect();
    }
}
