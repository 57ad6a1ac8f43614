/*
 * Checks the raster bytes that BitmapPrinter.encodeBitmap builds from a bitmap, and that sizes too
 * big for the one-byte header fields give null.
 */
package ralratro.com.gsresto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The receipt logo as GS v 0 raster bytes. */
@RunWith(RobolectricTestRunner.class)
public class BitmapPrinterTest {
    @Test
    public void darkPixelsAreSetBitsAndRowsArePaddedToWholeBytes() {
        Bitmap logo = Bitmap.createBitmap(10, 2, Bitmap.Config.ARGB_8888);
        logo.eraseColor(Color.WHITE);
        logo.setPixel(0, 0, Color.BLACK);
        logo.setPixel(9, 0, Color.BLACK);
        logo.setPixel(8, 1, Color.rgb(0xB0, 0xB0, 0x10));
        // After GS v 0 and its mode byte come width in bytes and height as low/high pairs, so 10
        // pixels round up to 2 bytes per row. Pixel 0 is bit 0x80 of row 0's first byte, pixel 9
        // is 0x40 of its second, and the olive pixel 8 of row 1 counts as dark, giving 0x80.
        byte[] expected = {0x1D, 0x76, 0x30, 0x00, 0x02, 0x00, 0x02, 0x00,
                (byte) 0x80, 0x40,
                0x00, (byte) 0x80};
        assertArrayEquals(expected, BitmapPrinter.encodeBitmap(logo));
    }

    @Test
    public void widthOrHeightPastOneByteGivesNothing() {
        // 2041 pixels round up to 256 bytes per row, one past what a byte holds; 256 rows likewise
        // overflow the height byte.
        assertNull(BitmapPrinter.encodeBitmap(Bitmap.createBitmap(2041, 1, Bitmap.Config.ARGB_8888)));
        assertNull(BitmapPrinter.encodeBitmap(Bitmap.createBitmap(8, 256, Bitmap.Config.ARGB_8888)));
    }
}
