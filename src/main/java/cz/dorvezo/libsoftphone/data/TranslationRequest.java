/*
 * Marker type for keyed and raw translation requests, with a Builder that creates either kind. The
 * keyed and raw factories each start with an empty args list, and count and args then mutate that
 * same request. build returns the request itself rather than a copy, so later Builder calls still
 * change a request that was already built.
 */
package cz.dorvezo.libsoftphone.data;

import android.content.Context;

import cz.dorvezo.ali.JNI;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@JNI
public interface TranslationRequest {
    class Builder {
        private final TranslationRequest mRequest;

        private Builder(TranslationRequest request) {
            mRequest = request;
        }

        public static Builder keyed(String key) {
            final KeyedTranslationRequest request = new KeyedTranslationRequest();
            request.key = key;
            request.args = new ArrayList<>();
            return new Builder(request);
        }

        public static Builder keyed(Context context, int resId) {
            final KeyedTranslationRequest request = new KeyedTranslationRequest();
            // Uses the resource entry name, so R.string.call_failed gives "call_failed". An
            // unknown id throws Resources.NotFoundException.
            request.key = context.getResources().getResourceEntryName(resId);
            request.args = new ArrayList<>();
            return new Builder(request);
        }

        public static Builder raw(String raw) {
            final RawTranslationRequest request = new RawTranslationRequest();
            request.raw = raw;
            request.args = new ArrayList<>();
            return new Builder(request);
        }

        /**
         * Only keyed requests accept a count. On a raw request this throws IllegalStateException
         * rather than ignoring the call.
         */
        public Builder count(int quantity) {
            if (mRequest instanceof KeyedTranslationRequest) {
                ((KeyedTranslationRequest) mRequest).count = quantity;
            }
            if (mRequest instanceof RawTranslationRequest) {
                throw new IllegalStateException("RawTranslationRequest does not support count");
            }
            return this;
        }

        /**
         * Appends instead of replacing, so repeated calls accumulate arguments in call order.
         */
        public Builder args(List<Object> args) {
            if (mRequest instanceof KeyedTranslationRequest) {
                ((KeyedTranslationRequest) mRequest).args.addAll(args);
            }
            if (mRequest instanceof RawTranslationRequest) {
                ((RawTranslationRequest) mRequest).args.addAll(args);
            }
            return this;
        }

        /**
         * Varargs form, so args("a", 2) appends two elements.
         */
        public Builder args(Object... args) {
            return args(Arrays.asList(args));
        }

        public TranslationRequest build() {
            return mRequest;
        }
    }
}
