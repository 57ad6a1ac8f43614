/*
 * Drives Activity1's bridge as the settings pages would: PIN login and the role it records,
 * adding, changing and deleting users, categories, tables and price tiers, per-tier item prices
 * and stock, the store setup record, and the small text files for store name, serial, server,
 * zoom, token and info. Each test starts on a fresh database set up by AppTest, holding one admin
 * user with PIN 1234 and the Umum tier. Lists come back as JSON array text, "[]" when empty.
 */
package ralratro.com.gsresto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/** Login, the lists the settings pages keep, setup and settings files. */
public class MasterDataTest extends AppTest {
    @Test
    public void loginByPinGivesRoleAndUser() {
        // An unknown PIN gives an empty role; fuHakUser then reports the role of the last
        // successful login.
        assertEquals("", bridge.fuCekLogin("9999"));
        assertEquals("Admin", bridge.fuCekLogin("1234"));
        assertEquals("Admin", bridge.fuHakUser());
    }

    @Test
    public void usersAreAddedChangedAndDeleted() throws Exception {
        bridge.fuTambahUser("kasir", "1111", "Kasir");
        // Index 1, because the seeded admin is row 0.
        JSONObject kasir = row(bridge.fuDaftarUser(), 1);
        assertEquals("kasir", kasir.getString("username"));
        // The change is applied by id and replaces the PIN, so the new PIN 2222 logs in as Kasir.
        bridge.fuUbahUser(kasir.getString("id"), "kasir2", "2222", "Kasir");
        assertEquals("Kasir", bridge.fuCekLogin("2222"));
        bridge.fuHapusUser(kasir.getString("id"));
        assertEquals(1, new JSONArray(bridge.fuDaftarUser()).length());
    }

    @Test
    public void categoriesAndTablesAreAddedChangedAndDeleted() throws Exception {
        // Each category carries the name of the kitchen printer its items print on.
        bridge.fuTambahKategori("Minuman", "Printer Dapur #1");
        String id = row(bridge.fuDaftarKategori(), 0).getString("id");
        bridge.fuUbahKategori(id, "Makanan", "Printer Dapur #2");
        assertEquals("Printer Dapur #2", row(bridge.fuDaftarKategori(), 0).getString("printer"));
        bridge.fuHapusKategori(id);
        assertEquals("[]", bridge.fuDaftarKategori());

        bridge.fuTambahMeja("Meja 1");
        JSONObject meja = row(bridge.fuDaftarMeja(), 0);
        // A new table starts with status Kosong.
        assertEquals("Kosong", meja.getString("status"));
        bridge.fuUbahMeja(meja.getString("id"), "Meja A");
        assertEquals("Meja A", row(bridge.fuDaftarMeja(), 0).getString("nama"));
        bridge.fuHapusMeja(meja.getString("id"));
        assertEquals("[]", bridge.fuDaftarMeja());
    }

    @Test
    public void priceTierUmumIsKeptWhileOthersChange() throws Exception {
        bridge.fuTambahHarga("Ojol");
        // Id 1 gets a rename and a delete, yet Umum stays first; the added tier, id 2, takes the
        // rename, and deleting it leaves a single tier.
        bridge.fuUbahHarga("1", "Lain");
        bridge.fuHapusHarga("1");
        bridge.fuUbahHarga("2", "Online");
        assertEquals("Umum", row(bridge.fuDaftarHarga(), 0).getString("nama"));
        assertEquals("Online", row(bridge.fuDaftarHarga(), 1).getString("nama"));
        bridge.fuHapusHarga("2");
        assertEquals(1, new JSONArray(bridge.fuDaftarHarga()).length());
    }

