/*
 * Checks what the app start leaves behind, printing each result before asserting it: the bridge
 * object, the zoom setting read from zoom.txt, the files placed in the GSPos folder of external
 * storage, that no page was loaded with a base URL, and the shop's setup row.
 */
package ralratro.com.gsresto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;

import org.junit.Test;

import java.io.File;

/** The app start, and the README's start command: prints what the start did. */
public class StartTest extends AppTest {
    @Test
    public void startsWithBridgeZoomAndStorageBehindTheLicenceCheck() {
        File gspos = new File(Environment.getExternalStorageDirectory(), "GSPos");
        System.out.println("Activity1 started: bridge MyJSClient = " + bridge);
        System.out.println("zoom.txt = " + bridge.readzoom().trim());
        System.out.println("GSPos in external storage: " + String.join(", ", gspos.list()));
        System.out.println("start page loaded: " + shadowOf(webView).getLastLoadDataWithBaseURL()
                + " (the licence stand-in refuses)");
        System.out.println("setup: " + bridge.fuSetup());

        assertNotNull(bridge);
        // Trimmed, so a trailing line break in the file does not fail the compare.
        assertEquals("100", bridge.readzoom().trim());
        assertTrue(new File(gspos, "logo.png").isFile());
        assertNull(shadowOf(webView).getLastLoadDataWithBaseURL());
        assertTrue(bridge.fuSetup().startsWith("[{\"nama_toko\":\"GS Resto\""));
    }
}
