/*
 * Runtime annotation naming a class to use, with a nullSafe flag that defaults to true.
 */
package app.serialization;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface UseAdapter {
    boolean nullSafe() default true;

    Class value();
}
