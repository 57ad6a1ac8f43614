/*
 * Keeps a restaurant point-of-sale's data in one SQLite database, reached through a single shared
 * instance; openDatabase must run before any method that queries, because those methods use the db
 * field it sets. Cart lines in tkeranjang are built by addToCart and the increment and decrement
 * methods, parked per table in tpending by holdOrder, brought back by loadPendingOrder, and turned
 * into a sale by saveSale, which writes tjualheader and copies the lines into tjualdetail. Setup
 * getters read one column of the first tsetup row. Report methods take an inclusive tgl range and
 * return either JSON built by rawQueryToJson or fixed-width text for 58mm or 80mm paper. Reads go
 * through the one shared cursor field, which each reading method reassigns and closes before it
 * returns.
 */
package ralratro.com.gsresto;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

public class RestoDatabase {


    /**
     * Built once in the constructor; openDatabase asks it for a writable database.
     */
    private SQLiteOpenHelper dbHelper;
    /**
     * Stays null until openDatabase runs, so any query method called before that throws a
     * NullPointerException. close() closes the database but keeps the reference, so the query
     * methods need openDatabase again afterwards.
     */
    private SQLiteDatabase db;
    /**
     * Lazily created by getInstance and then shared by every caller in the process.
     */
    private static RestoDatabase instance;


    private RestoDatabase(Context context) {
        dbHelper = new RestoOpenHelper(context);
    }
    /**
     * Only the Context from the first call is used to build the helper; the Context passed on any
     * later call is ignored.
     */
    public static RestoDatabase getInstance(Context context){
        if(instance==null)
            instance = new RestoDatabase(context);
        return instance;
    }

    /**
     * Shared by every reading method: each one assigns it, reads it and closes it. deleteSale can
     * call increaseStock while iterating because increaseStock only runs execSQL and leaves this
     * field alone.
     */
    Cursor cursor = null;

    /**
     * Picks the header with the largest id, not the latest tgl, and formats its date as
     * dd-mm-yyyy. When tjualheader is empty, the subquery yields NULL, no row matches and "" is
     * returned.
     */
    public String getLastSaleDate(){
        String tgl = "";
        cursor = db.rawQuery( "select strftime('%d-%m-%Y', tgl)  from tjualheader WHERE id = (SELECT max(id) from tjualheader)", new String[] {} );
            if (cursor.moveToNext()) {
            tgl = cursor.getString(0);
        }
        cursor.close();
        return tgl;
    }

    public void updateCategory(Integer id, String category, String printer){
        // The name and printer are bound as parameters, while the id is concatenated into the SQL
        // text.
        String querysetup = "update tkategori set nama=?, printer=? where id = "+id;
        db.execSQL(querysetup, new Object[]{category, printer});
    }

    /**
     * Uses SQLite's clock converted to the device's local time. The result has the form
     * "dd-mm-yyyy hh:mm:ss".
     */
    public String getCurrentDateTime(){
        cursor = db.rawQuery("select strftime('%d-%m-%Y', date(current_timestamp, 'localtime')) || ' ' || time(current_timestamp, 'localtime')", new String[]{});
        String waktu = "";
        if (cursor.moveToNext()) {
            waktu = cursor.getString(0);
        }
        cursor.close();
        return waktu;
    }

    public void updateTableName(Integer id, String name){
        String querysetup = "update tmeja set nama=? where id = "+id;
        db.execSQL(querysetup, new Object[]{name});
    }

    /**
     * Returns "" when no user has this pin. If several users share a pin, the first row the query
     * yields is used.
     */
    public String getUserRole(String pin){
        cursor = db.rawQuery("select hak from tuser where pin=?", new String[]{String.valueOf(pin)});
        String role = "";
        if (cursor.moveToNext()) {
            role = cursor.getString(0);
        }
        cursor.close();
        return role;
    }

    /**
     * A status of '-' marks a cart line not yet sent to the kitchen. countUnprintedItems,
     * buildKitchenOrderText and addToCart select only lines with that value, so resetting it makes
     * the line printable again.
     */
    public void resetCartItemStatus(Integer id){
        String querysetup = "update tkeranjang set status = '-' where id = "+id;
        db.execSQL(querysetup);
    }

    public String getUsername(String pin){
        cursor = db.rawQuery("select username from tuser where pin=?", new String[]{String.valueOf(pin)});
        String username = "";
        if (cursor.moveToNext()) {
            username = cursor.getString(0);
        }
        cursor.close();
        return username;
    }

    public void updateUser(Integer id, String username, String pin, String hak){
        String querysetup = "update tuser set username=?, pin=?, hak=? where id = "+id;
        db.execSQL(querysetup, new Object[]{username, pin, hak});
    }

    /**
     * This and the other single-column tsetup getters return "" (or 0) only when tsetup has no
     * row. A NULL column comes back as null, because Cursor.getString returns null for NULL.
     */
    public String getLogo(){
        cursor = db.rawQuery("select logo from tsetup", new String[]{});
        String logo = "";
        if (cursor.moveToNext()) {
            logo = cursor.getString(0);
        }
        cursor.close();
        return logo;
    }

