/*
 * Runtime-retained annotation that carries one required double version value.
 */
package app.serialization;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface UntilVersion {
    double value();
}
