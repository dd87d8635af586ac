/*
 * Translation request that carries literal text instead of a key, plus format arguments. It has no
 * plural count, and TranslationRequest.Builder fills its fields.
 */
package cz.dorvezo.libsoftphone.data;

import cz.dorvezo.ali.JNI;

import java.util.ArrayList;
import java.util.List;

public class RawTranslationRequest implements TranslationRequest {
    @JNI
    RawTranslationRequest() {
    }

    @JNI
    String raw;

    public String getRaw() {
        return raw;
    }

    @JNI
    ArrayList<Object> args;

    public List<Object> getArgs() {
        return args;
    }
}