    public String getStoreName(){
        cursor = db.rawQuery("select nama_toko from tsetup", new String[]{});
        String storename = "";
        if (cursor.moveToNext()) {
            storename = cursor.getString(0);
        }
        cursor.close();
        return storename;
    }

    /**
     * Read with getInt, so a fractional ppn stored in the column is truncated.
     */
    public Integer getTaxPercent(){
        cursor = db.rawQuery("select ppn from tsetup", new String[]{});
        Integer ppn = 0;
        if (cursor.moveToNext()) {
            ppn = cursor.getInt(0);
        }
        cursor.close();
        return ppn;
    }

    public String getKitchenPrinter(){
        cursor = db.rawQuery("select printer_dapur from tsetup", new String[]{});
        String printerdapur = "";
        if (cursor.moveToNext()) {
            printerdapur = cursor.getString(0);
        }
        cursor.close();
        return printerdapur;
    }

    public String getKitchenPrinter2(){
        cursor = db.rawQuery("select printer_dapur_2 from tsetup", new String[]{});
        String printerdapur = "";
        if (cursor.moveToNext()) {
            printerdapur = cursor.getString(0);
        }
        cursor.close();
        return printerdapur;
    }

    public String getKitchenPrinter3(){
        cursor = db.rawQuery("select printer_dapur_3 from tsetup", new String[]{});
        String printerdapur = "";
        if (cursor.moveToNext()) {
            printerdapur = cursor.getString(0);
        }
        cursor.close();
        return printerdapur;
    }

    public String getReceiptPrinter(){
        cursor = db.rawQuery("select printer_nota from tsetup", new String[]{});
        String printernota = "";
        if (cursor.moveToNext()) {
            printernota = cursor.getString(0);
        }
        cursor.close();
        return printernota;
    }

    /**
     * Sums subtotal over the whole cart, then returns the number as a String instead of a
     * formatted amount.
     */
    public String getCartTotal(){
        cursor = db.rawQuery("select sum(subtotal) as rupiah from tkeranjang", new String[]{});
        Integer carttotal = 0;
        if (cursor.moveToNext()) {
            carttotal = cursor.getInt(0);
        }
        cursor.close();
        return carttotal.toString();
    }

    public Integer getTaxStatus(){
        Integer status = 0;
        cursor = db.rawQuery("select statusppn from tsetup", new String[]{});
        if (cursor.moveToNext()) {
            status = cursor.getInt(0);
        }
        cursor.close();
        return status;
    }

    public String getSetupJson(){
        String query = "select * from tsetup";
        return rawQueryToJson(query);
    }



    /**
     * Matches the name anywhere as a substring, and an empty string matches every item. Any % or _
     * typed by the user act as LIKE wildcards, and SQLite's LIKE ignores case for ASCII letters.
     */
    public String searchItemsJson(String namaitem){
        String query = "select * from titem where nama like '%' || ? || '%' order by nama";
        return rawQueryToJson(query, new String[]{String.valueOf(namaitem)});
    }

    /**
     * "Umum" returns titem rows with their own hargajual. Any other value is treated as a tier
     * name in thargasetup.
     */
    public String getItemsByCategoryJson(String category, String jenis){
        String query = "";
        String[] args;
        if(jenis.equals("Umum")){
            query = "select * from titem where kategori = ? order by nama";
            args = new String[]{String.valueOf(category)};
        } else {
            // The tier's harga is aliased as hargajual so the JSON keys have the same shape as in
            // the "Umum" branch. The b.harga>0 condition drops items that have no price, or a zero
            // price, in that tier.
            query = "select a.id, a.nama, b.namaharga as jenis, b.harga as hargajual, a.hargabeli, a.diskon, a.kategori, a.stok, a.foto from titem a left join (select * from thargasetup where namaharga=?) b on a.nama=b.namaitem where b.harga>0 and a.kategori = ? order by a.nama";
            args = new String[]{String.valueOf(jenis), String.valueOf(category)};
        }

        return rawQueryToJson(query, args);
    }

    public String getStorePhone(){
        String phone ="";
        cursor =  db.rawQuery("select telp_toko from tsetup",new String[]{});
        if (cursor.moveToNext()) {
            phone = cursor.getString(0);
        }
        cursor.close();
        return phone;
    }

    public String getKitchenPrinterType(){
        String printertype = "";
        cursor =  db.rawQuery("select printer_dapur_tipe from tsetup",new String[]{});
        if (cursor.moveToNext()) {
            printertype = cursor.getString(0);
        }
        cursor.close();
        return printertype;
    }

    public String getKitchenPrinterType2(){
        String printertype = "";
        cursor =  db.rawQuery("select printer_dapur_tipe_2 from tsetup",new String[]{});
        if (cursor.moveToNext()) {
            printertype = cursor.getString(0);
        }
        cursor.close();
        return printertype;
    }

    public String getKitchenPrinterType3(){
        String printertype = "";
        cursor =  db.rawQuery("select printer_dapur_tipe_3 from tsetup",new String[]{});
        if (cursor.moveToNext()) {
            printertype = cursor.getString(0);
        }
        cursor.close();
        return printertype;
    }

    public String getReceiptPrinterType(){
        String receipttype = "";
        cursor =  db.rawQuery("select printer_nota_tipe from tsetup",new String[]{});
        if (cursor.moveToNext()) {
            receipttype = cursor.getString(0);
        }
        cursor.close();
        return receipttype;
    }

