package com.readystatesoftware.sqliteasset;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.io.ByteArrayInputStream;

/** An upgrade script is read whole by convertStreamToString. */
public class UtilsTest {
    @Test
    public void emptyStreamReadsAsEmptyText() {
        assertEquals("", Utils.convertStreamToString(new ByteArrayInputStream(new byte[0])));
    }
}
