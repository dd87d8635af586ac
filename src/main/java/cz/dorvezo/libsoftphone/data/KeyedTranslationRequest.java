/*
 * Translation request by key, with an optional plural count and format arguments. Its
 * package-private fields are filled by TranslationRequest.Builder.
 */
package cz.dorvezo.libsoftphone.data;

import cz.dorvezo.ali.JNI;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class KeyedTranslationRequest implements TranslationRequest {
    @JNI
    KeyedTranslationRequest() {
    }

    @JNI
    String key;

    @JNI
    Integer count;

    @JNI
    ArrayList<Object> args;

    public List<Object> getArgs() {
        return args;
    }

    public String getKey() {
        return key;
    }

    /**
     * Empty when no count was set.
     */
    public java.util.Optional<Integer> getCount() {
        return Optional.ofNullable(count);
    }
}