    @Test
    public void itemsKeepTierPricesAndStock() throws Exception {
        // The image path set here becomes the foto of the next added item.
        bridge.setImagePath("teh.png");
        bridge.fuTambahItem("Es Teh", "5000", "2000", "0", "Minuman", "Umum", "Stok");
        // Kopi is priced only for Ojol, so the Umum list holds just Es Teh.
        bridge.fuTambahItem("Kopi", "8000", "3000", "0", "Minuman", "Ojol", "Stok");
        JSONObject teh = row(bridge.fuDaftarItem("Umum"), 0);
        assertEquals(1, new JSONArray(bridge.fuDaftarItem("Umum")).length());
        assertEquals("teh.png", teh.getString("foto"));
        String id = teh.getString("id");

        // Passing a tier name sets that tier's price and leaves Umum at 5000; the tier
        // menu_inventory instead sets the stock to 12 from the fifth argument.
        bridge.fuUbahItem(id, "Es Teh", "6000", "2000", "0", "Minuman", "Ojol", "Stok");
        bridge.fuUbahItem(id, "Es Teh", "0", "0", "12", "Minuman", "menu_inventory", "Stok");
        assertEquals("6000", row(bridge.fuDaftarItem("Ojol"), 0).getString("hargajual"));
        assertEquals("6000", row(bridge.fuShowKategori("Minuman", "Ojol"), 0).getString("hargajual"));
        assertEquals("5000", row(bridge.fuShowKategori("Minuman", "Umum"), 0).getString("hargajual"));
        assertEquals("12", row(bridge.fuDaftarItemMaster("menu_inventory"), 0).getString("stok"));
        // The search text matches part of the item name.
        assertEquals("Es Teh", row(bridge.fuShowItem("teh"), 0).getString("nama"));

        // Switching to Non Stok drops the item from the menu_inventory list, and the Umum price
        // updates in place to 5500.
        bridge.fuUbahItem(id, "Es Teh Manis", "5500", "2000", "0", "Minuman", "Umum", "Non Stok");
        assertEquals("[]", bridge.fuDaftarItemMaster("menu_inventory"));
        assertEquals("5500", row(bridge.fuDaftarItemMaster("Umum"), 0).getString("hargajual"));
        bridge.fuHapusItem(id);
        assertEquals("[]", bridge.fuDaftarItem("Umum"));
    }

    @Test
    public void tierListsDifferOnItemsWithoutATierPrice() throws Exception {
        // Only an Umum price exists: the Ojol item list and category view drop the item, while the
        // master list keeps it with an empty price.
        bridge.fuTambahItem("Es Teh", "5000", "2000", "0", "Minuman", "Umum", "Stok");
        assertEquals("[]", bridge.fuDaftarItem("Ojol"));
        assertEquals("[]", bridge.fuShowKategori("Minuman", "Ojol"));
        assertEquals("", row(bridge.fuDaftarItemMaster("Ojol"), 0).getString("hargajual"));
    }

    @Test
    public void setupIsSavedAndReadBack() throws Exception {
        // Twenty fields in order: store name, address, phone and closing text, then size, type and
        // address for the receipt printer and for each of three kitchen printers, then PPN, SC,
        // logo file and the value read back as potongan_member.
        bridge.fuSimpanSetup("Warung", "Jl. Mawar", "0812", "Salam", "80mm", "ESC/POS LAN", "127.0.0.1",
                "58mm", "ESC/POS LAN", "127.0.0.1", "58mm", "ESC/POS USB", "", "58mm", "ESC/POS Bluetooth", "",
                "10", "1", "logo.png", "2");
        JSONObject setup = row(bridge.fuSetup(), 0);
        assertEquals("Warung", setup.getString("nama_toko"));
        assertEquals("80mm", setup.getString("printer_nota_ukuran"));
        assertEquals("2", setup.getString("potongan_member"));
        // The four type getters return the type field of the receipt printer and of kitchen
        // printers one to three, in turn.
        assertEquals("ESC/POS LAN", bridge.fuTipeNota());
        assertEquals("ESC/POS LAN", bridge.fuTipeDapur());
        assertEquals("ESC/POS USB", bridge.fuTipeDapur2());
        assertEquals("ESC/POS Bluetooth", bridge.fuTipeDapur3());
        assertEquals("10", bridge.fuPPN());
        assertEquals("1", bridge.fuSC());
    }

    @Test
    public void smallSettingsFilesAreWrittenAndRead() {
        // Each write stores one value in its own file, and each read returns it followed by a
        // newline.
        bridge.writenamatoko("Warung");
        bridge.writeserial("S-1");
        bridge.writeserver("localhost");
        bridge.writezoom("120");
        bridge.writetoken("t");
        bridge.writeinfo();
        assertEquals("Warung\n", bridge.readnamatoko());
        assertEquals("S-1\n", bridge.readserial());
        assertEquals("localhost\n", bridge.readserver());
        assertEquals("120\n", bridge.readzoom());
        assertEquals(bridge.getinfo() + "\n", bridge.readinfo());
        // fuAktivasi returns the same text as getinfo.
        assertEquals(bridge.getinfo(), bridge.fuAktivasi());
        // No reader for the token is used here, so the test only checks that its file exists in
        // the app's files directory.
        assertTrue(activity.getFileStreamPath("token.txt").isFile());
        // writenewinfo replaces what writeinfo stored.
        bridge.writenewinfo("baru");
        assertEquals("baru\n", bridge.readinfo());
    }
}