    public String getReceiptPaperSize(){
        String papersize = "";
        cursor =  db.rawQuery("select printer_nota_ukuran from tsetup",new String[]{});
        if (cursor.moveToNext()) {
            papersize = cursor.getString(0);
        }
        cursor.close();
        return papersize;
    }

    // The price tier with id 1 is built in and cannot be deleted
    public void deletePriceName(Integer id){
        if(id!=1){
            db.execSQL("delete from tharga where id = "+id);
        }
    }

    /**
     * The same statement is also written to the log.
     */
    public void deleteItem(Integer id){
        db.execSQL("delete from titem where id = "+id);
        Log.d("DELETE","delete from titem where id = "+id);
    }

    public void deleteCategory(Integer id){
        db.execSQL("delete from tkategori where id = "+id);
    }

    public void deleteCartItem(Integer id){
        db.execSQL("delete from tkeranjang where id = "+id);
    }

    public String getDailySalesJson(String awal, String akhir){
        // tgl holds SQLite date() text (YYYY-MM-DD, as written by saveSale), so awal and akhir
        // must use that same form for the string comparison in BETWEEN. Both ends are inclusive.
        String query = "select tgl as nama, count(id) as qty, sum(total) as total from tjualheader where tgl between ? and ? group by tgl order by tgl";
        return rawQueryToJson(query, new String[]{String.valueOf(awal), String.valueOf(akhir)});
    }


    public void deleteTable(Integer id){
        db.execSQL("delete from tmeja where id = "+id);
    }


    public String getItemSalesJson(String awal, String akhir){
        // Detail rows are joined to items by id_item but grouped by item name, so two items with
        // the same name are added together. Rows are ordered by revenue, highest first.
        String query = "select a.nama, sum(b.qty) as qty, sum(b.subtotal) as total from titem a left join tjualdetail b on a.id = b.id_item where b.tgl between ? and ? group by a.nama order by sum(b.subtotal) desc";
        return rawQueryToJson(query, new String[]{String.valueOf(awal), String.valueOf(akhir)});
    }


    // Returns the sold quantities to stock, then removes the sale; faktur is "tgl/no_nota"
    public void deleteSale(String faktur){
        // A faktur has the form "YYYY-MM-DD/3" for receipt 3 of that day, the same form
        // getSalesListJson produces. Stock is put back before the rows are deleted, because the
        // detail rows are the only record of the quantities sold.
        cursor =  db.rawQuery("select nama_item, qty from tjualdetail where tgl || '/' || no_nota=?",new String[]{String.valueOf(faktur)});
        while (cursor.moveToNext()) {
            increaseStock(cursor.getString(0), cursor.getInt(1));
        }
        cursor.close();

        // The header and the detail rows are removed by the same faktur match, so both tables lose
        // every row of that receipt.
        db.execSQL("delete from tjualheader where tgl || '/' || no_nota=?", new Object[]{faktur});
        db.execSQL("delete from tjualdetail where tgl || '/' || no_nota=?", new Object[]{faktur});
    }


    public String getCategorySalesJson(String awal, String akhir){
        // Totals are grouped by the kategori text stored on the item, not by any tkategori id.
        String query = "select a.kategori as nama, sum(b.qty) as qty, sum(b.subtotal) as total from titem a left join tjualdetail b on a.id = b.id_item where b.tgl between ? and ? group by a.kategori order by sum(b.subtotal) desc";
        return rawQueryToJson(query, new String[]{String.valueOf(awal), String.valueOf(akhir)});
    }


    public void releaseTable(String released_table){
        // Tables are matched by nama, not id. The table is marked 'Kosong' with an empty
        // lastorder, and its parked order in tpending is dropped.
        String query = "update tmeja set status = 'Kosong', lastorder = '' where nama=? ";
        db.execSQL(query, new Object[]{released_table});

        query = "delete from tpending where nomeja=? ";
        db.execSQL(query, new Object[]{released_table});
    }


    public String getPaymentTypeSalesJson(String awal, String akhir){
        // Counts receipts and sums their totals for each tipe_bayar in the range, with the largest
        // total first.
        String query = "select tipe_bayar as nama, count(id) as qty, sum(total) as total from tjualheader where tgl between ? and ? group by tipe_bayar order by sum(total) desc";
        return rawQueryToJson(query, new String[]{String.valueOf(awal), String.valueOf(akhir)});
    }


    public void deleteUser(Integer id){
        db.execSQL("delete from tuser where id = "+id);
    }



    public String getMemberSalesJson(String awal, String akhir){
        // Receipts with a NULL nama_member fall into a single group.
        String query = "select nama_member as nama, count(id) as qty, sum(total) as total from tjualheader where tgl between ? and ? group by nama_member order by sum(total) desc";
        return rawQueryToJson(query, new String[]{String.valueOf(awal), String.valueOf(akhir)});
    }

