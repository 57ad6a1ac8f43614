package util.streams;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.io.ByteArrayInputStream;

/** The database script is read whole by readAll. */
public class StreamUtilsTest {
    @Test
    public void emptyStreamReadsAsEmptyText() {
        assertEquals("", StreamUtils.readAll(new ByteArrayInputStream(new byte[0])));
    }
}
