/*
 * Drives the app's JavaScript bridge directly, as the web pages would, to test the cart, held
 * table orders, cash check out, receipts and reports. Every test first creates one tea item with
 * stock through addTeaWithStock, whose id lands in the shared field teh that the cart calls use.
 * checkOut replays the sales page's sequence: footer, header, stock deduction, then emptying the
 * cart. Date-driven results are read back through loaded() as the javascript: URLs the bridge
 * sends to the web view.
 */
package ralratro.com.gsresto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** Cart, table orders, check out, sales list and reports. */
public class SaleTest extends AppTest {
    /**
     * Id of the tea item; null until addTeaWithStock runs.
     */
    String teh;

    void addTeaWithStock(int stock) throws Exception {
        bridge.fuTambahItem("Es Teh", "5000", "2000", "0", "Minuman", "Umum", "Stok");
        // Only this one item has been added, so the first row of the group list is the tea.
        teh = row(bridge.fuDaftarItem("Umum"), 0).getString("id");
        // Sets the stock to the given count; stock() reads it back from the menu_inventory list.
        bridge.fuUbahItem(teh, "Es Teh", "0", "0", String.valueOf(stock), "Minuman", "menu_inventory", "Stok");
    }

    String stock() throws Exception {
        return row(bridge.fuDaftarItemMaster("menu_inventory"), 0).getString("stok");
    }

    /** Pays for the cart in cash, as the sales page does, and empties it. */
    void checkOut(String total) {
        bridge.fuSetFooter("0", "0", total, total, "0", "Tunai", "0");
        bridge.fuJualHeader(total, "0", "0", total, "Tunai", total);
        // Stock is taken before the cart is emptied; the check-out test sees 10 − 3 − 1 = 6 left
        // after its two sales.
        bridge.fuKurangstok();
        bridge.fuResetKeranjang();
    }

    @Test
    public void cartMergesUnsentLinesAndChangesByOneUnit() throws Exception {
        addTeaWithStock(10);
        bridge.fuTambahKeranjang(teh, "Es Teh", "5000", "2000", "0", "2", "10000");
        // A second add of the same unsent item merges into the existing line and raises it by one
        // unit, not by the quantity passed: 2 + 1 = 3 units, 3 × 5000 = 15000.
        bridge.fuTambahKeranjang(teh, "Es Teh", "5000", "2000", "0", "2", "10000");
        JSONObject line = row(bridge.fuDaftarKeranjang(), 0);
        assertEquals(1, new JSONArray(bridge.fuDaftarKeranjang()).length());
        assertEquals("3", line.getString("qty"));
        assertEquals("15000", bridge.fuRupiah());

        String id = line.getString("id");
        // Plus and minus change the line by one unit each: 3 + 1 − 1 − 1 = 2 units, 2 × 5000 =
        // 10000.
        bridge.fuPlusKeranjang(id);
        bridge.fuMinusKeranjang(id);
        bridge.fuMinusKeranjang(id);
        // The note is stored in the line's customer field, as checked below.
        bridge.fuCatatan(id, "tanpa gula");
        assertEquals("10000", bridge.fuRupiah());
        assertEquals("tanpa gula", row(bridge.fuDaftarKeranjang(), 0).getString("customer"));
        // Removing the only line leaves a total of "0".
        bridge.fuHapusKeranjang(id);
        assertEquals("0", bridge.fuRupiah());
    }

    @Test
    public void heldOrderComesBackAsSentAndNewItemsGetTheirOwnLine() throws Exception {
        addTeaWithStock(10);
        bridge.fuTambahMeja("Meja 1");
        bridge.fuTambahKeranjang(teh, "Es Teh", "5000", "2000", "0", "1", "5000");
        // Holding the cart marks the table "Terisi", and resetting the cart clears the current
        // table to "-".
        bridge.tambahPending("Meja 1");
        bridge.fuResetKeranjang();
        assertEquals("Terisi", row(bridge.fuDaftarMeja(), 0).getString("status"));
        assertEquals("-", bridge.fuGetMeja());

        bridge.loadPending("Meja 1");
        assertEquals("Meja 1", bridge.fuGetMeja());
        JSONObject held = row(bridge.fuDaftarKeranjang(), 0);
        assertEquals("sent", held.getString("status"));
        // A sent line is not merged, so the same tea gets a second line and the total counts both:
        // 2 × 5000 = 10000.
        bridge.fuTambahKeranjang(teh, "Es Teh", "5000", "2000", "0", "1", "5000");
        assertEquals(2, new JSONArray(bridge.fuDaftarKeranjang()).length());
        assertEquals("10000", bridge.fuRupiah());
        // fuUbahPesanan puts the held line back to "-", the status of a line not yet sent.
        bridge.fuUbahPesanan(held.getString("id"));
        assertEquals("-", row(bridge.fuDaftarKeranjang(), 0).getString("status"));

        // Dropping the hold frees the table ("Kosong") and leaves nothing to load again.
        bridge.hapusPending("Meja 1");
        assertEquals("Kosong", row(bridge.fuDaftarMeja(), 0).getString("status"));
        bridge.fuResetKeranjang();
        bridge.loadPending("Meja 1");
        assertEquals("[]", bridge.fuDaftarKeranjang());
    }