    // Writes the sale header and copies the cart lines as sale details, numbering the receipt per day
    public void saveSale(Integer subtotal, Integer potongan, Integer ppn, Integer total, String tipebayar, Integer cash, String namamember){

        // The aggregate query always yields exactly one row, even on a day with no sales, so tgl
        // and jam are set from it in every case. ifnull makes no_nota 0 for the first sale of a
        // day, so numbering restarts at 1 each day. If today's receipts go up to 4, the next one
        // is 5.
        Integer no_nota = 0;
        String tgl      = "";
        String jam      = "";
        cursor =  db.rawQuery("select ifnull(max(no_nota), 0), date(current_timestamp, 'localtime'), time(current_timestamp, 'localtime') from tjualheader where tgl=date(current_timestamp, 'localtime')",new String[]{});
        if (cursor.moveToNext()) {
            no_nota = cursor.getInt(0);
            tgl     = cursor.getString(1);
            jam     = cursor.getString(2);
        }
        cursor.close();
        // Amounts are concatenated into the SQL text, while tipebayar and namamember are bound as
        // parameters.
        String query = "insert into tjualheader ( no_nota, tgl, jam, subtotal, potongan, ppn, total, tipe_bayar, cash, nama_member ) values ( "+(no_nota+1)+", '"+tgl+"', '"+jam+"', "+subtotal+", "+potongan+", "+ppn+", "+total+", ?, "+cash+", ? )";
        db.execSQL(query, new Object[]{tipebayar, namamember});
        // Copies every cart line under the same receipt number, date and time as the header. The
        // cart is not emptied here, and stock is not changed here; buildReceiptText is the method
        // that takes stock off.
        query = "INSERT INTO tjualdetail (no_nota, tgl, jam, id_item, nama_item, hargajual_item, hargabeli_item, qty, subtotal, nomeja) SELECT "+(no_nota+1)+" no_nota, '"+tgl+"' tgl, '"+jam+"' jam, id_item, nama_item, hargajual_item, hargabeli_item, qty, subtotal, nomeja FROM tkeranjang";
        db.execSQL(query);

    }

    /**
     * Returns the grand total of all receipts in the inclusive tgl range, read as a long.
     */
    public Long getTotalSales(String awal, String akhir){
        Long totalsales = 0L;
        cursor =  db.rawQuery("select sum(total) from tjualheader where tgl between ? and ?",new String[]{String.valueOf(awal), String.valueOf(akhir)});
        if (cursor.moveToNext()) {
            totalsales = cursor.getLong(0);
        }
        cursor.close();
        return totalsales;
    }

    public void decreaseStock(String item, Integer jumlah){
        // Matches items by nama, so every titem row with that name loses the quantity.
        String query = "update titem set stok = stok - " + jumlah + " where nama = ?";
        db.execSQL(query, new Object[]{item});
    }

    public Integer countUnprintedItems(String printer) {
        Integer count = 0;
        // Items are joined to categories, and categories to printers, by name text. count(*)
        // yields a single row, so the loop body runs once.
        cursor = db.rawQuery("select count(*) from tkeranjang a join titem b on a.nama_item=b.nama join tkategori c on b.kategori=c.nama where a.status='-' and c.printer=?", new String[]{String.valueOf(printer)});
        while (cursor.moveToNext()) {
            count = cursor.getInt(0);
        }
        cursor.close();
        return count;
    }

    public void loadPendingOrder(String nomeja){
        // Appends to whatever is already in the cart. Lines carry over the 'sent' status that
        // holdOrder gives them, so buildKitchenOrderText does not print them again.
        db.execSQL("INSERT INTO tkeranjang (id_item, nama_item, hargajual_item, hargabeli_item, qty, subtotal, status, nomeja, customer) SELECT id_item, nama_item, hargajual_item, hargabeli_item, qty, subtotal, status, nomeja, customer FROM tpending where nomeja = ?", new Object[]{nomeja});
    }

    public void close() {
        if(db!=null)db.close();
    }


    public void decrementCartItem(Integer id){
        // Takes one unit's price off the subtotal, keeping subtotal equal to qty times
        // hargajual_item whenever that already held.
        db.execSQL("update tkeranjang set qty = qty - 1, subtotal = subtotal - hargajual_item where id = "+id);
    }

    /**
     * Convenience overload for queries without parameters.
     */
    public String rawQueryToJson(String query){
        return rawQueryToJson(query, new String[] {});
    }

    // Runs the query and returns its rows as a JSON array; null values become empty strings
    public String rawQueryToJson(String query, String[] args){
        // On an empty result moveToFirst leaves the cursor after the last row, so the loop is
        // skipped and "[]" is returned.
        cursor =  db.rawQuery(query, args);
        JSONArray resultSet = new JSONArray();
        cursor.moveToFirst();

        while (cursor.isAfterLast() == false) {

            int totalColumn = cursor.getColumnCount();
            JSONObject rowObject = new JSONObject();
            for (int i = 0; i < totalColumn; i++)
            {
                if (cursor.getColumnName(i) != null)
                {
                    try
                    {
                        // Every value is read with getString, so numbers arrive as JSON strings; a
                        // qty of 3 becomes "3". When a join repeats a column name, put overwrites
                        // the key, so the later column wins.
                        if (cursor.getString(i) != null) {
                            Log.d("TAG_NAME", cursor.getString(i));
                            rowObject.put(cursor.getColumnName(i), cursor.getString(i));
                        }
                        else
                        {
                            rowObject.put(cursor.getColumnName(i), "");
                        }
                    }
                    catch (Exception e)
                    {
                        // A failing column is logged and left out of that row, and the remaining
                        // columns are still added.
                        Log.d("TAG_NAME", e.getMessage());
                    }
                }
            }
            resultSet.put(rowObject);
            cursor.moveToNext();
        }

        cursor.close();
        Log.d("JSON Hasil", resultSet.toString());
        return resultSet.toString();
    }

