package ralratro.com.gsresto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.view.KeyEvent;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Pages, the picture picker, messages and the back key. */
public class PagesTest extends AppTest {
    /** Plays the gallery's provider: every column asked for, the display name where it is that. */
    public static class Gallery extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // A null projection is treated as a request for the display name column alone.
            String[] columns = projection == null ? new String[]{OpenableColumns.DISPLAY_NAME} : projection;
            MatrixCursor cursor = new MatrixCursor(columns);
            Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                // Every requested column gets a value, teh.png for the display name and null for
                // the rest, so the row matches whatever projection the caller asks for.
                values[i] = columns[i].equals(OpenableColumns.DISPLAY_NAME) ? "teh.png" : null;
            }
            cursor.addRow(values);
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    String page() {
        loaded();
        return shadowOf(webView).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void eachPlainPageLoadsIntoTheWebView() {
        bridge.topos();
        assertTrue(page().contains("<title>Kasir</title>"));
        bridge.todetailjual();
        assertTrue(page().contains("<title>Penjualan</title>"));
        bridge.tolapjual();
        assertTrue(page().contains("<title>Laporan</title>"));
        bridge.topengaturan();
        assertTrue(page().contains("<title>Pengaturan</title>"));
        // With the asset folder as base URL, relative links in the loaded HTML resolve to the
        // bundled assets.
        assertEquals("file:///android_asset/", shadowOf(webView).getLastLoadDataWithBaseURL().baseUrl);
    }

    @Test
    public void pickedPictureNameReachesThePageAndTheNextItem() throws Exception {
        // Registers Gallery under the authority gallery, the one named in the picked URI below.
        Robolectric.setupContentProvider(Gallery.class, "gallery");
        bridge.fuImage();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // Request code 3 is the one the picture result comes back under, and the picker is wrapped
        // in a chooser.
        assertEquals(3, started.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, started.intent.getAction());

        // The URI points at the Gallery provider, whose query answers with teh.png as the display
        // name.
        activity.onActivityResult(3, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery/images/7")));
        assertEquals(List.of("javascript:getImage('teh.png')"), loaded());
        assertEquals("teh.png", ShadowToast.getTextOfLatestToast());
        // The picked name stays set, so the next item added takes it as its foto.
        bridge.fuTambahItem("Es Teh", "5000", "2000", "0", "Minuman", "Umum", "Stok");
        assertEquals("teh.png", new JSONArray(bridge.fuDaftarItem("Umum")).getJSONObject(0).getString("foto"));
    }

    @Test
    public void messagesAndBackKeyStayInTheApp() {
        bridge.getStringFromJS("Halo");
        assertEquals("Halo", ShadowToast.getTextOfLatestToast());
        // showPath writes its text to the log under tag PATH.
        bridge.showPath("/sdcard/GSPos");
        assertEquals("/sdcard/GSPos", ShadowLog.getLogsForTag("PATH").get(0).msg);

        shadowOf(webView).setCanGoBack(true);
        // With history to go back to, the back key is consumed, returning true, and the activity
        // stays open.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(activity.isFinishing());
    }
}
