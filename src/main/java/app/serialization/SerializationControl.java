/*
 * Runtime flags that allow serialization and deserialization separately; both default to true.
 */
package app.serialization;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface SerializationControl {
    boolean deserialize() default true;

    boolean serialize() default true;
}