    public void openDatabase() {
        db = dbHelper.getWritableDatabase();
    }

    // Formats with dots as thousands separators
    public String formatRupiah(Integer harga) {
        // In a locale whose grouping separator is a comma, 1500000 becomes "1,500,000" and then
        // "1.500.000". A negative amount keeps its sign, as in "-2.500".
        String formattedRupiah = String.format("%,d", harga).replace(',', '.');
        return formattedRupiah;
    }

    public void incrementCartItem(Integer id){
        // Adds one unit's price, matching the change made by decrementCartItem.
        db.execSQL("update tkeranjang set qty = qty + 1, subtotal = subtotal + hargajual_item where id = "+id);
    }


    public String getStoreAddress(){
        String address = "";
        cursor =  db.rawQuery("select alamat_toko from tsetup",new String[]{});
        if (cursor.moveToNext()) {
            address = cursor.getString(0);
        }
        cursor.close();
        return address;
    }

    // Builds the receipt lines for the cart and takes the sold quantities off stock
    public String buildReceiptText(String paperSize){
        String text = "";
        cursor =  db.rawQuery("select nama_item, qty, hargajual_item, subtotal from tkeranjang",new String[]{});
        while (cursor.moveToNext()) {
                    // On 58mm paper the name is padded to 30 characters, and the second line
                    // right-aligns quantity plus "x", unit price and subtotal in widths 5, 12 and
                    // 13, for 32 characters in all. On 80mm paper the widths are 48 and then 5, 20
                    // and 21, also totalling 48. Any other paper size adds no text.
                    if(paperSize.equals("58mm")) {
                        text += "\n" +
                                String.format("%1$-30s", cursor.getString(0))+"\n"+
                                String.format("%1$5s %2$12s %3$13s", formatRupiah(cursor.getInt(1)) + "x",
                                formatRupiah(cursor.getInt(2)),formatRupiah(cursor.getInt(3)));
                    } else if(paperSize.equals("80mm")) {
                        text += "\n" +
                                String.format("%1$-48s", cursor.getString(0))+"\n"+
                                String.format("%1$5s %2$20s %3$21s", formatRupiah(cursor.getInt(1)) + "x",
                                formatRupiah(cursor.getInt(2)),formatRupiah(cursor.getInt(3)));
                    }

            // Stock is reduced whatever the paper size, and again on every call, so building the
            // receipt twice for one cart takes the stock twice.
            decreaseStock(cursor.getString(0), cursor.getInt(1));
        }
        cursor.close();
        return text;
    }

    public String getPriceSetupJson(){
        return rawQueryToJson("select * from tharga order by id");
    }

    /**
     * Lists only unsent ('-') lines whose item's category routes to this printer, each padded to
     * 40 characters as "2x <item>", with " (<customer>)" added when a customer note is present. It
     * does not change the status of those lines.
     */
    public String buildKitchenOrderText(String printer){
        String text = "";
        cursor =  db.rawQuery("select a.nama_item, a.qty, a.customer from tkeranjang a join titem b on a.nama_item=b.nama join tkategori c on b.kategori=c.nama where a.status='-' and c.printer=?",new String[]{String.valueOf(printer)});
        while (cursor.moveToNext()) {
            if(cursor.getString(2) != null && !cursor.getString(2).isEmpty()) {
                text += "\n" + String.format("%1$-40s", formatRupiah(cursor.getInt(1)) + "x " + cursor.getString(0) + " (" + cursor.getString(2) + ")");
            } else {
                text += "\n" + String.format("%1$-40s", formatRupiah(cursor.getInt(1)) + "x " + cursor.getString(0));
            }
        }
        cursor.close();
        return text;
    }

    /**
     * Same tier logic as getItemsByCategoryJson, but across all categories. Items without a
     * positive price in the tier are left out.
     */
    public String getItemsByPriceTierJson(String jenis){
        String query = "";
        String[] args = new String[]{};
        if(jenis.equals("Umum")){
            query = "select * from titem order by nama";
        } else {
            query = "select a.id, a.nama, b.namaharga as jenis, b.harga as hargajual, a.hargabeli, a.diskon, a.kategori, a.stok, a.foto from titem a left join (select * from thargasetup where namaharga=?) b on a.nama=b.namaitem where b.harga>0 order by a.nama";
            args = new String[]{String.valueOf(jenis)};
        }
            return rawQueryToJson(query, args);
    }

