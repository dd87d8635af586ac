/*
 * Looks up Android resources by name at run time, first in the app's own package and then in the
 * platform's android package. Each typed getter gets an identifier through resolve and returns
 * null when it is 0, the value getIdentifier uses for not found. getString instead falls back to
 * AndroidUtil.getText with the name. The overloads taking a default replace a null lookup with
 * that default.
 */
package cz.dorvezo.ali.res;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.commons.util.CollectionUtil;

public class Resourceflector {
    public static Boolean getBoolean(Context context, @NonNull String name) {
        final int id = resolve(context, name, "bool");

        if (id == 0)
            return null;

        final Resources resources = context.getResources();

        return resources.getBoolean(id);
    }

    public static Integer getColor(Context context, @NonNull String name) {
        final int id = resolve(context, name, "color");

        if (id == 0)
            return null;

        return ContextCompat.getColor(context, id);
    }

    public static Integer getDimension(Context context, @NonNull String name) {
        final int id = resolve(context, name, "dimen");

        if (id == 0)
            return null;

        return AndroidUtil.getDimension(context, id);
    }

    public static Drawable getDrawable(Context context, @NonNull String name) {
        final int id = resolve(context, name, "drawable");

        if (id == 0)
            return null;

        return context.getDrawable(id);
    }

    /**
     * Returns the resolved identifier itself rather than a resource value, or null when
     * unresolved.
     */
    public static Integer getId(Context context, @NonNull String name) {
        final int id = resolve(context, name, "id");

        if (id == 0)
            return null;

        return id;
    }

    public static Integer getInteger(Context context, @NonNull String name) {
        final int id = resolve(context, name, "integer");

        if (id == 0)
            return null;

        final Resources resources = context.getResources();

        return resources.getInteger(id);
    }

    @SuppressLint("A3GetStringInLibsoftphone")
    public static String getString(Context context, @NonNull String name) {
        final int id = resolve(context, name, "string");

        // A missing string is not reported as null but handed to AndroidUtil.getText with the raw
        // name.
        if (id == 0) {
            return AndroidUtil.getText(name);
        }

        final Resources resources = context.getResources();

        return resources.getString(id);
    }

    /**
     * Looking in the context's package first means an app resource hides a platform one with the
     * same name and type; 0 means neither package has it.
     */
    private static int resolve(Context context, String name, String defType) {
        final Resources resources = context.getResources();

        int id = resources.getIdentifier(name, defType, context.getPackageName());

        if (id == 0) {
            id = resources.getIdentifier(name, defType, "android");
        }

        return id;
    }

    /**
     * Example: with no bool resource of that name, the lookup yields null and the given default is
     * returned; a found resource wins even when its value is false.
     */
    public static boolean getBoolean(Context context, @NonNull String name, boolean dfault) {
        return CollectionUtil.coalesce(getBoolean(context, name), Boolean.valueOf(dfault)).booleanValue();
    }

    public static int getColor(Context context, @NonNull String name, int dfault) {
        return CollectionUtil.coalesce(getColor(context, name), Integer.valueOf(dfault)).intValue();
    }

    public static int getDimension(Context context, @NonNull String name, int dfault) {
        return CollectionUtil.coalesce(getDimension(context, name), Integer.valueOf(dfault)).intValue();
    }

    public static int getId(Context context, @NonNull String name, int dfault) {
        return CollectionUtil.coalesce(getId(context, name), Integer.valueOf(dfault)).intValue();
    }

    public static int getInteger(Context context, @NonNull String name, int dfault) {
        return CollectionUtil.coalesce(getInteger(context, name), Integer.valueOf(dfault)).intValue();
    }
}