    @Test
    public void checkOutNumbersReceiptsPerDayTakesStockAndReports() throws Exception {
        // Receipt numbers use yyyy-MM-dd, while the page shows the date as dd-MM-yyyy.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        String shown = new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(new Date());
        addTeaWithStock(10);
        // Logging in with this PIN makes the sales count for the user reported as admin below.
        bridge.fuCekLogin("1234");
        bridge.fuTambahKeranjang(teh, "Es Teh", "5000", "2000", "0", "3", "15000");
        checkOut("15000");
        bridge.fuTambahKeranjang(teh, "Es Teh", "5000", "2000", "0", "1", "5000");
        checkOut("5000");
        assertEquals("6", stock());

        bridge.setTglSekarang();
        // Loading today's range pushes the shown date and the sum of both sales, 15000 + 5000 =
        // 20000, to the page.
        assertEquals(List.of("javascript:getdtsekarang('" + shown + "')", "javascript:getTotalAll(20000)"), loaded());
        JSONArray sales = new JSONArray(bridge.fuDaftarNota());
        // Receipts are numbered per day: the date, a slash, then a running count from 1.
        assertEquals(today + "/1", sales.getJSONObject(0).getString("faktur"));
        assertEquals(today + "/2", sales.getJSONObject(1).getString("faktur"));
        assertEquals("3", row(bridge.fuDetailNota(today + "/1"), 0).getString("qty"));

        assertEquals("20000", row(bridge.fuLapPerItem(), 0).getString("total"));
        // The category report counts units (3 + 1 = 4), while the day report on the next line
        // counts receipts (2).
        assertEquals("4", row(bridge.fuLapPerKategori(), 0).getString("qty"));
        assertEquals("2", row(bridge.fuLapPerHari(), 0).getString("qty"));
        assertEquals("Tunai", row(bridge.fuLapPerTipe(), 0).getString("nama"));
        assertEquals("admin", row(bridge.fuLapPerUser(), 0).getString("nama"));

        // Deleting a receipt returns its 3 units to stock (6 + 3 = 9) and drops it from the list.
        bridge.fuHapusNota(today + "/1");
        assertEquals("9", stock());
        assertEquals(1, new JSONArray(bridge.fuDaftarNota()).length());
    }

    @Test
    public void totalSalesAboveTheIntRangeStaysExact() throws Exception {
        addTeaWithStock(10);
        // The cart is empty here; only the totals matter. Two sales of 1500000000 sum to
        // 3000000000, past Integer.MAX_VALUE (2147483647), so a sum kept in an int would overflow.
        checkOut("1500000000");
        checkOut("1500000000");
        bridge.setTglSekarang();
        assertEquals("javascript:getTotalAll(3000000000)", loaded().get(1));
    }

    @Test
    public void pickedStartDateNarrowsTheRange() throws Exception {
        addTeaWithStock(10);
        bridge.fuTambahKeranjang(teh, "Es Teh", "5000", "2000", "0", "1", "5000");
        checkOut("5000");
        bridge.setTglSekarang();
        bridge.setTgl();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so (2000, 0, 2) is 2 January 2000, shown as 02-01-2000;
        // a range starting then includes today's 5000 sale.
        picker.updateDate(2000, 0, 2);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        assertTrue(loaded().containsAll(List.of("javascript:getdtawal('02-01-2000')", "javascript:getTotalAll(5000)")));

        bridge.setTgl();
        picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // A start date of 1 January 2999 lies after today's sale, so the total drops to 0 and the
        // item report is empty.
        picker.updateDate(2999, 0, 1);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        // Only the last loaded URL reflects the latest pick.
        assertEquals("javascript:getTotalAll(0)", loaded().get(loaded().size() - 1));
        assertEquals("[]", bridge.fuLapPerItem());
    }
}