    /**
     * report must be one of peritem, perkategori, perhari, pertipe or peruser, and paperSize must
     * be 58mm or 80mm. Names are cut with substr to the width of the first column, 12 or 25, so
     * long names never push the numbers out of line.
     */
    public String buildReportText(String awal, String akhir, String report, String paperSize){
        String text = "";
        String[] args = new String[]{String.valueOf(awal), String.valueOf(akhir)};

        if(paperSize.equals("58mm")) {
            if(report.equals("peritem")) {
                cursor = db.rawQuery("select substr(a.nama, 1, 12) as nama, sum(b.qty) as qty, sum(b.subtotal) as total from titem a left join tjualdetail b on a.id = b.id_item where b.tgl between ? and ? group by a.nama order by sum(b.subtotal) desc", args);
            } else if(report.equals("perkategori")) {
                cursor = db.rawQuery("select substr(a.kategori, 1, 12) as nama, sum(b.qty) as qty, sum(b.subtotal) as total from titem a left join tjualdetail b on a.id = b.id_item where b.tgl between ? and ? group by a.kategori order by sum(b.subtotal) desc", args);
            } else if(report.equals("perhari")) {
                cursor = db.rawQuery("select substr(tgl, 1, 12) as nama, count(id) as qty, sum(total) as total from tjualheader where tgl between ? and ? group by tgl order by tgl", args);
            } else if(report.equals("pertipe")) {
                cursor = db.rawQuery("select substr(tipe_bayar, 1, 12) as nama, count(id) as qty, sum(total) as total from tjualheader where tgl between ? and ? group by tipe_bayar order by sum(total) desc", args);
            } else if(report.equals("peruser")) {
                cursor = db.rawQuery("select substr(nama_member, 1, 12) as nama, count(id) as qty, sum(total) as total from tjualheader where tgl between ? and ? group by nama_member order by sum(total) desc", args);
            }

        } else if(paperSize.equals("80mm")) {
            if(report.equals("peritem")) {
                cursor = db.rawQuery("select substr(a.nama, 1, 25) as nama, sum(b.qty) as qty, sum(b.subtotal) as total from titem a left join tjualdetail b on a.id = b.id_item where b.tgl between ? and ? group by a.nama order by sum(b.subtotal) desc", args);
            } else if(report.equals("perkategori")) {
                cursor = db.rawQuery("select substr(a.kategori, 1, 25) as nama, sum(b.qty) as qty, sum(b.subtotal) as total from titem a left join tjualdetail b on a.id = b.id_item where b.tgl between ? and ? group by a.kategori order by sum(b.subtotal) desc", args);
            } else if(report.equals("perhari")) {
                cursor = db.rawQuery("select substr(tgl, 1, 25) as nama, count(id) as qty, sum(total) as total from tjualheader where tgl between ? and ? group by tgl order by tgl", args);
            } else if(report.equals("pertipe")) {
                cursor = db.rawQuery("select substr(tipe_bayar, 1, 25) as nama, count(id) as qty, sum(total) as total from tjualheader where tgl between ? and ? group by tipe_bayar order by sum(total) desc", args);
            } else if(report.equals("peruser")) {
                cursor = db.rawQuery("select substr(nama_member, 1, 25) as nama, count(id) as qty, sum(total) as total from tjualheader where tgl between ? and ? group by nama_member order by sum(total) desc", args);
            }
        }


        // Line widths are 12+1+6+1+12 = 32 characters on 58mm paper and 25+1+8+1+13 = 48 on 80mm,
        // the same totals as the receipt lines.
        while (cursor.moveToNext()) {
            if(paperSize.equals("58mm")) {
                text += "\n" +
                        String.format("%1$-12s %2$6s %3$12s", cursor.getString(0),
                                formatRupiah(cursor.getInt(1)), formatRupiah(cursor.getInt(2)));
            } else if(paperSize.equals("80mm")) {
                text += "\n" +
                        String.format("%1$-25s %2$8s %3$13s", cursor.getString(0),
                                formatRupiah(cursor.getInt(1)), formatRupiah(cursor.getInt(2)));
            }
        }
        cursor.close();
        return text;
    }

    /**
     * Unlike the other tier queries, this one keeps items with no price in the tier; their jenis
     * and hargajual come back as "" through rawQueryToJson. "menu_inventory" lists only items
     * whose tipestok is 'Stok'.
     */
    public String getItemsWithPriceJson(String jenis){
        String query = "";
        String[] args = new String[]{};
        if(jenis.equals("Umum")){
            query = "select * from titem order by nama";
        } else if (jenis.equals("menu_inventory")) {
            query = "select * from titem where tipestok='Stok' order by nama";
        }else {
            query = "select a.id, a.nama, b.namaharga as jenis, b.harga as hargajual, a.hargabeli, a.diskon, a.kategori, a.stok, a.foto, a.tipestok from titem a left join (select * from thargasetup where namaharga=?) b on a.nama=b.namaitem order by a.nama";
            args = new String[]{String.valueOf(jenis)};
        }

        return rawQueryToJson(query, args);
    }

    public void clearCart(){
        // Empties every cart line, sent or not.
        db.execSQL("delete from tkeranjang");
        Log.d("RESET", "delete from tkeranjang");
    }

    public String getCategoriesJson(){
        return rawQueryToJson("select * from tkategori order by id");
    }

    public void updateCartCustomer(Integer id, String cst){
        // The customer note is bound as a parameter; buildKitchenOrderText prints it next to the
        // item.
        String query = "update tkeranjang set customer = ? where id = "+id;
        db.execSQL(query, new Object[]{cst});
    }

