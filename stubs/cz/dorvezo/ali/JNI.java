// A stand-in for the SIP engine's runtime (cz.dorvezo.ali), which can't be had: marks members the
// native engine calls or implements.
package cz.dorvezo.ali;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface JNI {
}
