/*
 * Runtime annotation giving a serialized name plus optional alternates, empty by default.
 */
package app.serialization;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface SerializedKey {
    String[] alternate() default {};

    String value();
}