    public String getCartJson(){
        String query = "select * from tkeranjang order by id";
        Log.d("SELECT", query);
        return rawQueryToJson(query);
    }


    public void updateSetup(String nama_toko,String alamattoko,String telptoko,String footer,String uknotaprinter,String tipenotaprinter,String printernota, String ukdapurprinter,String tipedapurprinter,String printerdapur, String ukdapurprinter_2,String tipedapurprinter_2,String printerdapur_2, String ukdapurprinter_3,String tipedapurprinter_3,String printerdapur_3, Integer ppn, String statusppn, String logo, String potonganmember){
        // Has no WHERE clause, so every tsetup row receives the same values. ppn is concatenated
        // into the SQL text and the other nineteen values are bound in order.
        String query = "update tsetup set nama_toko=?, alamat_toko=?, telp_toko=?, footer=?, printer_nota_ukuran=?, printer_nota_tipe=?, printer_nota=?, printer_dapur_ukuran=?, printer_dapur_tipe=?, printer_dapur=?, printer_dapur_ukuran_2=?, printer_dapur_tipe_2=?, printer_dapur_2=?, printer_dapur_ukuran_3=?, printer_dapur_tipe_3=?, printer_dapur_3=?, ppn="+ppn+", statusppn=?, logo=?, potongan_member=?";
        db.execSQL(query, new Object[]{nama_toko, alamattoko, telptoko, footer, uknotaprinter, tipenotaprinter, printernota, ukdapurprinter, tipedapurprinter, printerdapur, ukdapurprinter_2, tipedapurprinter_2, printerdapur_2, ukdapurprinter_3, tipedapurprinter_3, printerdapur_3, statusppn, logo, potonganmember});
    }

    public String getTablesJson(){
        return rawQueryToJson("select * from tmeja order by id");
    }





    public void insertPriceName(String name){
        // Adds a tier name; updateItem and the tier queries match thargasetup.namaharga against
        // names like this one.
        db.execSQL("insert into tharga (nama) values (?)", new Object[]{name});
    }






    public String getSalesListJson(String awal, String akhir){
        // faktur is built as tgl/no_nota, the exact form deleteSale and getSaleDetailJson expect.
        // cashppn is the stored cash plus the stored ppn.
        return rawQueryToJson("select id, tgl || '/' || no_nota as faktur, subtotal, potongan, (cash + ppn) as cashppn, total from tjualheader where tgl between ? and ? order by id", new String[]{String.valueOf(awal), String.valueOf(akhir)});
    }








    public void insertItem(String name, Integer hja, Integer hjb, Integer disc, String kategori, String jenis, String foto, String tipestok){
        // Only the "Umum" value inserts anything; any other jenis leaves the table unchanged. stok
        // is not set here.
        if(jenis.equals("Umum")) {
            db.execSQL("insert into titem (nama, hargajual, hargabeli, diskon, kategori, jenis, foto, tipestok) values (?, " + hja + ", " + hjb + ", " + disc + ", ?, ?, ?, ? )", new Object[]{name, kategori, jenis, foto, tipestok});
        }

    }


    public String getUsersJson(){
        return rawQueryToJson("select * from tuser order by id");
    }








    public void insertCategory(String nama, String printer){
        db.execSQL("insert into tkategori (nama, printer) values (?, ?)", new Object[]{nama, printer});
    }


    public String getSaleDetailJson(String faktur){
        // Matches on the same tgl/no_nota form that getSalesListJson returns as faktur.
        return rawQueryToJson("select nama_item, hargajual_item, qty, subtotal from tjualdetail where tgl || '/' || no_nota=?", new String[]{String.valueOf(faktur)});
    }


    // Adds a new cart line, or bumps the quantity of an unsent line for the same item
    public void addToCart(Integer id_item, String nama_item, Integer hargajual_item, Integer hargabeli_item, Integer diskon_item, Integer qty, Integer subtotal) {

        Integer jumlah = 0;
        // Only unsent ('-') lines are counted, so after a line has been sent, adding the same item
        // starts a new line.
        cursor = db.rawQuery("select count(*) as jml from tkeranjang where status='-' and id_item = "+id_item, new String[]{});
        if (cursor.moveToNext()) {
            jumlah = cursor.getInt(0);
        }
        cursor.close();
        if (jumlah == 0) {
            db.execSQL("insert into tkeranjang (id_item, nama_item, hargajual_item, hargabeli_item, diskon_item, qty, subtotal) values (" + id_item + ", ?, " + hargajual_item + ", " + hargabeli_item + ", " + diskon_item + ", " + qty + ", " + subtotal + ")", new Object[]{nama_item});
        } else {
            // Raises the unsent line by one unit and its price. The qty and subtotal arguments are
            // used only in the insert branch.
            db.execSQL("update tkeranjang set qty = qty + 1, subtotal = subtotal + " + hargajual_item + " where status='-' and id_item = " + id_item);
        }
    }

    public String getFooter(){
        cursor = db.rawQuery("select footer from tsetup", new String[]{});
        String footer = "";
        if (cursor.moveToNext()) {
            footer = cursor.getString(0);
        }
        cursor.close();
        return footer;
    }

