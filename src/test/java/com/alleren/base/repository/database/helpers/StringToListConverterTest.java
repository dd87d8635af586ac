/*
 * Checks that StringToListConverter round-trips a string list through one JSON text column and
 * maps a null column to a null list.
 */
package com.alleren.base.repository.database.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.List;
import org.junit.Test;

/** String lists are stored in one database column as JSON and read back; no column value means no list. */
public class StringToListConverterTest {
    private final StringToListConverter converter = new StringToListConverter();

    @Test
    public void listIsStoredAsJsonAndReadBack() {
        List<String> tags = Arrays.asList("work", "Ann \"A\" Lee");
        String column = converter.convertToDatabaseValue(tags);
        // The embedded quotes come out escaped with a backslash. Without this, the JSON array
        // would not read back to the same two elements.
        assertEquals("[\"work\",\"Ann \\\"A\\\" Lee\"]", column);
        assertEquals(tags, converter.convertToEntityProperty(column));
        assertNull(converter.convertToEntityProperty((String) null));
    }
}
