/*
 * Reads and writes SessionConfig as JSON through Json.DEFAULT, with one shared INSTANCE and an
 * all-null default. deserialize turns the stream's bytes into a string and parses it, wrapping any
 * failure in SerializationException; serialize casts its value and hands it to writeTo.
 */
package providers;

import storage.Serializer;

import storage.SerializationException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import kotlin.Unit;
import kotlin.text.StringsKt;

import json.Json;

import io.Streams;

import coroutines.Continuation;

public final class SessionConfigSerializer implements Serializer {
    public static final SessionConfigSerializer INSTANCE = new SessionConfigSerializer();
    /**
     * All five constructor arguments are null, and getDefaultValue returns this same object every
     * time.
     */
    private static final SessionConfig defaultValue = new SessionConfig(null, null, null, null, null);

    private SessionConfigSerializer() {
    }

    @Override
    public Object serialize(Object t, OutputStream os, Continuation continuation) throws IOException {
        // A value that is not a SessionConfig fails at the cast.
        return this.writeTo((SessionConfig)t, os, continuation);
    }

    @Override
    public Object deserialize(InputStream t, Continuation continuation) throws SerializationException {
        try {
            Json json = Json.DEFAULT;
            // The bytes are decoded as UTF-8 text before parsing.
            String string = StringsKt.decodeToString(Streams.read(t));
            json.prepare();
            return (SessionConfig)json.decodeFromString(SessionConfig.Companion.serializer(), string);
        } catch (Exception e) {
            // Any exception, whether from reading or parsing, becomes a SerializationException
            // with the original as its cause.
            throw new SerializationException("Cannot parse session configs", e);
        }
    }

    @Override
    public SessionConfig getDefaultValue() {
        return defaultValue;
    }

    public Object writeTo(SessionConfig t, OutputStream os, Continuation continuation) throws IOException {
        Json json = Json.DEFAULT;
        // The encoded JSON is written as UTF-8 bytes in one call, and the stream is neither
        // flushed nor closed here.
        byte[] bytes = StringsKt.encodeToByteArray(json.encodeToString(SessionConfig.Companion.serializer(), t));
        os.write(bytes);
        // Returns Unit.INSTANCE as the completed result; the continuation is not used.
        return Unit.INSTANCE;
    }
}