    public void insertTable(String name){
        db.execSQL("insert into tmeja (nama) values (?)", new Object[]{name});
    }



    // Stores the current cart as the pending order of the table and marks the table occupied
    public void holdOrder(String hold_this_table){
        // The table's previous pending order is removed first, so holding the same table twice
        // replaces the order instead of doubling it.
        String query = "delete from tpending where nomeja=? ";
        db.execSQL(query, new Object[]{hold_this_table});

        // Cart lines for the same item are merged; lines of qty 2 and 1 become one row of qty 3
        // with both subtotals added. Columns that are not aggregated, such as customer, are taken
        // from one row of each group, as SQLite allows. Every row is stored as 'sent'. The cart
        // itself is not cleared here.
        query = "INSERT INTO tpending (id_item, nama_item, hargajual_item, hargabeli_item, qty, subtotal, status, nomeja, customer) SELECT id_item, nama_item, hargajual_item, hargabeli_item, sum(qty) as qty, sum(subtotal) as subtotal, 'sent' status, ? nomeja, customer FROM tkeranjang group by id_item order by id";
        db.execSQL(query, new Object[]{hold_this_table});

        // Marks the table 'Terisi' and stamps lastorder with the local time, as hh:mm:ss.
        query = "update tmeja set status = 'Terisi', lastorder = time(current_timestamp, 'localtime') where nama = ? ";
        db.execSQL(query, new Object[]{hold_this_table});
    }

    public String getMemberDiscount(){
        // Returned as the raw column text; callers have to parse it to use it as a number.
        String potongan = "";
        cursor =  db.rawQuery("select potongan_member from tsetup",new String[]{});
        if (cursor.moveToNext()) {
            potongan = cursor.getString(0);
        }
        cursor.close();
        return potongan;
    }

    public void increaseStock(String item, Integer jumlah){
        // Matches by nama, like decreaseStock, so the quantity goes back to every item with that
        // name.
        String query = "update titem set stok = stok + " + jumlah + " where nama = ?";
        db.execSQL(query, new Object[]{item});
    }

    public String getCartItemCount(){
        // Counts units, not lines; a cart with lines of qty 2 and 3 gives "5".
        Integer count = 0;
        cursor =  db.rawQuery("select sum(qty) as jumlahitem from tkeranjang",new String[]{});
        if (cursor.moveToNext()) {
            count = cursor.getInt(0);
        }
        cursor.close();
        return count.toString();
    }

    public void insertUser(String username, String pin, String role){
        db.execSQL("insert into tuser (username, pin, hak) values (?, ?, ?)", new Object[]{username, pin, role});
    }

    public String getLastSaleTime(){
        String jam = "";
        // Like getLastSaleDate, this reads the header with the largest id, and returns "" when
        // there are no sales.
        cursor = db.rawQuery( "select jam  from tjualheader WHERE id = (SELECT max(id) from tjualheader)", new String[] {} );
        if (cursor.moveToNext()) {
            jam = cursor.getString(0);
        }
        cursor.close();
        return jam;
    }

    // The price tier with id 1 is built in and cannot be renamed
    public void updatePriceName(Integer id, String pricename){
        if(id != 1){
            String querysetup = "update tharga set nama=? where id = "+id;
            db.execSQL(querysetup, new Object[]{pricename});
        }
    }

    public String getLastSaleNumber(){
        String nota = "";
        // Gives the newest receipt as "YYYYMMDD/7" for receipt 7, with no dashes in the date,
        // unlike the faktur form used by deleteSale.
        cursor = db.rawQuery( "select strftime('%Y%m%d', tgl) || '/' || no_nota from tjualheader WHERE id = (SELECT max(id) from tjualheader)", new String[] {} );

        if (cursor.moveToNext()) {
            nota = cursor.getString(0);
        }
        cursor.close();
        return nota;
    }



    // "Umum" updates the item itself, "menu_inventory" only its stock, any other tier its price in thargasetup
    public void updateItem(Integer id, String nama, Integer hargajual, Integer hargabeli, Integer qty,
                           String kategori, String jenis, String foto, String tipestok){
        if(jenis.equals("Umum")) {
            // In this branch the qty argument is written to the diskon column.
            String querysetup = "update titem set nama=?, hargajual=" + hargajual + ", hargabeli=" + hargabeli + ", diskon=" + qty + ", kategori=?, jenis=?, foto=?, tipestok=? where id = " + id;
            db.execSQL(querysetup, new Object[]{nama, kategori, jenis, foto, tipestok});
        } else if(jenis.equals( "menu_inventory")) {
            // Sets stok to an absolute value rather than adding to it.
            String querysetup = "update titem set stok="+qty+" where id = " + id;
            db.execSQL(querysetup);
        } else {
            // Delete-then-insert keeps at most one price per tier and item name. Only hargajual is
            // used; the other arguments are ignored in this branch.
            String query = "delete from thargasetup where namaharga=? and namaitem = ?";
            db.execSQL(query, new Object[]{jenis, nama});
            query = "insert into thargasetup (namaharga, namaitem, harga) values (?, ?, "+hargajual+")";
            db.execSQL(query, new Object[]{jenis, nama});
        }
    }
}
