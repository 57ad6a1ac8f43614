/*
 * Runs a restaurant point-of-sale screen as HTML pages inside a full-screen WebView. A JsBridge
 * object is registered as MyJSClient so the page's JavaScript can read and change the
 * RestoDatabase, keep a cart, record sales and hold orders per table. Printing starts in the page:
 * totals arrive through fuSetFooter, then a print call routes receipts, kitchen tickets and sales
 * reports to Bluetooth, USB, or a TCP socket on port 9100. Shared fields carry state between
 * calls: the current table, logged-in user and role, report date range, chosen image name and open
 * printer connections. Page HTML comes from app assets, some loaded as is and some hex-decoded and
 * decrypted first.
 */
package ralratro.com.gsresto;

import app.license.check.LicenseCheck;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.DatePicker;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.Socket;
import java.net.UnknownHostException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class Activity1 extends Activity {
    /**
     * Sale figures kept as text between fuSetFooter and the next receipt print. tax and
     * serviceCharge are later passed to Integer.parseInt, and discount, total, payment and change
     * to formatPrice's Long.parseLong, so each must be a plain integer string by print time;
     * paymentType is compared with "Tunai".
     */
    String discount, tax, serviceCharge, total, payment, change, paymentType;
    /**
     * Report range in yyyy-MM-dd form. Only setTglSekarang, setTgl and setTgl2 set it; the sales
     * list, report JSON getters and report printouts read it. Both stay null until one of those
     * setters has run.
     */
    String startDate, endDate;
    private WebView webView;
    /**
     * The activity itself, used as the Context for toasts and for private file access in
     * readTextFile and writeTextFile.
     */
    Context context = this;
    /**
     * Socket of the latest Bluetooth link. connectBluetoothSocket closes it before opening a new
     * one, so this field holds at most one live RFCOMM connection.
     */
    BluetoothSocket bluetoothSocket;
    /**
     * Target chosen by findBluetoothPrinter or findKitchenPrinter. A search that matches no paired
     * address leaves the earlier value in place, so the next connect reuses whichever printer was
     * found before.
     */
    BluetoothDevice bluetoothDevice;
    /**
     * Filled from BluetoothAdapter.getDefaultAdapter by both printer searches and by fuBluetooth;
     * logPairedDevices reads it and relies on one of those having run first.
     */
    BluetoothAdapter bluetoothAdapter;
    /**
     * Output side of bluetoothSocket. connectBluetoothSocket assigns it, and printReceipt,
     * printKitchenBluetooth and printReportBluetooth write to it right after that call.
     */
    OutputStream printerStream;
    /**
     * USB connection shared by every USB routine. Each routine closes the previous connection
     * before opening a device, so only the most recently opened device stays connected through
     * this field.
     */
    UsbDeviceConnection usbConnection;
    /**
     * Both set together by fuCekLogin from the PIN lookup. userName appears on Bluetooth and USB
     * receipts and is passed to saveSale; userRole is returned by fuHakUser. Both are null before
     * the first login.
     */
    String userRole, userName;
    /**
     * Password handed to decrypt for index.dat, both at startup in onCreate and from toindex; the
     * other encrypted pages use token instead.
     */
    String passphrase = "PASSPHRASE_PLACEHOLDER";
    /**
     * Decryption password for most encrypted pages. onCreate replaces it with the trimmed content
     * of token.txt unless LicenseCheck reports the app as blocked. writetoken changes only the
     * file, so this field keeps its value until onCreate runs again.
     */
    String token = "";
    /**
     * Table of the current order, with "-" meaning none. loadPending and tambahPending set it;
     * fuResetKeranjang and a receipt that prints through to its end set it back to "-".
     */
    String tableNumber = "-";
    /**
     * Image name used by the next fuTambahItem or fuUbahItem. onActivityResult fills it with the
     * picked file's display name, setImagePath lets the page overwrite it, and nothing clears it
     * after it has been saved with an item.
     */
    String imagePath = "";

    /**
     * Handed to the LedDisplay constructor by all three showLed methods; each of those calls opens
     * and closes its own LedDisplay with this path.
     */
    private String ledDisplayPath = null;


    // Menyalin file dari assets ke sdcard
    private void copyAssetsToStorage() {
        // Lists the GSPos asset folder and copies every entry into a GSPos folder on external
        // storage under the same file name, replacing any file already there. A failed entry is
        // logged and the loop moves on to the next one. onCreate calls this only right after
        // creating that folder, so later asset changes are not copied again.
        AssetManager assetManager = getAssets();
        String[] files = null;
        try {
            files = assetManager.list("GSPos");
        } catch (IOException e) {
            Log.e("tag", "Failed to get asset file list.", e);
        }
        for(String filename : files) {
            InputStream in = null;
            OutputStream out = null;
            try {
                in = assetManager.open("GSPos/" + filename);
                // The destination folder must already exist, since FileOutputStream does not
                // create missing parent folders; onCreate makes it with mkdirs before calling
                // here.
                File outFile = new File(Environment.getExternalStorageDirectory() + "/GSPos/", filename);
                out = new FileOutputStream(outFile);
                // Copying goes through copyStream, which leaves closing to this loop; the input is
                // closed and the output flushed and closed only after the copy returns.
                copyStream(in, out);
                in.close();
                out.flush();
                out.close();
            } catch(IOException e) {
                Log.e("tag", "Failed to copy asset file: " + filename, e);
            }
        }
    }

    // Menyalin aliran input ke aliran output
    private void copyStream(InputStream in, OutputStream out) throws IOException {
        // Copies in 1024-byte chunks until read returns -1, writing only the count actually read
        // each time. A 2500-byte asset therefore goes out as 1024, 1024 and 452 bytes, with no
        // stale bytes from the previous chunk. Neither stream is closed here.
        byte[] buffer = new byte[1024];
        int read;
        while((read = in.read(buffer)) != -1){
            out.write(buffer, 0, read);
        }
    }

    // Dekripsi data
    public static String decrypt(String password, String encryptedData) {
        // Turns hex text into plaintext. A 256-bit key is derived with 128 iterations from the
        // password, using the password's own bytes as the salt, so the same password always yields
        // the same key. That key is wrapped as an AES key, the hex-decoded input is decrypted, and
        // the result is built into a String with the platform default charset. Any exception is
        // logged and returns the literal "failed", which callers load into the WebView as if it
        // were the page.
        try {
            final int PBKDF2_ITERATIONS = 128;
            final int KEY_SIZE = 256;
            byte[] bytes = password.getBytes();
            PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), bytes, PBKDF2_ITERATIONS, KEY_SIZE);
            SecretKeyFactory factory = SecretKeyFactory.getInstance("");
            SecretKey key = factory.generateSecret(spec);
            SecretKeySpec secret = new SecretKeySpec(key.getEncoded(), "AES");
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, secret);
            // hexToBytes runs first because the stored data is hex text rather than raw cipher
            // bytes; every two characters become one byte.
            byte[] decryptedText = cipher.doFinal(hexToBytes(encryptedData));
            return new String(decryptedText);
        } catch (Exception e) {
            // The stack trace goes to the log with tag TAG, and the caller sees only the "failed"
            // text returned below, never the exception.
            Log.e("TAG", Log.getStackTraceString(e));
            return "failed";
        }
    }

    // Membaca file teks
    private String readTextFile(String fileName){
        // Reads a file from the app's private files folder and returns its lines, each followed by
        // "\n". A file holding abc therefore comes back as "abc\n" even without a final newline. A
        // missing or unreadable file is logged and yields "", which is why onCreate trims the
        // token and zoom text before using them.
        String result = "";

        //Reading text file
        try {
            FileInputStream fileInputStream = context.openFileInput(fileName);
            if (fileInputStream != null) {
                InputStreamReader inputStreamReader = new InputStreamReader(fileInputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                String line;
                StringBuilder stringBuilder = new StringBuilder();
                while ( (line = bufferedReader.readLine()) != null ) {
                    // Adding "\n" after every line normalises line endings, so a file written with
                    // "\r\n" still reads back with plain "\n" separators.
                    stringBuilder.append(line + "\n");
                }
                fileInputStream.close();
                result = stringBuilder.toString();
            }
        }catch(FileNotFoundException e){
            Log.e("login activity", "File not found: " + e.toString());
        } catch (IOException e) {
            Log.e("login activity", "Can not read file: " + e.toString());
        }
        return  result;
    }

    // Membaca token dari file
    private String readToken() {
        // Returns token.txt verbatim, trailing newline included; onCreate trims the result before
        // using it as a decryption password.
        String token = readTextFile("token.txt");
        return token;
    }

    // Konversi string heksadesimal ke array byte
    private static byte[] hexToBytes(String str) {
        // Decodes two hex digits per byte, in upper or lower case. "0aFF" gives two bytes: 0x0a is
        // 10, and 0xFF is 255, whose byteValue wraps to -1. With an odd length, the integer
        // division drops the last digit. A non-hex pair throws NumberFormatException, which
        // decrypt catches.
        byte[] bytes = new byte[str.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = Integer.valueOf(str.substring(2 * i, 2 * i + 2), 16).byteValue();
        }
        return bytes;
    }

    // Menulis data ke file teks
    private void writeTextFile(String fileName, String data) {
        try {
            // MODE_PRIVATE replaces the whole file rather than appending, so each call leaves
            // exactly the given data. A failure is only logged, so callers get no signal.
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(context.openFileOutput(fileName, Context.MODE_PRIVATE));
            outputStreamWriter.write(data);
            outputStreamWriter.close();
        }catch (IOException e) {
            Log.e("Exception", "File write failed: " + e.toString());
        }
    }

    // Menampilkan daftar perangkat Bluetooth yang sudah dipasangkan
    private void logPairedDevices() {
        // Get a set of currently paired devices
        Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();

        // Jika ada perangkat yang dipasangkan, log nama dan alamatnya
        if (pairedDevices.size() > 0) {
            // Lists bonded devices to the verbose log only. bluetoothAdapter must already be set,
            // which fuBluetooth does just before calling here.
            for (BluetoothDevice device : pairedDevices) {
                Log.v("Paired", "PairedDevices: " + device.getName() +"  "+ device.getAddress());
            }
        }
    }




    private void openImagePicker() {
        // Asks for any image through a system chooser under request code 3. The answer arrives
        // later in onActivityResult, which stores the picked name in imagePath and hands it to the
        // page's getImage function.
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), 3);
    }

    /**
     * Walks every attached USB device. Where permission is already granted, it opens the first
     * bulk OUT endpoint of interface 0 and keeps the connection in usbConnection. The interface is
     * claimed with force and released right away, so the method leaves an open connection but
     * writes nothing. Devices without permission get a permission request. The outer loop never
     * breaks, so when several devices qualify, the last one opened is the one kept.
     */
    public void connectUsbPrinter(){
        // Menghubungkan dengan perangkat USB printer

        UsbManager manager = (UsbManager) getSystemService(Context.USB_SERVICE);

        for (UsbDevice usbDevice : manager.getDeviceList().values()) {
            // UsbManager answers the permission dialog with a broadcast of this action, named in
            // this package's namespace. The answer comes asynchronously, so granting permission
            // does not change what this pass of the loop sees.
            PendingIntent mPermissionIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, new Intent("ralratro.com.gsresto.USB_PERMISSION"), 0);
            manager.requestPermission(usbDevice, mPermissionIntent);
            String devicename = usbDevice.getDeviceName();
            int deviceID = usbDevice.getDeviceId();
            int vendorID = usbDevice.getVendorId();
            int productID = usbDevice.getProductId();
            int deviceClass = usbDevice.getDeviceClass();
            int deviceSubClass = usbDevice.getDeviceSubclass();
            // hasPermission reflects only earlier grants. The request made just above has not been
            // answered yet, so on the first attempt with a new device this branch is skipped.
            if (manager.hasPermission(usbDevice)) {
                UsbInterface usbInterface = usbDevice.getInterface(0);
                for (int i = 0; i < usbInterface.getEndpointCount(); i++) {
                    UsbEndpoint mEndPoint = usbInterface.getEndpoint(i);
                    // Only a bulk endpoint pointing from host to device can carry print data, so
                    // control, interrupt and IN endpoints are passed over.
                    if (mEndPoint.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK && mEndPoint.getDirection() == UsbConstants.USB_DIR_OUT) {
                        if (usbConnection != null) {
                            usbConnection.close();
                        }
                        // Opening before the old connection is closed would leave two handles;
                        // closing first keeps usbConnection the single open one.
                        usbConnection = manager.openDevice(usbDevice);
                        if (usbConnection != null) {
                            Toast.makeText(context, "Device connected", Toast.LENGTH_SHORT).show();
                        } else {
                            // A null from openDevice leaves usbConnection null and stops scanning
                            // this device's endpoints; the outer loop still tries the next device.
                            break;
                        }
                        // Claiming with force detaches any kernel driver bound to the interface;
                        // releasing it at once leaves the connection open for the print routines
                        // to claim again.
                        usbConnection.claimInterface(usbInterface, true);
                        usbConnection.releaseInterface(usbInterface);
                        break;
                    }
                }
            } else {
                manager.requestPermission(usbDevice, mPermissionIntent);
            }
        }
    }


    void findBluetoothPrinter() {
        // Mencari perangkat Bluetooth printer nota

        RestoDatabase restoDatabase = RestoDatabase.getInstance(getApplicationContext());
        // Picks the receipt printer by comparing each bonded device's address with
        // getReceiptPrinter and stores the match in bluetoothDevice. If Bluetooth is off, it
        // starts the enable request under code 0, which onActivityResult does not handle, and
        // continues without waiting for the user. getBondedDevices on an adapter that is still off
        // returns an empty set, so that attempt finds nothing. All exceptions are printed and
        // swallowed.
        restoDatabase.openDatabase();

        try
        {
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if(bluetoothAdapter==null) {
                Toast.makeText(context, "Bluetooth tidak ditemukan", Toast.LENGTH_SHORT).show();
            }
            if(!bluetoothAdapter.isEnabled())
            {
                Intent enableBT = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBT, 0);
            }
            Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();
            if(pairedDevices.size() > 0){
                for(BluetoothDevice pairedDev: pairedDevices)
                {
                    // String.equals is exact, so the stored address must be written just as
                    // getAddress returns it, separators and letter case included.
                    if (pairedDev.getAddress().equals(restoDatabase.getReceiptPrinter()))
                    {
                        bluetoothDevice = pairedDev;
                        // The break keeps the first matching bonded device and skips the rest of
                        // the set.
                        break;
                    }

                }
            }
        }
        catch(NullPointerException e)
        {
            e.printStackTrace();
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }

    void findKitchenPrinter(String printerName) {
        // Mencari perangkat Bluetooth printer dapur

        RestoDatabase restoDatabase = RestoDatabase.getInstance(getApplicationContext());
        // Same search as findBluetoothPrinter, but the stored address to compare is chosen by the
        // ticket name. "Printer Dapur #1" uses getKitchenPrinter, "Printer Dapur #2" uses
        // getKitchenPrinter2, and "Printer Dapur #3" uses getKitchenPrinter3. Any other name
        // matches nothing and leaves bluetoothDevice as it was, so the ticket would go to
        // whichever printer was found last.
        restoDatabase.openDatabase();

        try
        {
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if(bluetoothAdapter==null) {
                Toast.makeText(context, "Bluetooth tidak ditemukan", Toast.LENGTH_SHORT).show();
            }
            if(!bluetoothAdapter.isEnabled())
            {
                Intent enableBT = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBT, 0);
            }
            Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();
            if(pairedDevices.size() > 0){
                for(BluetoothDevice pairedDev: pairedDevices)
                {
                    // Each name test guards only the single if that follows it. A break inside
                    // exits the device loop at the first match, not just the inner test.
                    if (printerName.equals("Printer Dapur #1"))
                        if (pairedDev.getAddress().equals(restoDatabase.getKitchenPrinter()))
                        {
                        bluetoothDevice = pairedDev;
                        break;
                        }
                    if (printerName.equals("Printer Dapur #2"))
                        if (pairedDev.getAddress().equals(restoDatabase.getKitchenPrinter2()))
                        {
                            bluetoothDevice = pairedDev;
                            break;
                        }
                    if (printerName.equals("Printer Dapur #3"))
                        if (pairedDev.getAddress().equals(restoDatabase.getKitchenPrinter3()))
                        {
                            bluetoothDevice = pairedDev;
                            break;
                        }
                }
            }
        }
        catch(NullPointerException e)
        {
            e.printStackTrace();
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }

    public String formatPrice(String harga) {
        // Parses the amount as a long, so "15000" works while "15.000", "" or null throw
        // NumberFormatException to the caller. printReceipt and printReportBluetooth catch that in
        // their outer handler and stop the printout there. printLan and the USB routines do not
        // catch it, so it propagates out of them. After String.format, every comma in the text is
        // replaced by a period.
        long hargaInt = Long.parseLong(harga);
        String hargaStr =  String.format("", hargaInt);
        hargaStr = hargaStr.replace(',', '.');
        return hargaStr;
    }

    public String getFileName(Uri uri) {
        // Prefers the provider's display name for content URIs. For other schemes, or when no name
        // comes back, it uses the last path segment: "/sdcard/Pictures/cake.jpg" gives "cake.jpg",
        // and a path with no slash is returned whole.
        String result = null;
        if (uri.getScheme().equals("content")) {
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            try {
                // moveToFirst returns false on an empty result, leaving result null so the
                // path-based fallback below takes over.
                if (cursor != null && cursor.moveToFirst()) {
                    result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                }
            } finally {
                // The finally block closes the cursor even when reading the column throws.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        if (result == null) {
            result = uri.getPath();
            int cut = result.lastIndexOf('/');
            if (cut != -1) {
                result = result.substring(cut + 1);
            }
        }
        return result;
    }

    public String getDeviceInfo() {
        // Joins manufacturer, model and brand with no separator, so the values "Maker", "Tab" and
        // "maker" give "MakerTabmaker". fuAktivasi, getinfo and writeinfo all pass on this same
        // string.
        String info = "";
        info += android.os.Build.MANUFACTURER;
        info += android.os.Build.MODEL;
        info += android.os.Build.BRAND;
        return info;
    }

    public String getFilePath(Uri uri, Activity activity) {
        // Asks the media provider for the file-system path of an image URI through managedQuery,
        // whose cursor the activity manages. It returns null when no cursor comes back or the
        // result is empty. getColumnIndexOrThrow throws if the provider offers no DATA column.
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = activity.managedQuery(uri, projection, null, null, null);
        if (cursor == null) return null;
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        if (cursor.moveToFirst()) {
            return cursor.getString(column_index);
        }
        return null;
    }

    public void testUsbPrinter(){
        // Menghubungkan dengan perangkat USB printer

        UsbManager manager = (UsbManager) getSystemService(Context.USB_SERVICE);

        // Uses the same discovery and connection steps as connectUsbPrinter, and also shows a
        // toast naming each attached device. It then prints a short connected message followed by
        // eight line feeds on the first bulk OUT endpoint. Each piece is its own bulkTransfer, and
        // the counts returned are not checked. A device without permission gets a request and a
        // toast instead.
        for (UsbDevice usbDevice : manager.getDeviceList().values()) {
            PendingIntent mPermissionIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, new Intent("ralratro.com.gsresto.USB_PERMISSION"), 0);
            manager.requestPermission(usbDevice, mPermissionIntent);
            String devicename = usbDevice.getDeviceName();
            int deviceID = usbDevice.getDeviceId();
            int vendorID = usbDevice.getVendorId();
            int productID = usbDevice.getProductId();
            int deviceClass = usbDevice.getDeviceClass();
            int deviceSubClass = usbDevice.getDeviceSubclass();
            // The toast shows the device's file-system name for each device, whether or not
            // permission has been granted yet.
            Toast.makeText(getApplicationContext(), "USB : " + devicename, Toast.LENGTH_SHORT).show();
            if (manager.hasPermission(usbDevice)) {
                UsbInterface usbInterface = usbDevice.getInterface(0);
                for (int i = 0; i < usbInterface.getEndpointCount(); i++) {
                    UsbEndpoint mEndPoint = usbInterface.getEndpoint(i);
                    if (mEndPoint.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK && mEndPoint.getDirection() == UsbConstants.USB_DIR_OUT) {
                        if (usbConnection != null) {
                            usbConnection.close();
                        }
                        usbConnection = manager.openDevice(usbDevice);
                        if (usbConnection != null) {
                            Log.e("Connection:", " connected");
                            Toast.makeText(context, "Device connected", Toast.LENGTH_SHORT).show();
                        } else {
                            break;
                        }
                        // The interface is claimed again here because connectUsbPrinter released
                        // it after opening.
                        usbConnection.claimInterface(usbInterface, true);
                        byte[] tempByteId = null;

                        tempByteId = "Printer Terhubung\n".getBytes();
                        // 10000 is the bulkTransfer timeout in milliseconds, the same value every
                        // USB write in this class uses.
                        usbConnection.bulkTransfer(mEndPoint, tempByteId, tempByteId.length, 10000);
                        tempByteId = "\n".getBytes();
                        usbConnection.bulkTransfer(mEndPoint, tempByteId, tempByteId.length, 10000);
                        tempByteId = "\n".getBytes();
                        usbConnection.bulkTransfer(mEndPoint, tempByteId, tempByteId.length, 10000);
                        tempByteId = "\n".getBytes();
                        usbConnection.bulkTransfer(mEndPoint, tempByteId, tempByteId.length, 10000);
                        tempByteId = "\n".getBytes();
                        usbConnection.bulkTransfer(mEndPoint, tempByteId, tempByteId.length, 10000);
                        tempByteId = "\n".getBytes();
                        usbConnection.bulkTransfer(mEndPoint, tempByteId, tempByteId.length, 10000);
                        tempByteId = "\n".getBytes();
                        usbConnection.bulkTransfer(mEndPoint, tempByteId, tempByteId.length, 10000);
                        tempByteId = "\n".getBytes();
                        usbConnection.bulkTransfer(mEndPoint, tempByteId, tempByteId.length, 10000);
                        tempByteId = "\n".getBytes();
                        usbConnection.bulkTransfer(mEndPoint, tempByteId, tempByteId.length, 10000);
                        // Releasing the interface leaves usbConnection open; the next USB routine
                        // closes it before opening the device again.
                        usbConnection.releaseInterface(usbInterface);
                        break;
                    }
                }
            } else {
                manager.requestPermission(usbDevice, mPermissionIntent);
                Toast.makeText(context, "Device have no permission", Toast.LENGTH_SHORT).show();
            }
        }
    }

    // monitor
    public void showLedPayment(String harga) {
        // Shows an amount on the customer display with printMode3. Any Throwable, including a
        // failure to open ledDisplayPath, is printed and dropped, so the payment flow in the page
        // goes on. The display is closed in finally whenever it was opened.
        LedDisplay disp = null;
        try {
            disp = new LedDisplay(ledDisplayPath);
            disp.printMode3(harga);
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            // disp stays null when the constructor itself threw, so close is only attempted on a
            // display that was actually created.
            if (disp != null) {
                disp.close();
            }
        }
    }

    public void showLedItem(String harga) {
        // Item version, using printMode1. fuTambahKeranjang calls it after each cart addition with
        // the unit price text. It follows the same open, print and close pattern and swallows
        // errors the same way.
        LedDisplay disp = null;
        try {
            disp = new LedDisplay(ledDisplayPath);
            disp.printMode1(harga);
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (disp != null) {
                disp.close();
            }
        }
    }

    public void showLedTotalChange(String harga) {
        // Total-and-change version, using printMode2. fuLEDTotalChange calls it with whatever text
        // the page supplies; errors are swallowed as in the other two.
        LedDisplay disp = null;
        try {
            disp = new LedDisplay(ledDisplayPath);
            disp.printMode2(harga);
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (disp != null) {
                disp.close();
            }
        }
    }

    /**
     * Opens an RFCOMM link to bluetoothDevice, closing any earlier socket first, and exposes its
     * output as printerStream. A failed connect is retried once; a second IOException falls to the
     * general handler and is only printed. A null bluetoothDevice raises NullPointerException,
     * which shows the failure toast. Callers keep writing to printerStream regardless, so after a
     * failure their writes throw and end in their own catch.
     */
    void connectBluetoothSocket()
    {
        try
        {
            UUID uuid = UUID.fromString("");
            if (bluetoothSocket != null) {
                bluetoothSocket.close();
            }
            bluetoothSocket = bluetoothDevice.createRfcommSocketToServiceRecord(uuid);
            try {
                // The retry calls connect again on the same socket object right away, with no
                // delay. Its exception, if any, goes to the outer catch.
                bluetoothSocket.connect();
            }catch (IOException io){
                bluetoothSocket.connect();
            }
            // printerStream is assigned only once a connect call has returned. If both attempts
            // fail, the field keeps whatever stream an earlier connection left.
            printerStream = bluetoothSocket.getOutputStream();
            InputStream mmInputStream = bluetoothSocket.getInputStream();
            Toast.makeText(context, "Printer Terdeteksi", Toast.LENGTH_SHORT).show();
        }
        catch(NullPointerException e)
        {
            Toast.makeText(context, "Gagal deteksi printer", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Prints the customer receipt on the Bluetooth receipt printer. It searches for the printer
     * and connects first, then writes the logo, store header, sale header, item lines, totals,
     * payment and footer straight to printerStream, ending with line feeds and the cut bytes.
     * Totals come from the fields fuSetFooter filled. Sale number, date and time come from the
     * database's last-sale getters rather than from arguments. Any exception ends the printout
     * where it happened and is logged.
     */
    void printReceipt() {
        try {
            findBluetoothPrinter();
            connectBluetoothSocket();

            // Mendapatkan informasi penjualan dari database restoDatabase
            RestoDatabase restoDatabase = RestoDatabase.getInstance(getApplicationContext());
            restoDatabase.openDatabase();

            // Store name, address, phone, footer and paper size are read once per receipt, so
            // setup changes saved through fuSimpanSetup show on the next print.
            String storeName = restoDatabase.getStoreName();
            String storeAddress = restoDatabase.getStoreAddress();
            String storePhone = restoDatabase.getStorePhone();
            String footer = restoDatabase.getFooter();
            String paperSize = restoDatabase.getReceiptPaperSize();

            byte[] printformat = new byte[]{};
            printerStream.write(printformat);

            try{
                // The logo is read from GSPos plus the file name from getLogo on external storage,
                // the folder onCreate fills from assets. Any failure here, such as a missing file,
                // is caught locally, so the receipt still prints without a logo.
                String loc = "GSPos/"+restoDatabase.getLogo();
                String sdcard = Environment.getExternalStorageDirectory()+"/"+loc;
                File file = new File(sdcard);
                Bitmap bitmap = BitmapFactory.decodeStream  (new FileInputStream(file));

                if (bitmap != null){
                    // BitmapPrinter.encodeBitmap turns the decoded image into printer bytes,
                    // written in one call. A file that exists but cannot be decoded gives a null
                    // bitmap and only a log line.
                    byte[] command = BitmapPrinter.encodeBitmap(bitmap);
                    printerStream.write(command);
                }else{
                    Log.e("Print Photo error", "the file isn't exists");
                }
            }catch(Exception e){
                e.printStackTrace();
            }


            String tempTextAndEnter = "\n";
            printerStream.write(tempTextAndEnter.getBytes());

            byte[] printformat2 = new byte[]{};
            printerStream.write(printformat2);

            printformat2 = new byte[]{};
            printerStream.write(printformat2);

            printformat2 = new byte[]{};
            printerStream.write(printformat2);

            printerStream.write(storeName.getBytes());

            tempTextAndEnter = "\n";
            printerStream.write(tempTextAndEnter.getBytes());

            printerStream.write(tempTextAndEnter.getBytes());

            byte[] printformat3 = new byte[]{};
            printerStream.write(printformat3);

            printerStream.write(printformat);

            printerStream.write(storeAddress.getBytes());

            tempTextAndEnter = "\n";
            printerStream.write(tempTextAndEnter.getBytes());

            printerStream.write(storePhone.getBytes());

            tempTextAndEnter = "\n";
            printerStream.write(tempTextAndEnter.getBytes());

            printerStream.write(tempTextAndEnter.getBytes());

            // Labels are padded to a fixed width so the colons line up in monospace print. "No.
            // Nota : ", "No. Meja : ", "Tanggal  : " and "User     : " are each eleven characters.
            String paymentText = "No. Nota : " + restoDatabase.getLastSaleNumber() + "\n";
            paymentText += "No. Meja : " + tableNumber + "\n";
            paymentText += "Tanggal  : "  + restoDatabase.getLastSaleDate() + " " + restoDatabase.getLastSaleTime() + "\n";
            paymentText += "User     : "  + userName + "\n";

            // The two branches build the same body and differ only in the dash rule, 32 characters
            // in the first and 48 in the second. buildReceiptText receives the same paper size
            // value. When neither test passes, no body is added, and the receipt goes from the
            // header lines straight to the footer.
            if (paperSize.equals("")) {
                paymentText += "--------------------------------";
                paymentText += restoDatabase.buildReceiptText(paperSize);
                paymentText +="";
                paymentText +="\n";
                // The cart item count from getCartItemCount is appended on its own line before the
                // money lines.
                paymentText +="" + restoDatabase.getCartItemCount()+ "\n";
                // The subtotal comes from the database cart total rather than from fuSetFooter,
                // while every figure after it comes from the fields fuSetFooter set.
                paymentText += "\n" + String.format("", "Subtotal :", formatPrice(restoDatabase.getCartTotal()));
                paymentText += "\n" + String.format("", "Diskon   :", formatPrice(discount));

                // The service charge and tax lines appear only for amounts above zero.
                // Integer.parseInt throws on a null or non-integer field, which ends the whole
                // receipt, so fuSetFooter must have sent whole numbers.
                if (Integer.parseInt(serviceCharge) > 0) {
                    paymentText += "\n" + String.format("", "S.Charge :", formatPrice(serviceCharge));
                }
                if (Integer.parseInt(tax) > 0) {
                    paymentText += "\n" + String.format("", "", formatPrice(tax));
                }


                paymentText += "\n" + String.format("", "Total    :", formatPrice(total));
                paymentText += "\n";

                // Payments of type "Tunai" print the amount paid and the change; any other type
                // prints just the amount. "Tunai    :" is ten characters, like "Subtotal :". Other
                // labels are the type plus " :", so "Debit" gives the seven-character "Debit :",
                // which does not line up with the rest.
                if (paymentType.equals("Tunai")) {
                    paymentText += "\n" + String.format("", paymentType + "    :", formatPrice(payment));
                    paymentText += "\n" + String.format("", "Kembali  :", formatPrice(change));
                }else{
                    paymentText += "\n" + String.format("", paymentType + " :", formatPrice(payment));
                }
            }else if (paperSize.equals("")) {
                paymentText += "------------------------------------------------";
                paymentText += restoDatabase.buildReceiptText(paperSize);
                paymentText +="";
                paymentText +="\n";
                paymentText +="" + restoDatabase.getCartItemCount()+ "\n";
                paymentText += "\n" + String.format("", "Subtotal :", formatPrice(restoDatabase.getCartTotal()));
                paymentText += "\n" + String.format("", "Diskon   :", formatPrice(discount));

                if (Integer.parseInt(serviceCharge) > 0) {
                    paymentText += "\n" + String.format("", "S.Charge :", formatPrice(serviceCharge));
                }
                if (Integer.parseInt(tax) > 0) {
                    paymentText += "\n" + String.format("", "", formatPrice(tax));
                }

                paymentText += "\n" + String.format("", "Total    :", formatPrice(total));
                paymentText += "\n";

                if (paymentType.equals("Tunai")) {
                    paymentText += "\n" + String.format("", paymentType + "    :", formatPrice(payment));
                    paymentText += "\n" + String.format("", "Kembali  :", formatPrice(change));
                }else{
                    paymentText += "\n" + String.format("", paymentType + " :", formatPrice(payment));
                }
            }

            // One extra line feed closes the body before the formatting writes and the single
            // write of paymentText.
            paymentText +="\n";

            printerStream.write(printformat3);

            printerStream.write(new byte[]{});

            // The whole body goes out in one write using the platform default charset, after all
            // the database reads above have finished.
            printerStream.write(paymentText.getBytes());
            tempTextAndEnter = "\n";
            printerStream.write(tempTextAndEnter.getBytes());

            printerStream.write(printformat);

            // The footer text is printed as stored in setup, followed by six line feeds and then
            // the cut bytes.
            printerStream.write(footer.getBytes());

            tempTextAndEnter = "\n";
            printerStream.write(tempTextAndEnter.getBytes());
            printerStream.write(tempTextAndEnter.getBytes());
            printerStream.write(tempTextAndEnter.getBytes());
            printerStream.write(tempTextAndEnter.getBytes());
            printerStream.write(tempTextAndEnter.getBytes());
            printerStream.write(tempTextAndEnter.getBytes());

            // Memotong kertas
            printerStream.write(0x1D);
            printerStream.write(0x56);
            printerStream.write(0x30);
            printerStream.write(0x00);

            printerStream.write(new byte[]{});

            // The reset comes after the cut bytes are written. An exception anywhere above skips
            // it, so the table number stays set.
            tableNumber = "-";
        }
        catch(Exception e)
        {
            Log.e("MainActivity", "", e);
        }
    }

    /**
     * Prints a kitchen ticket on one of the three kitchen printers over Bluetooth;
     * findKitchenPrinter chooses the printer from printerName. The ticket carries the name, a
     * 32-dash rule, the table, the current date and time, and the lines from buildKitchenOrderText
     * for that name. fuPrintDapur calls it only when countUnprintedItems reports items for that
     * printer. Unlike receipts, it leaves tableNumber as it is.
     */
    void printKitchenBluetooth(String printerName) {
        try {
            findKitchenPrinter(printerName);
            connectBluetoothSocket();

            // Mencetak pesanan ke printer dapur lewat Bluetooth

            RestoDatabase restoDatabase = RestoDatabase.getInstance(getApplicationContext());
            restoDatabase.openDatabase();

            byte[] printformat = new byte[]{};
            printerStream.write(printformat);

            byte[] printformat2 = new byte[]{};
            printerStream.write(printformat2);

            byte[] printformat3 = new byte[]{};
            printerStream.write(printformat3);

            printerStream.write(new byte[]{});

            printerStream.write(new byte[]{});

            printerStream.write(printformat);

            // The printer name is printed as the ticket title, so the text the page passes is also
            // what the kitchen reads.
            printerStream.write(printerName.getBytes());
            String tempTextAndEnter = "\n";
            printerStream.write(tempTextAndEnter.getBytes());

            String line32 = "--------------------------------";
            printerStream.write(line32.getBytes());
            tempTextAndEnter = "\n";
            printerStream.write(tempTextAndEnter.getBytes());

            String tableText = "No. Meja : "  + tableNumber + "\n";
            // Kitchen tickets take the current time from the database helper, while receipts use
            // the stored last-sale date and time.
            String dateText = "Tanggal  : " +  restoDatabase.getCurrentDateTime() + "\n";
            printerStream.write(tableText.getBytes());
            printerStream.write(dateText.getBytes());

            String itemText = "";

            // The item lines are built per printer name, so each kitchen printer gets only the
            // lines buildKitchenOrderText assigns to it.
            itemText += restoDatabase.buildKitchenOrderText(printerName);

            printerStream.write(new byte[]{});

            printerStream.write(printformat2);

            printerStream.write(printformat3);

            printerStream.write(itemText.getBytes());
            tempTextAndEnter = "\n";
            printerStream.write(tempTextAndEnter.getBytes());
            printerStream.write(tempTextAndEnter.getBytes());
            printerStream.write(tempTextAndEnter.getBytes());
            printerStream.write(tempTextAndEnter.getBytes());
            printerStream.write(tempTextAndEnter.getBytes());
            printerStream.write(tempTextAndEnter.getBytes());
            printerStream.write(tempTextAndEnter.getBytes());
            printerStream.write(tempTextAndEnter.getBytes());

            // Memotong kertas
            printerStream.write(0x1D);
            printerStream.write(0x56);
            printerStream.write(0x30);
            printerStream.write(0x00);
        }
        catch(Exception e)
        {
            Log.e("MainActivity", "", e);
        }
    }

    /**
     * LAN version of the kitchen ticket. The printer name picks one of the three stored kitchen
     * addresses, the socket connects to port 9100 at that address, and the same ticket layout is
     * written before the stream is closed. An unknown name leaves the host as an empty string.
     * Only UnknownHostException and IOException are caught; when either occurs, the socket is not
     * closed here.
     */
    void printKitchenLan(String printerName) {
        String printerAddress;
        try {
            RestoDatabase restoDatabase = RestoDatabase.getInstance(getApplicationContext());
            restoDatabase.openDatabase();
            if (printerName.equals("Printer Dapur #1")){
                printerAddress = restoDatabase.getKitchenPrinter();
            }else if (printerName.equals("Printer Dapur #2")){
                printerAddress = restoDatabase.getKitchenPrinter2();
            }else if (printerName.equals("Printer Dapur #3")){
                printerAddress = restoDatabase.getKitchenPrinter3();
            }else{
                printerAddress = "";
            }

            // The Socket constructor connects before returning and blocks until it succeeds or
            // fails. JavaScript interface calls run on the WebView's bridge thread rather than the
            // main thread, so this network work does not trigger Android's main-thread network
            // check.
            Socket client = new Socket(printerAddress, 9100);
            OutputStream outputStream = client.getOutputStream();

            byte[] printformat = new byte[]{};
            outputStream.write(printformat);

            byte[] printformat2 = new byte[]{};
            outputStream.write(printformat2);

            byte[] printformat3 = new byte[]{};
            outputStream.write(printformat3);

            outputStream.write(new byte[]{});

            outputStream.write(new byte[]{});

            outputStream.write(printformat);

            outputStream.write(printerName.getBytes());
            String tempTextAndEnter = "\n";
            outputStream.write(tempTextAndEnter.getBytes());

            // This ticket puts a 48-dash rule after the name and adds a 32-dash rule after the
            // date. The Bluetooth and USB tickets use only the 32-dash rule.
            String line32 = "------------------------------------------------";
            outputStream.write(line32.getBytes());
            tempTextAndEnter = "\n";
            outputStream.write(tempTextAndEnter.getBytes());

            String tableText = "No. Meja : " +  tableNumber + "\n";
            String dateText = "Tanggal  : " + restoDatabase.getCurrentDateTime() + "\n";
            byte[] printformat4 = new byte[]{};
            outputStream.write(printformat4);
            outputStream.write(tableText.getBytes());
            outputStream.write(dateText.getBytes());

            line32 = "--------------------------------";
            outputStream.write(line32.getBytes());

            String itemText = "";
            // buildKitchenOrderText is called only after the socket is open and the header has
            // been written, so a connection failure skips it entirely.
            itemText += restoDatabase.buildKitchenOrderText(printerName);

            outputStream.write(printformat4);

            outputStream.write(printformat2);

            outputStream.write(printformat3);

            outputStream.write(itemText.getBytes());
            tempTextAndEnter = "\n";
            outputStream.write(tempTextAndEnter.getBytes());
            outputStream.write(tempTextAndEnter.getBytes());
            outputStream.write(tempTextAndEnter.getBytes());
            outputStream.write(tempTextAndEnter.getBytes());
            outputStream.write(tempTextAndEnter.getBytes());
            outputStream.write(tempTextAndEnter.getBytes());
            outputStream.write(tempTextAndEnter.getBytes());
            outputStream.write(tempTextAndEnter.getBytes());

            // Memotong kertas
            outputStream.write(0x1D);
            outputStream.write(0x56);
            outputStream.write(0x30);
            outputStream.write(0x00);

            // Closing the socket's output stream also closes the socket itself.
            outputStream.close();
        } catch (UnknownHostException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * USB version of the kitchen ticket. It uses the same device discovery as connectUsbPrinter
     * and the same layout as the Bluetooth ticket, sent as separate bulk transfers. The break
     * leaves only the endpoint loop, so every attached device with permission and a bulk OUT
     * endpoint receives a copy. The database is opened only once a connection exists.
     */
    public void printKitchenUsb(String printerName) {
        // Menghubungkan dengan perangkat USB printer

        UsbManager manager = (UsbManager) getSystemService(Context.USB_SERVICE);

        for (UsbDevice usbDevice : manager.getDeviceList().values()) {
            PendingIntent mPermissionIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, new Intent("ralratro.com.gsresto.USB_PERMISSION"), 0);
            manager.requestPermission(usbDevice, mPermissionIntent);
            String devicename = usbDevice.getDeviceName();
            int deviceID = usbDevice.getDeviceId();
            int vendorID = usbDevice.getVendorId();
            int productID = usbDevice.getProductId();
            int deviceClass = usbDevice.getDeviceClass();
            int deviceSubClass = usbDevice.getDeviceSubclass();

            if (manager.hasPermission(usbDevice)) {
                UsbInterface usbInterface = usbDevice.getInterface(0);
                for (int i = 0; i < usbInterface.getEndpointCount(); i++) {
                    UsbEndpoint mEndPoint = usbInterface.getEndpoint(i);
                    if (mEndPoint.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK && mEndPoint.getDirection() == UsbConstants.USB_DIR_OUT) {
                        if (usbConnection != null) {
                            usbConnection.close();
                        }
                        usbConnection = manager.openDevice(usbDevice);
                        if (usbConnection != null) {
                            Log.e("Connection:", " connected");
                            Toast.makeText(context, "Device connected", Toast.LENGTH_SHORT).show();
                        } else {
                            break;
                        }
                        usbConnection.claimInterface(usbInterface, true);
                        RestoDatabase restoDatabase = RestoDatabase.getInstance(getApplicationContext());
                        restoDatabase.openDatabase();
                        byte[] tempByteId = null;

                        byte[] tempByte = new byte[] {};
                        usbConnection.bulkTransfer(mEndPoint, tempByte, 3, 10000);
                        byte[] tempByte2 = new byte[] {};
                        usbConnection.bulkTransfer(mEndPoint, tempByte2, 3, 10000);
                        byte[] tempByte3 = new byte[] {};
                        usbConnection.bulkTransfer(mEndPoint, tempByte3, 3, 10000);
                        usbConnection.bulkTransfer(mEndPoint, new byte[] {}, 3, 10000);
                        usbConnection.bulkTransfer(mEndPoint, new byte[] {}, 3, 10000);
                        usbConnection.bulkTransfer(mEndPoint, tempByte, 3, 10000);

                        // The ticket text follows the Bluetooth order: printer name, rule, table,
                        // date, then the item lines and eight line feeds.
                        tempByteId = printerName.getBytes();
                        usbConnection.bulkTransfer(mEndPoint, tempByteId, tempByteId.length, 10000);
                        tempByteId = "\n".getBytes();
                        usbConnection.bulkTransfer(mEndPoint, tempByteId, tempByteId.length, 10000);

                        String line32 = "--------------------------------";
                        tempByteId = line32.getBytes();
                        usbConnection.bulkTransfer(mEndPoint, tempByteId, tempByteId.length, 10000);
                        tempByteId = "\n".getBytes();
                        usbConnection.bulkTransfer(mEndPoint, tempByteId, tempByteId.length, 10000);

                        String tableText = "No. Meja : " +  tableNumber + "\n";
                        String dateText = "Tanggal  : " + restoDatabase.getCurrentDateTime() + "\n";

                        tempByteId = tableText.getBytes();
                        usbConnection.bulkTransfer(mEndPoint, tempByteId, tempByteId.length, 10000);
                        tempByteId = dateText.getBytes();
                        usbConnection.bulkTransfer(mEndPoint, tempByteId, tempByteId.length, 10000);

                        String itemText = "";
                        // Items are fetched after the header transfers, so a slow query delays
                        // only the body, not the start of the ticket.
                        itemText += restoDatabase.buildKitchenOrderText(printerName);
                        usbConnection.bulkTransfer(mEndPoint, new byte[] {}, 3, 10000);
                        usbConnection.bulkTransfer(mEndPoint, tempByte2, 3, 10000);
                        usbConnection.bulkTransfer(mEndPoint, tempByte3, 3, 10000);

                        tempByteId = itemText.getBytes();
                        usbConnection.bulkTransfer(mEndPoint, tempByteId, tempByteId.length, 10000);
                        tempByteId = "\n".getBytes();
                        usbConnection.bulkTransfer(mEndPoint, tempByteId, tempByteId.length, 10000);
                        tempByteId = "\n".getBytes();
                        usbConnection.bulkTransfer(mEndPoint, tempByteId, tempByteId.length, 10000);
                        tempByteId = "\n".getBytes();
                        usbConnection.bulkTransfer(mEndPoint, tempByteId, tempByteId.length, 10000);
                        tempByteId = "\n".getBytes();
                        usbConnection.bulkTransfer(mEndPoint, tempByteId, tempByteId.length, 10000);
                        tempByteId = "\n".getBytes();
                        usbConnection.bulkTransfer(mEndPoint, tempByteId, tempByteId.length, 10000);
                        tempByteId = "\n".getBytes();
                        usbConnection.bulkTransfer(mEndPoint, tempByteId, tempByteId.length, 10000);
                        tempByteId = "\n".getBytes();
                        usbConnection.bulkTransfer(mEndPoint, tempByteId, tempByteId.length, 10000);
                        tempByteId = "\n".getBytes();
                        usbConnection.bulkTransfer(mEndPoint, tempByteId, tempByteId.length, 10000);

                        // These are the same four bytes the other routines send after their line
                        // feeds, sent here as four one-byte transfers in the same order.
                        byte[] commandFullCutPaper = new byte[] { 0x1D };
                        usbConnection.bulkTransfer(mEndPoint, commandFullCutPaper, commandFullCutPaper.length, 10000);

                        commandFullCutPaper = new byte[] { 0x56 };
                        usbConnection.bulkTransfer(mEndPoint, commandFullCutPaper, commandFullCutPaper.length, 10000);

                        commandFullCutPaper = new byte[] { 0x30 };
                        usbConnection.bulkTransfer(mEndPoint, commandFullCutPaper, commandFullCutPaper.length, 10000);

                        commandFullCutPaper = new byte[] { 0x00 };
                        usbConnection.bulkTransfer(mEndPoint, commandFullCutPaper, commandFullCutPaper.length, 10000);

                        // Releasing the interface leaves usbConnection open, so the next USB call
                        // closes it before reopening.
                        usbConnection.releaseInterface(usbInterface);
                        break;
                    }
                }
            } else {
                manager.requestPermission(usbDevice, mPermissionIntent);
                Toast.makeText(context, "Device have no permission", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Sends the receipt over the network to the address from getReceiptPrinter, on port 9100. The
     * layout matches printReceipt, except that no logo and no User line are printed. On success,
     * the output stream and then the socket are closed and tableNumber goes back to "-". A
     * NumberFormatException from the totals is not among the caught types and propagates out of
     * this method.
     */
    public void printLan()
    {
        try
        {
            RestoDatabase restoDatabase = RestoDatabase.getInstance(getApplicationContext());
            restoDatabase.openDatabase();

            // The receipt printer setting is used directly as the host name or IP for the socket;
            // no Bluetooth search takes place on this path.
            String printerAddress = restoDatabase.getReceiptPrinter();
            Socket client = new Socket(printerAddress, 9100);
            OutputStream outputStream = client.getOutputStream();
            String storeName = restoDatabase.getStoreName();
            String storeAddress = restoDatabase.getStoreAddress();
            String storePhone = restoDatabase.getStorePhone();
            String footer = restoDatabase.getFooter();
            String paperSize = restoDatabase.getReceiptPaperSize();

            byte markBold[] = new byte[]{};
            outputStream.write(markBold);
            outputStream.write(new byte[]{});
            outputStream.write(new byte[]{});
            outputStream.write(new byte[]{});
            outputStream.write(storeName.getBytes());
            String tempTextAndEnter = "\n";
            outputStream.write(tempTextAndEnter.getBytes());

            outputStream.write(tempTextAndEnter.getBytes());
            byte markStandard[] = new byte[]{};
            outputStream.write(markStandard);
            outputStream.write(markBold);
            outputStream.write(storeAddress.getBytes());
            tempTextAndEnter = "\n";
            outputStream.write(tempTextAndEnter.getBytes());

            outputStream.write(storePhone.getBytes());
            tempTextAndEnter = "\n";
            outputStream.write(tempTextAndEnter.getBytes());

            outputStream.write(tempTextAndEnter.getBytes());

            // Sale header lines use the same eleven-character labels as the Bluetooth receipt,
            // without the User line.
            String paymentText = "No. Nota : " + restoDatabase.getLastSaleNumber() + "\n";
            paymentText += "No. Meja : " + tableNumber + "\n";
            paymentText += "Tanggal  : "  +  restoDatabase.getLastSaleDate() + " " + restoDatabase.getLastSaleTime() + "\n";

                // Same body as in printReceipt, with the same two rule widths, the same zero
                // checks on service charge and tax, and the same "Tunai" split.
                if (paperSize.equals("")) {
                    paymentText += "--------------------------------";
                    paymentText += restoDatabase.buildReceiptText(paperSize);
                    paymentText +="";
                    paymentText +="\n";
                    paymentText +="" + restoDatabase.getCartItemCount()+ "\n";
                    paymentText += "\n" + String.format("", "Subtotal :", formatPrice(restoDatabase.getCartTotal()));
                    paymentText += "\n" + String.format("", "Diskon   :", formatPrice(discount));

                    if (Integer.parseInt(serviceCharge) > 0) {
                        paymentText += "\n" + String.format("", "S.Charge :", formatPrice(serviceCharge));
                    }

                    if (Integer.parseInt(tax) > 0) {
                        paymentText += "\n" + String.format("", "", formatPrice(tax));
                    }

                    paymentText += "\n" + String.format("", "Total    :", formatPrice(total));
                    paymentText += "\n";

                    if (paymentType.equals("Tunai")) {
                        paymentText += "\n" + String.format("", paymentType + "    :", formatPrice(payment));
                        paymentText += "\n" + String.format("", "Kembali  :", formatPrice(change));
                    }else{
                        paymentText += "\n" + String.format("", paymentType + " :", formatPrice(payment));
                    }
                }else if (paperSize.equals("")) {
                    paymentText += "------------------------------------------------";
                    paymentText += restoDatabase.buildReceiptText(paperSize);
                    paymentText +="";
                    paymentText +="\n";
                    paymentText +="" + restoDatabase.getCartItemCount()+ "\n";
                    paymentText += "\n" + String.format("", "Subtotal :", formatPrice(restoDatabase.getCartTotal()));
                    paymentText += "\n" + String.format("", "Diskon   :", formatPrice(discount));

                    if (Integer.parseInt(serviceCharge) > 0) {
                        paymentText += "\n" + String.format("", "S.Charge :", formatPrice(serviceCharge));
                    }

                    if (Integer.parseInt(tax) > 0) {
                        paymentText += "\n" + String.format("", "", formatPrice(tax));
                    }

                    paymentText += "\n" + String.format("", "Total    :", formatPrice(total));
                    paymentText += "\n";

                    if (paymentType.equals("Tunai")) {
                        paymentText += "\n" + String.format("", paymentType + "    :", formatPrice(payment));
                        paymentText += "\n" + String.format("", "Kembali  :", formatPrice(change));
                    }else{
                        paymentText += "\n" + String.format("", paymentType + " :", formatPrice(payment));
                    }
                }



            paymentText +="\n";

            outputStream.write(markStandard);
            outputStream.write(new byte[]{});

            outputStream.write(paymentText.getBytes());
            tempTextAndEnter = "\n";
            outputStream.write(tempTextAndEnter.getBytes());

            outputStream.write(markBold);
            // The footer is followed by eight line feeds here, two more than the Bluetooth receipt
            // uses, before the cut bytes.
            outputStream.write(footer.getBytes());
            tempTextAndEnter = "\n";
            outputStream.write(tempTextAndEnter.getBytes());
            outputStream.write(tempTextAndEnter.getBytes());
            outputStream.write(tempTextAndEnter.getBytes());
            outputStream.write(tempTextAndEnter.getBytes());
            outputStream.write(tempTextAndEnter.getBytes());
            outputStream.write(tempTextAndEnter.getBytes());
            outputStream.write(tempTextAndEnter.getBytes());
            outputStream.write(tempTextAndEnter.getBytes());

            // Memotong kertas
            outputStream.write(0x1D);
            outputStream.write(0x56);
            outputStream.write(0x30);
            outputStream.write(0x00);
            outputStream.close();
            client.close();
            // Reached only after both closes succeed, so a failed send keeps the current table.
            tableNumber = "-";
        }
        catch (UnknownHostException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Prints a report titled "Laporan " plus reportName on the Bluetooth receipt printer. The
     * printout holds a rule, the date range line, a dash rule chosen by paper size, the text from
     * buildReportText for the range and report name, and a closing total from getTotalSales run
     * through formatPrice. startDate and endDate must have been set by a date setter first. Any
     * failure is logged and stops the printout.
     */
    void printReportBluetooth(String reportName) {
        try {
            // Memastikan perangkat terhubung
            findBluetoothPrinter();
            connectBluetoothSocket();

            RestoDatabase restoDatabase = RestoDatabase.getInstance(getApplicationContext());
            restoDatabase.openDatabase();

            String paperSize = restoDatabase.getReceiptPaperSize();
            // reportName is used twice: in the printed title and as the selector passed to
            // buildReportText.
            String headerText = "Laporan " + reportName;
            String lineSeparator = "";

            // Menyesuaikan garis sesuai dengan ukuran kertas
            if (paperSize.equals("")) {
                lineSeparator = "";
            } else if (paperSize.equals("")) {
                lineSeparator = "";
            }

            byte[] standardSize = new byte[] {};
            printerStream.write(standardSize);

            byte[] printformat = new byte[] {};
            printerStream.write(printformat);

            printformat = new byte[] {};
            printerStream.write(printformat);

            printformat = new byte[] {};
            printerStream.write(printformat);

            byte[] printformat2 = new byte[] {};
            printerStream.write(printformat2);

            printerStream.write(standardSize);

            // Mencetak judul laporan
            printerStream.write(headerText.getBytes());
            printerStream.write("\n".getBytes());

            // Mencetak garis
            printerStream.write(lineSeparator.getBytes());
            printerStream.write("\n".getBytes());

            // Membuat teks untuk laporan
            String reportText = "";
            reportText += startDate + "" + endDate + "\n";

            // Memformat laporan berdasarkan ukuran kertas
            if (paperSize.equals("")) {
                reportText += "--------------------------------";
            } else if (paperSize.equals("")) {
                reportText += "------------------------------------------------";
            }

            // The report body gets the same dates and paper size as the header, so the body and
            // the total below cover the same range.
            reportText += restoDatabase.buildReportText(startDate, endDate, reportName, paperSize);

            if (paperSize.equals("")) {
                reportText += "";
            } else if (paperSize.equals("")) {
                reportText += "";
            }

            // getTotalSales returns a Long, which is turned into its decimal text for formatPrice;
            // 1250000 becomes "1250000" before formatting. A null result throws here and ends the
            // report before anything below it is written.
            reportText += "\nTotal : " + formatPrice(restoDatabase.getTotalSales(startDate, endDate).toString());

            printerStream.write(printformat2);

            printformat = new byte[] {};
            printerStream.write(printformat);

            // Mencetak teks laporan
            printerStream.write(reportText.getBytes());
            printerStream.write("\n".getBytes());
            printerStream.write("\n".getBytes());
            printerStream.write("\n".getBytes());
            printerStream.write("\n".getBytes());
            printerStream.write("\n".getBytes());
            printerStream.write("\n".getBytes());
            printerStream.write("\n".getBytes());
            printerStream.write("\n".getBytes());

            // Memotong kertas
            printerStream.write(0x1D);
            printerStream.write(0x56);
            printerStream.write(0x30);
            printerStream.write(0x00);

        } catch (Exception e) {
            Log.e("MainActivity", "", e);
        }
    }

    /**
     * USB report with the same content and order as printReportBluetooth. Like the other USB
     * routines, it writes to every permitted device with a bulk OUT endpoint and opens the
     * database only after a connection is made. Exceptions, including parse errors in the total,
     * are not caught here.
     */
    void printReportUsb(String reportName) {

        // Menghubungkan dengan perangkat USB printer

        UsbManager manager = (UsbManager) getSystemService(Context.USB_SERVICE);

        for (UsbDevice usbDevice : manager.getDeviceList().values()) {
            PendingIntent mPermissionIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, new Intent("ralratro.com.gsresto.USB_PERMISSION"), 0);
            manager.requestPermission(usbDevice, mPermissionIntent);
            String devicename = usbDevice.getDeviceName();
            int deviceID = usbDevice.getDeviceId();
            int vendorID = usbDevice.getVendorId();
            int productID = usbDevice.getProductId();
            int deviceClass = usbDevice.getDeviceClass();
            int deviceSubClass = usbDevice.getDeviceSubclass();

            if (manager.hasPermission(usbDevice)) {
                UsbInterface usbInterface = usbDevice.getInterface(0);
                for (int i = 0; i < usbInterface.getEndpointCount(); i++) {
                    UsbEndpoint mEndPoint = usbInterface.getEndpoint(i);
                    if (mEndPoint.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK && mEndPoint.getDirection() == UsbConstants.USB_DIR_OUT) {
                        if (usbConnection != null) {
                            usbConnection.close();
                        }
                        usbConnection = manager.openDevice(usbDevice);
                        if (usbConnection != null) {
                            Log.e("Connection:", " connected");
                            Toast.makeText(context, "Device connected", Toast.LENGTH_SHORT).show();
                        } else {
                            break;
                        }
                        usbConnection.claimInterface(usbInterface, true);

                        RestoDatabase restoDatabase = RestoDatabase.getInstance(getApplicationContext());
                        restoDatabase.openDatabase();

                        byte[] tempByteId = null;

                        String paperSize = restoDatabase.getReceiptPaperSize();
                        String headerText = "Laporan " + reportName;
                        // Unlike in the Bluetooth report, lineSeparator has a final else, so it is
                        // definitely assigned, as Java requires for a local variable with no
                        // initial value.
                        String lineSeparator;

                        // Menyesuaikan garis sesuai dengan ukuran kertas
                        if (paperSize.equals("")) {
                            lineSeparator = "";
                        } else if (paperSize.equals("")) {
                            lineSeparator = "";
                        } else {
                            lineSeparator = "";
                        }

                        byte[] tempByte = new byte[] {};
                        usbConnection.bulkTransfer(mEndPoint, tempByte, 3, 10000);
                        usbConnection.bulkTransfer(mEndPoint, new byte[] {}, 3, 10000);
                        usbConnection.bulkTransfer(mEndPoint, new byte[] {}, 3, 10000);
                        usbConnection.bulkTransfer(mEndPoint, new byte[] {}, 3, 10000);
                        byte[] tempByte2 = new byte[] {};
                        usbConnection.bulkTransfer(mEndPoint, tempByte2, 3, 10000);
                        usbConnection.bulkTransfer(mEndPoint, tempByte, 3, 10000);

                        // Mencetak judul laporan
                        tempByteId = headerText.getBytes();
                        usbConnection.bulkTransfer(mEndPoint, tempByteId, tempByteId.length, 10000);
                        tempByteId = "\n".getBytes();
                        usbConnection.bulkTransfer(mEndPoint, tempByteId, tempByteId.length, 10000);

                        // Mencetak garis
                        tempByteId = lineSeparator.getBytes();
                        usbConnection.bulkTransfer(mEndPoint, tempByteId, tempByteId.length, 10000);

                        tempByteId = "\n".getBytes();
                        usbConnection.bulkTransfer(mEndPoint, tempByteId, tempByteId.length, 10000);

                        String reportText = "";
                        reportText += startDate + "" + endDate + "\n";

                        if (paperSize.equals("")) {
                            reportText += "--------------------------------";
                        } else if (paperSize.equals("")) {
                            reportText += "------------------------------------------------";
                        }

                        // The body text is built in full before any of it is sent, so a query
                        // failure throws before the report text reaches the printer.
                        reportText +=
                                restoDatabase.buildReportText(startDate, endDate, reportName, paperSize);

                        if (paperSize.equals("")) {
                            reportText += "";
                        } else if (paperSize.equals("")) {
                            reportText += "";
                        }

                        // A null total from getTotalSales throws NullPointerException here, which
                        // this method does not catch.
                        reportText += "\nTotal : " + formatPrice
                                (restoDatabase.getTotalSales(startDate, endDate).toString());

                        usbConnection.bulkTransfer(mEndPoint, tempByte2, 3, 10000);
                        usbConnection.bulkTransfer(mEndPoint, new byte[] {}, 3, 10000);
                        tempByteId = reportText.getBytes();
                        usbConnection.bulkTransfer(mEndPoint, tempByteId, tempByteId.length, 10000);
                        tempByteId = "\n".getBytes();
                        usbConnection.bulkTransfer(mEndPoint, tempByteId, tempByteId.length, 10000);
                        tempByteId = "\n".getBytes();
                        usbConnection.bulkTransfer(mEndPoint, tempByteId, tempByteId.length, 10000);
                        tempByteId = "\n".getBytes();
                        usbConnection.bulkTransfer(mEndPoint, tempByteId, tempByteId.length, 10000);
                        tempByteId = "\n".getBytes();
                        usbConnection.bulkTransfer(mEndPoint, tempByteId, tempByteId.length, 10000);
                        tempByteId = "\n".getBytes();
                        usbConnection.bulkTransfer(mEndPoint, tempByteId, tempByteId.length, 10000);
                        tempByteId = "\n".getBytes();
                        usbConnection.bulkTransfer(mEndPoint, tempByteId, tempByteId.length, 10000);
                        tempByteId = "\n".getBytes();
                        usbConnection.bulkTransfer(mEndPoint, tempByteId, tempByteId.length, 10000);
                        tempByteId = "\n".getBytes();
                        usbConnection.bulkTransfer(mEndPoint, tempByteId, tempByteId.length, 10000);

                        byte[] commandFullCutPaper = new byte[] { 0x1D };
                        usbConnection.bulkTransfer(mEndPoint, commandFullCutPaper, commandFullCutPaper.length, 10000);
                        commandFullCutPaper = new byte[] { 0x56 };
                        usbConnection.bulkTransfer(mEndPoint, commandFullCutPaper, commandFullCutPaper.length, 10000);
                        commandFullCutPaper = new byte[] { 0x30 };
                        usbConnection.bulkTransfer(mEndPoint, commandFullCutPaper, commandFullCutPaper.length, 10000);
                        commandFullCutPaper = new byte[] { 0x00 };
                        usbConnection.bulkTransfer(mEndPoint, commandFullCutPaper, commandFullCutPaper.length, 10000);
                        usbConnection.releaseInterface(usbInterface);
                        break;
                    }
                }
            } else {
                manager.requestPermission(usbDevice, mPermissionIntent);
                Toast.makeText(context, "Device have no permission", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Sends the receipt over USB. After connecting, it writes the logo, store header, sale header
     * with the user, body, footer, eight line feeds and the cut bytes, each as its own bulk
     * transfer. tableNumber is reset only inside the branch that wrote to a device, so with no
     * permitted printer the table stays set. Exceptions from parsing the totals are not caught
     * here.
     */
    public void printUsb(){
        // Menghubungkan dengan perangkat USB printer

        UsbManager manager = (UsbManager) getSystemService(Context.USB_SERVICE);

        for (UsbDevice usbDevice : manager.getDeviceList().values()) {
            PendingIntent mPermissionIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, new Intent("ralratro.com.gsresto.USB_PERMISSION"), 0);
            manager.requestPermission(usbDevice, mPermissionIntent);
            String devicename = usbDevice.getDeviceName();
            int deviceID = usbDevice.getDeviceId();
            int vendorID = usbDevice.getVendorId();
            int productID = usbDevice.getProductId();
            int deviceClass = usbDevice.getDeviceClass();
            int deviceSubClass = usbDevice.getDeviceSubclass();

            if (manager.hasPermission(usbDevice)) {
                UsbInterface usbInterface = usbDevice.getInterface(0);
                for (int i = 0; i < usbInterface.getEndpointCount(); i++) {
                    UsbEndpoint mEndPoint = usbInterface.getEndpoint(i);
                    if (mEndPoint.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK && mEndPoint.getDirection() == UsbConstants.USB_DIR_OUT) {
                        if (usbConnection != null) {
                            usbConnection.close();
                        }
                        usbConnection = manager.openDevice(usbDevice);
                        if (usbConnection != null) {
                            Log.e("Connection:", " connected");
                            Toast.makeText(context, "Device connected", Toast.LENGTH_SHORT).show();
                        } else {
                            break;
                        }
                        usbConnection.claimInterface(usbInterface, true);

                        RestoDatabase restoDatabase = RestoDatabase.getInstance(getApplicationContext());
                        restoDatabase.openDatabase();
                        String storeName = restoDatabase.getStoreName();
                        String storeAddress = restoDatabase.getStoreAddress();
                        String storePhone = restoDatabase.getStorePhone();
                        String footer = restoDatabase.getFooter();
                        String paperSize = restoDatabase.getReceiptPaperSize();

                        byte[] tempByteId = null;

                        byte[] tempByte = new byte[] {};
                        usbConnection.bulkTransfer(mEndPoint, tempByte, 3, 10000);

                        try{
                            // The logo comes from the same external-storage path as in
                            // printReceipt; a failure is caught here so the text part still
                            // prints.
                            String loc = "GSPos/"+restoDatabase.getLogo();
                            String sdcard = Environment.getExternalStorageDirectory()+"/"+loc;
                            File file = new File(sdcard);
                            Bitmap bitmap = BitmapFactory.decodeStream  (new FileInputStream(file));

                            if (bitmap != null){
                                byte[] command = BitmapPrinter.encodeBitmap(bitmap);
                                // The whole encoded logo goes out in one bulkTransfer with the
                                // usual 10-second timeout.
                                usbConnection.bulkTransfer(mEndPoint, command, command.length, 10000);
                            }else{
                                Log.e("Print Photo error", "the file isn't exists");
                            }
                        }catch(Exception e){
                            e.printStackTrace();
                        }

                        tempByteId = "\n".getBytes();
                        usbConnection.bulkTransfer(mEndPoint, tempByteId, tempByteId.length, 10000);
                        usbConnection.bulkTransfer(mEndPoint, new byte[] {}, 3, 10000);
                        usbConnection.bulkTransfer(mEndPoint, new byte[] {}, 3, 10000);
                        usbConnection.bulkTransfer(mEndPoint, new byte[] {}, 3, 10000);

                        tempByteId = storeName.getBytes();
                        usbConnection.bulkTransfer(mEndPoint, tempByteId, tempByteId.length, 10000);
                        tempByteId = "\n".getBytes();
                        usbConnection.bulkTransfer(mEndPoint, tempByteId, tempByteId.length, 10000);

                        tempByteId = "\n".getBytes();
                        usbConnection.bulkTransfer(mEndPoint, tempByteId, tempByteId.length, 10000);
                        byte[] tempByte2 = new byte[] {};
                        usbConnection.bulkTransfer(mEndPoint, tempByte2, 3, 10000);
                        usbConnection.bulkTransfer(mEndPoint, tempByte, 3, 10000);

                        tempByteId = storeAddress.getBytes();
                        usbConnection.bulkTransfer(mEndPoint, tempByteId, tempByteId.length, 10000);
                        tempByteId = "\n".getBytes();
                        usbConnection.bulkTransfer(mEndPoint, tempByteId, tempByteId.length, 10000);

                        tempByteId = storePhone.getBytes();
                        usbConnection.bulkTransfer(mEndPoint, tempByteId, tempByteId.length, 10000);
                        tempByteId = "\n".getBytes();
                        usbConnection.bulkTransfer(mEndPoint, tempByteId, tempByteId.length, 10000);
                        tempByteId = "\n".getBytes();
                        usbConnection.bulkTransfer(mEndPoint, tempByteId, tempByteId.length, 10000);

                        // Sale header lines match printReceipt's, including the User line that the
                        // LAN receipt leaves out.
                        String paymentText = "No. Nota : " + restoDatabase.getLastSaleNumber() + "\n";
                        paymentText += "No. Meja : " + tableNumber + "\n";
                        paymentText += "Tanggal  : "  +  restoDatabase.getLastSaleDate() + " " + restoDatabase.getLastSaleTime() + "\n";
                        paymentText += "User     : "  +  userName + "\n";


                        // The body matches printReceipt's: the same rule widths, the zero checks
                        // on service charge and tax, and the split between cash and other payment
                        // types.
                        if (paperSize.equals("")) {
                            paymentText += "--------------------------------";
                            paymentText += restoDatabase.buildReceiptText(paperSize);
                            paymentText +="";
                            paymentText +="\n";
                            paymentText +="" + restoDatabase.getCartItemCount()+ "\n";
                            paymentText += "\n" + String.format("", "Subtotal :", formatPrice(restoDatabase.getCartTotal()));
                            paymentText += "\n" + String.format("", "Diskon   :", formatPrice(discount));

                            if (Integer.parseInt(serviceCharge) > 0) {
                                paymentText += "\n" + String.format("", "S.Charge :", formatPrice(serviceCharge));
                            }

                            if (Integer.parseInt(tax) > 0) {
                                paymentText += "\n" + String.format("", "", formatPrice(tax));
                            }

                            paymentText += "\n" + String.format("", "Total    :", formatPrice(total));
                            paymentText += "\n";

                            if (paymentType.equals("Tunai")) {
                                paymentText += "\n" + String.format("", paymentType + "    :", formatPrice(payment));
                                paymentText += "\n" + String.format("", "Kembali  :", formatPrice(change));
                            }else{
                                paymentText += "\n" + String.format("", paymentType + " :", formatPrice(payment));
                            }

                        }else if (paperSize.equals("")) {
                            paymentText += "------------------------------------------------";
                            paymentText += restoDatabase.buildReceiptText(paperSize);
                            paymentText +="";
                            paymentText +="\n";
                            paymentText +="" + restoDatabase.getCartItemCount()+ "\n";
                            paymentText += "\n" + String.format("", "Subtotal :", formatPrice(restoDatabase.getCartTotal()));
                            paymentText += "\n" + String.format("", "Diskon   :", formatPrice(discount));

                            if (Integer.parseInt(serviceCharge) > 0) {
                                paymentText += "\n" + String.format("", "S.Charge :", formatPrice(serviceCharge));
                            }

                            if (Integer.parseInt(tax) > 0) {
                                paymentText += "\n" + String.format("", "", formatPrice(tax));
                            }

                            paymentText += "\n" + String.format("", "Total    :", formatPrice(total));
                            paymentText += "\n";

                            if (paymentType.equals("Tunai")) {
                                paymentText += "\n" + String.format("", paymentType + "    :", formatPrice(payment));
                                paymentText += "\n" + String.format("", "Kembali  :", formatPrice(change));
                            }else{
                                paymentText += "\n" + String.format("", paymentType + " :", formatPrice(payment));
                            }
                        }

                        paymentText +="\n";
                        usbConnection.bulkTransfer(mEndPoint, tempByte2, 3, 10000);
                        usbConnection.bulkTransfer(mEndPoint, new byte[] {}, 3, 10000);
                        tempByteId = paymentText.getBytes();
                        usbConnection.bulkTransfer(mEndPoint, tempByteId, tempByteId.length, 10000);
                        tempByteId = "\n".getBytes();
                        usbConnection.bulkTransfer(mEndPoint, tempByteId, tempByteId.length, 10000);

                        usbConnection.bulkTransfer(mEndPoint, tempByte, 3, 10000);

                        tempByteId = footer.getBytes();
                        usbConnection.bulkTransfer(mEndPoint, tempByteId, tempByteId.length, 10000);
                        tempByteId = "\n".getBytes();
                        usbConnection.bulkTransfer(mEndPoint, tempByteId, tempByteId.length, 10000);
                        tempByteId = "\n".getBytes();
                        usbConnection.bulkTransfer(mEndPoint, tempByteId, tempByteId.length, 10000);
                        tempByteId = "\n".getBytes();
                        usbConnection.bulkTransfer(mEndPoint, tempByteId, tempByteId.length, 10000);
                        tempByteId = "\n".getBytes();
                        usbConnection.bulkTransfer(mEndPoint, tempByteId, tempByteId.length, 10000);
                        tempByteId = "\n".getBytes();
                        usbConnection.bulkTransfer(mEndPoint, tempByteId, tempByteId.length, 10000);
                        tempByteId = "\n".getBytes();
                        usbConnection.bulkTransfer(mEndPoint, tempByteId, tempByteId.length, 10000);
                        tempByteId = "\n".getBytes();
                        usbConnection.bulkTransfer(mEndPoint, tempByteId, tempByteId.length, 10000);
                        tempByteId = "\n".getBytes();
                        usbConnection.bulkTransfer(mEndPoint, tempByteId, tempByteId.length, 10000);

                        byte[] commandFullCutPaper = new byte[] { 0x1D };
                        usbConnection.bulkTransfer(mEndPoint, commandFullCutPaper, commandFullCutPaper.length, 10000);

                        commandFullCutPaper = new byte[] { 0x56 };
                        usbConnection.bulkTransfer(mEndPoint, commandFullCutPaper, commandFullCutPaper.length, 10000);

                        commandFullCutPaper = new byte[] { 0x30 };
                        usbConnection.bulkTransfer(mEndPoint, commandFullCutPaper, commandFullCutPaper.length, 10000);

                        commandFullCutPaper = new byte[] { 0x00 };
                        usbConnection.bulkTransfer(mEndPoint, commandFullCutPaper, commandFullCutPaper.length, 10000);

                        // Placed after the cut bytes, so the reset follows a receipt fully sent to
                        // this device; with several permitted devices it runs after the first and
                        // later copies show "-".
                        tableNumber = "-";

                        usbConnection.releaseInterface(usbInterface);
                        break;
                    }
                }
            } else {
                manager.requestPermission(usbDevice, mPermissionIntent);
                Toast.makeText(context, "Device have no permission", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Overrides Context.deleteFile with a plain File.delete in the app's files folder. It returns
     * false when the file is absent or cannot be removed.
     */
    @Override
    public boolean deleteFile(String fileName) {
        File file = new File(getFilesDir(), fileName);
        return file.delete();
    }

    /**
     * Handles two request codes. Code 1 sends the address picked in DeviceListActivity to the
     * page's getBluetooth function. Code 3 stores the picked image's display name in imagePath and
     * sends it to getImage. Codes 0 and 2, used by the Bluetooth enable requests, fall through
     * with no action.
     */
    @Override
    public void onActivityResult(final int mRequestCode, int mResultCode, final Intent mDataIntent) {
        switch (mRequestCode) {
            case 1:
                // Only a RESULT_OK answer is forwarded; after a cancelled device pick, the page
                // gets no call.
                if (mResultCode == Activity.RESULT_OK) {
                    String address      = mDataIntent.getStringExtra("DeviceAddress");
                    String name         = mDataIntent.getStringExtra("DeviceName");
                    final String value  = address;
                        // Posting queues loadUrl on the UI thread, which WebView calls must come
                        // from, after the current callback returns.
                        webView.post(new Runnable() {
                        @Override
                        public void run() {
                            webView.loadUrl("javascript:getBluetooth('" + value + "')");
                        }
                    });
                }
                break;

            case 3:
                // This case does not check the result code. A cancelled pick delivers a null
                // Intent, whose getData throws; the exception is only logged.
                try {
                    final Uri uri = mDataIntent.getData();
                    String src = getFilePath(uri, this);
                    src = "file://" + src;
                    // imagePath is set before the post, so it already holds the new name when the
                    // posted task escapes it and when later item saves read it.
                    imagePath = getFileName(uri);
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            // Nama file di-escape agar aman di dalam string JavaScript
                            String safeName = String.valueOf(imagePath).replace("\\", "\\\\").replace("'", "\\'");
                            // With the name O'Brien.jpg, the escaped text is O\'Brien.jpg, and the
                            // call becomes getImage('O\'Brien.jpg'). Backslashes are doubled
                            // before quotes are escaped; in the other order, the backslash added
                            // for a quote would be doubled too.
                            webView.loadUrl("javascript:getImage('" + safeName + "')");
                        }
                    });
                    Toast.makeText(getApplicationContext(), getFileName(uri), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    Log.e("MainActivity", "", e);
                }
                break;
        }
    }

    /**
     * Sets up the activity in a fixed order. The full-screen flag comes before super.onCreate and
     * setContentView. Then come the WebView with the MyJSClient bridge and its settings, the zoom
     * level from zoom.txt, landscape orientation and the decryption token. Last come the encrypted
     * start page, the one-time GSPos asset copy and an attempt to open a USB printer.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Menghilangkan status bar
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_1);


        webView = findViewById(R.id.webView);
        // The bridge is registered before any page loads, because a WebView exposes an added
        // object only to pages loaded after the call.
        webView.addJavascriptInterface(new JsBridge(Activity1.this), "MyJSClient");
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(true);
        webView.getSettings().setAllowFileAccessFromFileURLs(true);
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(true);
        webView.getSettings().setAllowFileAccessFromFileURLs(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.setWebViewClient(new WebViewClient());

        webView.getSettings().setSupportZoom(true);

        // readTextFile returns "" for a missing file, so the first start writes "100" and reads it
        // back as "100\n". Trimming gives 100, an initial scale of 100 percent. Text that is only
        // whitespace counts as blank and is overwritten too.
        String zoomValue = readTextFile("zoom.txt");

        if (zoomValue.trim().equals("")) {
            writeTextFile("zoom.txt", "100");
        }

        zoomValue = readTextFile("zoom.txt");

        // Values saved later by writezoom take effect here on the next start. Content that is not
        // a plain integer makes parseInt throw during onCreate.
        webView.setInitialScale(Integer.parseInt(zoomValue.trim()));

        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

        // Setting up the WebView
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        // Landscape follows the sensor, so the screen can flip between the two landscape
        // orientations but never turns to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

        // A blocked license leaves token at its initial value. The start page below is then not
        // loaded, so nothing is put into the WebView here.
        if ( !LicenseCheck.isBlocked() ) {
            token = readToken();
        }
        token = token.trim();
        try {
            InputStream inputStream = getAssets().open("index.dat");
            // available() is taken as the asset's full length, and one read fills the buffer. The
            // bytes become a String in the default charset before decrypt hex-decodes them.
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();
            String myData = new String(buffer);
            if ( !LicenseCheck.isBlocked() ) {
                // The asset folder is the base URL, so relative links and resources in the
                // decrypted page resolve against the app's assets.
                webView.loadDataWithBaseURL("file:///android_asset/", decrypt(passphrase, myData), "text/html", "UTF-8", null);
            }

        } catch (Exception e) {
            Log.e("TAG", Log.getStackTraceString(e));
        }

        // The GSPos folder on external storage is created and filled only once. If it already
        // exists, even empty, the copy is skipped.
        File storageDir = new File(Environment.getExternalStorageDirectory(), "GSPos");
        if (!storageDir.exists()) {
            storageDir.mkdirs();
            copyAssetsToStorage();
        }
        // connectUsbPrinter runs at every start. On first use it triggers permission requests; a
        // later call such as topos or a USB print opens the device once permission has been
        // granted.
        connectUsbPrinter();
    }

    /**
     * Swallows the back key whenever the WebView has history, so it neither navigates back nor
     * leaves. Only when there is no history does the default back handling run.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public class JsBridge {
        /**
         * The same activity passed in onCreate, used for toasts; inside this class it shadows the
         * outer context field.
         */
        Context context;
        public JsBridge(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void getStringFromJS(String string) {
            // Lets the page show a short toast with any text it passes.
            Toast.makeText(context, string, Toast.LENGTH_SHORT).show();
        }

        @JavascriptInterface
        public void hapusPending(String nomeja){
            // Calls releaseTable for the given table and leaves tableNumber alone, even when it
            // names the current table.
            RestoDatabase restoDatabase = RestoDatabase.getInstance(getApplicationContext());
            restoDatabase.openDatabase();
            restoDatabase.releaseTable(nomeja);
            restoDatabase.close();
        }

        @JavascriptInterface
        public void loadPending(String nomeja){
            // Loads the held order of a table through loadPendingOrder and makes that table
            // current, so later receipts and kitchen tickets print its number.
            RestoDatabase restoDatabase = RestoDatabase.getInstance(getApplicationContext());
            restoDatabase.openDatabase();
            restoDatabase.loadPendingOrder(nomeja);
            restoDatabase.close();
            // tableNumber is set after the database is closed, so a failure in loadPendingOrder
            // leaves the previous table in place.
            tableNumber = nomeja;
        }

        @JavascriptInterface
        public void tambahPending(String nomeja){
            // Stores the order under the given table through holdOrder, then confirms with a long
            // toast and makes that table current.
            RestoDatabase restoDatabase = RestoDatabase.getInstance(getApplicationContext());
            restoDatabase.openDatabase();
            restoDatabase.holdOrder(nomeja);
            restoDatabase.close();
            Toast.makeText(context, "Data Tersimpan", Toast.LENGTH_LONG).show();
            tableNumber = nomeja;
        }

        @JavascriptInterface
        public void fukeluar() {
            // Panggil fungsi untuk keluar dari aplikasi
            finish();
            // finish asks the system to end the activity, then System.exit(0) stops the whole
            // process at once, so lifecycle callbacks that finish would queue may not run.
            System.exit(0);
        }

        /**
         * Returns "-" when no table is selected; otherwise it returns the table set by loadPending
         * or tambahPending.
         */
        @JavascriptInterface
        public String fuGetMeja() {
            // Mengimplementasikan metode JavaScript untuk mendapatkan nomor meja
            return tableNumber;
        }

        /**
         * Stores the payment figures for the next receipt. The parameter order differs from the
         * field order, with the service charge last. Values are kept as given and checked only at
         * print time, where tax and service charge must parse as int and the rest as long. So
         * "10000" works, but "10.000" ends the printout.
         */
        @JavascriptInterface
        public void fuSetFooter(String discountPercentage, String taxAmount, String totalAmount, String paymentAmount, String changeAmount, String paymentMethod, String serviceChargeAmount) {
            // Mengimplementasikan metode JavaScript untuk mengatur footer
            discount = discountPercentage;
            tax = taxAmount;
            serviceCharge = serviceChargeAmount;
            total = totalAmount;
            payment = paymentAmount;
            change = changeAmount;
            paymentType = paymentMethod;
        }

        /**
         * Forwards straight to showLedPayment; display errors never reach the page.
         */
        @JavascriptInterface
        public void fuLEDPayment(String harga) {
            // Mengimplementasikan metode JavaScript untuk menampilkan pembayaran pada LED
            showLedPayment(harga);
        }

        /**
         * Forwards straight to showLedTotalChange, with the same error swallowing as the other
         * display calls.
         */
        @JavascriptInterface
        public void fuLEDTotalChange(String harga) {
            // Mengimplementasikan metode JavaScript untuk menampilkan total dan kembalian pada LED
            showLedTotalChange(harga);
        }

        /**
         * Returns the receipt printer type as stored. fuPrintLapItem compares it with "ESC/POS
         * Bluetooth" and "ESC/POS USB" to pick the report route.
         */
        @JavascriptInterface
        public String fuTipeNota() {
            // Mengembalikan tipe printer nota
            RestoDatabase restoDatabase = RestoDatabase.getInstance(getApplicationContext());
            restoDatabase.openDatabase();
            String receiptPrinterType = restoDatabase.getReceiptPrinterType();
            restoDatabase.close();
            return receiptPrinterType.toString();
        }

        /**
         * The three kitchen printer types come from three separate getters, one per method,
         * matching "Printer Dapur #1", "#2" and "#3".
         */
        @JavascriptInterface
        public String fuTipeDapur() {
            // Mengembalikan tipe printer dapur
            RestoDatabase restoDatabase = RestoDatabase.getInstance(getApplicationContext());
            restoDatabase.openDatabase();
            String kitchenPrinterType = restoDatabase.getKitchenPrinterType();
            restoDatabase.close();
            return kitchenPrinterType.toString();
        }

        @JavascriptInterface
        public String fuTipeDapur2() {
            // Mengembalikan tipe printer dapur 2
            RestoDatabase restoDatabase = RestoDatabase.getInstance(getApplicationContext());
            restoDatabase.openDatabase();
            String kitchenPrinterType2 = restoDatabase.getKitchenPrinterType2();
            restoDatabase.close();
            return kitchenPrinterType2.toString();
        }

        @JavascriptInterface
        public String fuTipeDapur3() {
            // Mengembalikan tipe printer dapur 3
            RestoDatabase restoDatabase = RestoDatabase.getInstance(getApplicationContext());
            restoDatabase.openDatabase();
            String kitchenPrinterType3 = restoDatabase.getKitchenPrinterType3();
            restoDatabase.close();
            return kitchenPrinterType3.toString();
        }

        /**
         * Prints the LAN receipt as many times as getMemberDiscount's value parsed as an int. "2"
         * prints twice, "0" or a negative number prints nothing, and text that is not an integer
         * throws before any print. fuPrint and fuPrintUSB use the same count.
         */
        @JavascriptInterface
        public void fuPrintLAN() {
            RestoDatabase restoDatabase = RestoDatabase.getInstance(getApplicationContext());
            restoDatabase.openDatabase();
            int copies = Integer.parseInt(restoDatabase.getMemberDiscount());
            for (int i = 1; i <= copies; i++) {
                printLan();
            }
        }

        /**
         * Each copy runs printReceipt in full, so the printer is searched for and the socket
         * reopened once per copy.
         */
        @JavascriptInterface
        public void fuPrint() {
            // Mengirim ke printer bluetooth
            RestoDatabase restoDatabase = RestoDatabase.getInstance(getApplicationContext());
            restoDatabase.openDatabase();
            int copies = Integer.parseInt(restoDatabase.getMemberDiscount());
            for (int i = 1; i <= copies; i++) {
                printReceipt();
            }
        }

        /**
         * Each copy repeats the whole USB device scan, permission check and connection before
         * sending the receipt again.
         */
        @JavascriptInterface
        public void fuPrintUSB() {
            // Mengirim ke printer USB
            RestoDatabase restoDatabase = RestoDatabase.getInstance(getApplicationContext());
            restoDatabase.openDatabase();
            int copies = Integer.parseInt(restoDatabase.getMemberDiscount());
            for (int i = 1; i <= copies; i++) {
                printUsb();
            }
        }

        /**
         * countUnprintedItems decides whether anything needs sending. With zero items, no
         * Bluetooth search or connection is attempted, and the database is closed before printing
         * starts.
         */
        @JavascriptInterface
        public void fuPrintDapur(String printerName) {
            RestoDatabase restoDatabase = RestoDatabase.getInstance(getApplicationContext());
            restoDatabase.openDatabase();
            Integer jumlahItem = restoDatabase.countUnprintedItems(printerName);
            restoDatabase.close();
            if (jumlahItem > 0) {
                printKitchenBluetooth(printerName);
            }
        }
        // mengirim ke printer LAN

        @JavascriptInterface
        public void fuPrintDapurLAN(String printerName) {
            // Same count check as fuPrintDapur, made before a socket is opened to that kitchen
            // printer's address.
            RestoDatabase restoDatabase = RestoDatabase.getInstance(getApplicationContext());
            restoDatabase.openDatabase();
            Integer jumlahItem = restoDatabase.countUnprintedItems(printerName);
            restoDatabase.close();
            if (jumlahItem > 0) {
                printKitchenLan(printerName);
            }
        }


        // Mengirim ke printer USB
        @JavascriptInterface
        public void fuPrintDapurUSB(String printerName) {
            // Same count check before the USB scan. A positive count sends the ticket to every
            // permitted USB printer found.
            RestoDatabase restoDatabase = RestoDatabase.getInstance(getApplicationContext());
            restoDatabase.openDatabase();
            Integer jumlahItem = restoDatabase.countUnprintedItems(printerName);
            restoDatabase.close();
            if (jumlahItem > 0) {
                printKitchenUsb(printerName);
            }
        }

        @JavascriptInterface
        public void fuGetUSB() {
            // Sends a connection test printout to each permitted USB printer and asks for
            // permission on the others.
            testUsbPrinter();
        }

        @JavascriptInterface
        public void fuPrintLapItem(String reportName) {
            // Mengirim laporan ke printer sesuai tipe printer nota

            String receiptPrinterType = fuTipeNota();

            // LAN types and any other value print nothing. fuTipeNota opens and closes the
            // database for the lookup before the chosen print routine opens it again.
            if (receiptPrinterType.equals("ESC/POS Bluetooth")) {
                printReportBluetooth(reportName);
            } else if (receiptPrinterType.equals("ESC/POS USB")) {
                printReportUsb(reportName);
            }
        }


        /**
         * Sets both ends of the report range to today in yyyy-MM-dd, the form the database queries
         * receive. It sends the page today's date as dd-MM-yyyy through getdtsekarang, and the
         * day's sales total through getTotalAll. Both loadUrl calls are posted in one task, so
         * they run in order on the UI thread.
         */
        @JavascriptInterface
        public void setTglSekarang() {
            // Mengatur tanggal menjadi tanggal sekarang
            final Date currentDate = Calendar.getInstance().getTime();
            // Locale.US keeps the digits ASCII whatever the device language, so the stored dates
            // always compare as plain yyyy-MM-dd text.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            SimpleDateFormat dateFormatForNormal = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
            final String normalDate = dateFormatForNormal.format(currentDate);
            startDate = dateFormat.format(currentDate);
            endDate = dateFormat.format(currentDate);
            RestoDatabase restoDatabase = RestoDatabase.getInstance(getApplicationContext());
            restoDatabase.openDatabase();
            final Long totalAll = restoDatabase.getTotalSales(startDate, endDate);
            restoDatabase.close();
            webView.post(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl("javascript:getdtsekarang('" + normalDate + "')");
                    // String.valueOf on the Long gives "null" for a missing total, which the page
                    // then receives as the JavaScript null value.
                    webView.loadUrl("javascript:getTotalAll(" + String.valueOf(totalAll) + ")");
                }
            });
        }


        @JavascriptInterface
        public void setTgl2() {
            // Mengatur tanggal akhir
            final Calendar cldr = Calendar.getInstance();
            // Opens a date picker preset to today. Once a date is chosen, it sets endDate,
            // recomputes the total from startDate to the new endDate and sends it to the page.
            // startDate is whatever the last setter left, or null if none has run.
            DatePickerDialog picker = new DatePickerDialog(Activity1.this, new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    final Calendar newDate = Calendar.getInstance();
                    // DatePicker reports months from 0, the same base Calendar.set expects, so no
                    // adjustment is needed: December arrives as 11.
                    newDate.set(year, monthOfYear, dayOfMonth);
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                    SimpleDateFormat dateFormatForNormal = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
                    final String normalDate = dateFormatForNormal.format(newDate.getTime());
                    endDate = dateFormat.format(newDate.getTime());
                    RestoDatabase restoDatabase = RestoDatabase.getInstance(getApplicationContext());
                    restoDatabase.openDatabase();
                    final Long totalAll = restoDatabase.getTotalSales(startDate, endDate);
                    restoDatabase.close();
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            webView.loadUrl("" + normalDate + "')");
                            webView.loadUrl("javascript:getTotalAll(" + String.valueOf(totalAll) + ")");
                        }
                    });
                }
            }, cldr.get(Calendar.YEAR), cldr.get(Calendar.MONTH), cldr.get(Calendar.DAY_OF_MONTH));
            picker.show();
        }

        @JavascriptInterface
        public void setTgl() {
            // Mengatur tanggal awal
            final Calendar cldr = Calendar.getInstance();
            // Mirror of setTgl2 for startDate; the page gets the chosen date through getdtawal. A
            // start after the end is not prevented, and the total is then computed for that range
            // as given.
            DatePickerDialog picker = new DatePickerDialog(Activity1.this, new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    final Calendar newDate = Calendar.getInstance();
                    newDate.set(year, monthOfYear, dayOfMonth);
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                    SimpleDateFormat dateFormatForNormal = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
                    final String normalDate = dateFormatForNormal.format(newDate.getTime());
                    // Only startDate changes here; endDate keeps its last value, so the recomputed
                    // total uses the new start with the old end.
                    startDate = dateFormat.format(newDate.getTime());
                    RestoDatabase restoDatabase = RestoDatabase.getInstance(getApplicationContext());
                    restoDatabase.openDatabase();
                    final Long totalAll = restoDatabase.getTotalSales(startDate, endDate);
                    restoDatabase.close();
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            webView.loadUrl("javascript:getdtawal('" + normalDate + "')");
                            webView.loadUrl("javascript:getTotalAll(" + String.valueOf(totalAll) + ")");
                        }
                    });
                }
            }, cldr.get(Calendar.YEAR), cldr.get(Calendar.MONTH), cldr.get(Calendar.DAY_OF_MONTH));
            picker.show();
        }

        @JavascriptInterface
        public void fuImage() {
            // Starts the image picker. The result reaches the page later through getImage rather
            // than as a return value.
            openImagePicker();
        }

        @JavascriptInterface
        public void setImagePath(String imgPath){
            // Lets the page set the image name directly, replacing any name from the picker. The
            // next fuTambahItem or fuUbahItem saves whatever is stored here.
            imagePath = imgPath;
        }

        @JavascriptInterface
        public String fuSetup() {
            // Mengambil setup dari database
            RestoDatabase restoDatabase = RestoDatabase.getInstance(getApplicationContext());
            restoDatabase.openDatabase();
            // Returns the setup as the JSON text getSetupJson builds, unchanged.
            String json = restoDatabase.getSetupJson();
            restoDatabase.close();
            return json;
        }
        @JavascriptInterface
        public String fuAktivasi(){
            // Returns the same concatenated manufacturer, model and brand string as getinfo.
            return getDeviceInfo();
        }
        @JavascriptInterface
        public String fuHakUser() {
            // Mengembalikan peran pengguna
            return userRole;
        }
        @JavascriptInterface
        public String fuCekLogin(String pin) {
            // Mengecek peran pengguna berdasarkan pin dan mengembalikannya
            RestoDatabase restoDatabase = RestoDatabase.getInstance(getApplicationContext());
            // Looks up the role and name for the PIN and caches both on the activity, so receipts
            // and saveSale use this user until the next login.
            restoDatabase.openDatabase();
            String userRole = restoDatabase.getUserRole(pin);
            // Activity1.this is needed because the local variable with the same name hides the
            // field.
            Activity1.this.userRole = userRole;
            String userName = restoDatabase.getUsername(pin);
            Activity1.this.userName = userName;
            restoDatabase.close();
            return userRole;
        }

        @JavascriptInterface
        public void fuHapusNota(String nomornota) {
            // Menghapus nota berdasarkan nomor nota
            RestoDatabase restoDatabase = RestoDatabase.getInstance(getApplicationContext());
            // Deletes a sale by its number as given, without any confirmation step; the toast
            // follows the database call.
            restoDatabase.openDatabase();
            restoDatabase.deleteSale(nomornota);
            restoDatabase.close();
            Toast.makeText(context, "Data telah dihapus", Toast.LENGTH_SHORT).show();
        }
        @JavascriptInterface
        public void fuHapusUser(String id) {
            // Menghapus user berdasarkan id
            RestoDatabase restoDatabase = RestoDatabase.getInstance(getApplicationContext());
            restoDatabase.openDatabase();
            // The id arrives as text and is parsed to an int, so a non-numeric id throws before
            // the database is touched.
            restoDatabase.deleteUser(Integer.parseInt(id));
            restoDatabase.close();
            Toast.makeText(context, "Data telah dihapus", Toast.LENGTH_SHORT).show();
        }

        @JavascriptInterface
        public String fuDaftarUser() {
            // Mengambil daftar user dari database
            RestoDatabase restoDatabase = RestoDatabase.getInstance(getApplicationContext());
            restoDatabase.openDatabase();
            // Returns the user list as JSON from getUsersJson, with the database closed before
            // returning.
            String json = restoDatabase.getUsersJson();
            restoDatabase.close();
            return json;
        }

        @JavascriptInterface
        public void fuTambahUser(String username, String pin, String role) {
            // Menambahkan user baru ke database
            RestoDatabase restoDatabase = RestoDatabase.getInstance(getApplicationContext());
            restoDatabase.openDatabase();
            // Stores the user with the name, PIN and role exactly as the page passes them.
            restoDatabase.insertUser(username, pin, role);
            restoDatabase.close();
            Toast.makeText(context, "Data telah disimpan", Toast.LENGTH_SHORT).show();
        }

        @JavascriptInterface
        public void fuUbahUser(String id, String username, String pin, String role) {
            // Mengubah informasi user berdasarkan id
            RestoDatabase restoDatabase = RestoDatabase.getInstance(getApplicationContext());
            restoDatabase.openDatabase();
            // Updates the user with the parsed id; name, PIN and role replace the stored values as
            // given.
            restoDatabase.updateUser(Integer.parseInt(id), username, pin, role);
            restoDatabase.close();
            Toast.makeText(context, "Data telah diupdate", Toast.LENGTH_SHORT).show();
        }

        @JavascriptInterface
        public String fuDaftarNota() {
            // Mengambil daftar nota dari database
            RestoDatabase restoDatabase = RestoDatabase.getInstance(getApplicationContext());
            restoDatabase.openDatabase();
            // Lists the sales between startDate and endDate, so the page has to set the range
            // first; with neither set, both arguments are null.
            String json = restoDatabase.getSalesListJson(startDate, endDate);
            restoDatabase.close();
            return json;
        }
        @JavascriptInterface
        public String fuDaftarHarga() {
            // Mengambil daftar harga dari database
            RestoDatabase restoDatabase = RestoDatabase.getInstance(getApplicationContext());
            restoDatabase.openDatabase();
            // Returns the price-tier list as JSON from getPriceSetupJson.
            String json = restoDatabase.getPriceSetupJson();
            restoDatabase.close();
            return json;
        }
        @JavascriptInterface
        public String fuDaftarMeja() {
            // Mengambil daftar meja dari database
            RestoDatabase restoDatabase = RestoDatabase.getInstance(getApplicationContext());
            restoDatabase.openDatabase();
            // Returns the table list as JSON from getTablesJson.
            String json = restoDatabase.getTablesJson();
            restoDatabase.close();
            return json;
        }

        @JavascriptInterface
        public String fuDaftarKategori() {
            // Mengambil daftar kategori dari database
            RestoDatabase restoDatabase = RestoDatabase.getInstance(getApplicationContext());
            restoDatabase.openDatabase();
            // Returns the category list as JSON from getCategoriesJson.
            String json = restoDatabase.getCategoriesJson();
            restoDatabase.close();
            return json;
        }

        @JavascriptInterface
        public void fuTambahKategori(String name, String printer) {
            // Menambahkan kategori baru ke database
            RestoDatabase restoDatabase = RestoDatabase.getInstance(getApplicationContext());
            restoDatabase.openDatabase();
            // Stores a category with the name and printer text exactly as given.
            restoDatabase.insertCategory(name, printer);
            restoDatabase.close();
            Toast.makeText(context, "Data telah disimpan", Toast.LENGTH_SHORT).show();
        }
        @JavascriptInterface
        public void fuUbahKategori(String id, String name, String printer) {
            // Mengubah informasi kategori berdasarkan id
            RestoDatabase restoDatabase = RestoDatabase.getInstance(getApplicationContext());
            restoDatabase.openDatabase();
            // Updates a category with the parsed id and the new name and printer text.
            restoDatabase.updateCategory(Integer.parseInt(id), name, printer);
            restoDatabase.close();
            Toast.makeText(context, "Data telah diupdate", Toast.LENGTH_SHORT).show();
        }

        @JavascriptInterface
        public void fuHapusKategori(String id) {
            // Menghapus kategori berdasarkan id
            RestoDatabase restoDatabase = RestoDatabase.getInstance(getApplicationContext());
            restoDatabase.openDatabase();
            // Deletes the category with the parsed id; a non-numeric id throws before the call.
            restoDatabase.deleteCategory(Integer.parseInt(id));
            restoDatabase.close();
            Toast.makeText(context, "Data telah dihapus", Toast.LENGTH_SHORT).show();
        }

        @JavascriptInterface
        public void fuTambahMeja(String locations) {
            // Menambahkan lokasi meja baru ke database
            RestoDatabase restoDatabase = RestoDatabase.getInstance(getApplicationContext());
            restoDatabase.openDatabase();
            // Stores a new table location with the text as given.
            restoDatabase.insertTable(locations);
            restoDatabase.close();
            Toast.makeText(context, "Data telah disimpan", Toast.LENGTH_SHORT).show();
        }

        @JavascriptInterface
        public void fuUbahMeja(String id, String locations) {
            // Mengubah informasi lokasi meja berdasarkan id
            RestoDatabase restoDatabase = RestoDatabase.getInstance(getApplicationContext());
            restoDatabase.openDatabase();
            // Renames the table with the parsed id through updateTableName.
            restoDatabase.updateTableName(Integer.parseInt(id), locations);
            restoDatabase.close();
            Toast.makeText(context, "Data telah diupdate", Toast.LENGTH_SHORT).show();
        }

        @JavascriptInterface
        public void fuHapusMeja(String id) {
            // Menghapus lokasi meja berdasarkan id
            RestoDatabase restoDatabase = RestoDatabase.getInstance(getApplicationContext());
            restoDatabase.openDatabase();
            // Deletes the table with the parsed id.
            restoDatabase.deleteTable(Integer.parseInt(id));
            restoDatabase.close();
            Toast.makeText(context, "Data telah dihapus", Toast.LENGTH_SHORT).show();
        }

        @JavascriptInterface
        public void fuSimpanSetup(String name, String address, String phone, String footer, String receiptPaperSize, String receiptPrinterType, String receiptPrinter, String kitchenPaperSize, String kitchenPrinterType, String kitchenPrinter, String kitchenPaperSize2, String kitchenPrinterType2, String kitchenPrinter2, String kitchenPaperSize3, String kitchenPrinterType3, String kitchenPrinter3, String ppn, String taxStatus, String logo, String memberDiscount) {
            // Menyimpan setup ke database
            RestoDatabase restoDatabase = RestoDatabase.getInstance(getApplicationContext());
            restoDatabase.openDatabase();
            // Saves all twenty settings in one updateSetup call. Only ppn is parsed, as an int, so
            // a non-numeric ppn throws before anything is saved; the other values are stored as
            // text.
            restoDatabase.updateSetup(name, address, phone, footer, receiptPaperSize, receiptPrinterType, receiptPrinter, kitchenPaperSize, kitchenPrinterType, kitchenPrinter, kitchenPaperSize2, kitchenPrinterType2, kitchenPrinter2, kitchenPaperSize3, kitchenPrinterType3, kitchenPrinter3, Integer.parseInt(ppn), taxStatus, logo, memberDiscount);
            restoDatabase.close();
            Toast.makeText(context, "Data telah disimpan", Toast.LENGTH_SHORT).show();
        }

        @JavascriptInterface
        public String fuDaftarItem(String priceTier) {
            // Mengambil daftar item berdasarkan kategori dari database
            RestoDatabase restoDatabase = RestoDatabase.getInstance(getApplicationContext());
            restoDatabase.openDatabase();
            // Returns the items for one price tier as JSON from getItemsByPriceTierJson.
            String json = restoDatabase.getItemsByPriceTierJson(priceTier);
            restoDatabase.close();
            return json;
        }

        @JavascriptInterface
        public String fuDaftarItemMaster(String priceTier) {
            // Mengambil daftar item utama berdasarkan kategori dari database
            RestoDatabase restoDatabase = RestoDatabase.getInstance(getApplicationContext());
            restoDatabase.openDatabase();
            // Returns the items with prices for one tier as JSON from getItemsWithPriceJson.
            String json = restoDatabase.getItemsWithPriceJson(priceTier);
            restoDatabase.close();
            return json;
        }


        @JavascriptInterface
        public String fuShowKategori(String category, String priceTier) {
            // Menampilkan daftar kategori berdasarkan kategori dan kata kunci dari database
            RestoDatabase restoDatabase = RestoDatabase.getInstance(getApplicationContext());
            restoDatabase.openDatabase();
            // Filters items by category and price tier through getItemsByCategoryJson.
            String jsonString = restoDatabase.getItemsByCategoryJson(category, priceTier);
            restoDatabase.close();
            return jsonString;
        }

        @JavascriptInterface
        public String fuShowItem(String keyword) {
            // Menampilkan daftar item berdasarkan kata kunci dari database
            RestoDatabase restoDatabase = RestoDatabase.getInstance(getApplicationContext());
            restoDatabase.openDatabase();
            // Searches items by keyword through searchItemsJson and returns the JSON unchanged.
            String jsonString = restoDatabase.searchItemsJson(keyword);
            restoDatabase.close();
            return jsonString;
        }
        @JavascriptInterface
        public void fuHapusItem(String id) {
            // Menghapus item berdasarkan id
            RestoDatabase restoDatabase = RestoDatabase.getInstance(getApplicationContext());
            restoDatabase.openDatabase();
            // Deletes the item with the parsed id.
            restoDatabase.deleteItem(Integer.parseInt(id));
            restoDatabase.close();
            Toast.makeText(context, "Data telah dihapus", Toast.LENGTH_SHORT).show();
        }

        @JavascriptInterface
        public void fuTambahItem(String name, String sellingPrice, String buyingPrice, String itemDiscount, String category, String priceTier, String stockType) {
            // Menambahkan item baru ke database
            RestoDatabase restoDatabase = RestoDatabase.getInstance(getApplicationContext());
            restoDatabase.openDatabase();
            // The three price fields are parsed to int, and the current imagePath is saved with
            // the item.
            restoDatabase.insertItem(name, Integer.parseInt(sellingPrice), Integer.parseInt(buyingPrice), Integer.parseInt(itemDiscount), category, priceTier, imagePath, stockType);
            restoDatabase.close();
            Toast toast;
            // The insert has already run when this toast warns that new items need the "Umum"
            // price tier, so the warning does not stop a save under another tier.
            if (priceTier.equals("Umum")) {
                toast = Toast.makeText(context, "Data telah disimpan", Toast.LENGTH_SHORT);
            }else{
                toast = Toast.makeText(context, "Penambahan item baru Jenis Harga harus Umum", Toast.LENGTH_LONG);
            }

            toast.show();
        }
        @JavascriptInterface
        public void fuTambahHarga(String name) {
            // Menambahkan jenis harga baru ke database
            RestoDatabase restoDatabase = RestoDatabase.getInstance(getApplicationContext());
            restoDatabase.openDatabase();
            restoDatabase.insertPriceName(name);
            restoDatabase.close();
            Toast.makeText(context, "Data telah disimpan", Toast.LENGTH_SHORT).show();
        }

        @JavascriptInterface
        public void fuUbahItem(String id, String name, String sellingPrice, String buyingPrice, String qty, String category, String priceTier, String stockType) {
            RestoDatabase restoDatabase = RestoDatabase.getInstance(getApplicationContext());
            restoDatabase.openDatabase();
            // Updates the item with imagePath as well, so it attaches the last stored image name,
            // whichever item that name was chosen for.
            restoDatabase.updateItem(Integer.parseInt(id), name, Integer.parseInt(sellingPrice), Integer.parseInt(buyingPrice), Integer.parseInt(qty), category, priceTier, imagePath, stockType);
            restoDatabase.close();
            Toast.makeText(context, "Data telah diupdate", Toast.LENGTH_SHORT).show();
        }

        @JavascriptInterface
        public void fuUbahHarga(String id, String name) {
            // Mengubah nama harga berdasarkan id
            RestoDatabase restoDatabase = RestoDatabase.getInstance(getApplicationContext());
            restoDatabase.openDatabase();
            restoDatabase.updatePriceName(Integer.parseInt(id), name);
            restoDatabase.close();
            Toast toast;
            // The update runs for every id, including "1"; only the toast treats id "1"
            // differently. The test is on the text, so "01" parses to 1 but still gets the updated
            // toast.
            if (!id.equals("1")) {
                toast = Toast.makeText(context, "Data telah diupdate", Toast.LENGTH_SHORT);
            }else{
                toast = Toast.makeText(context, "Harga Umum tidak dapat diupdate", Toast.LENGTH_SHORT);
            }
            toast.show();
        }

        @JavascriptInterface
        public void fuHapusHarga(String id) {
            RestoDatabase restoDatabase = RestoDatabase.getInstance(getApplicationContext());
            restoDatabase.openDatabase();
            // The delete runs for every id, including "1", before the toast is chosen; the text
            // test treats "01" as a different id, just as in fuUbahHarga.
            restoDatabase.deletePriceName(Integer.parseInt(id));
            restoDatabase.close();
            Toast toast;
            // id =1 jangan dihapus
            if (!id.equals("1")) {
                toast = Toast.makeText(context, "Data telah dihapus", Toast.LENGTH_SHORT);
            }else{
                toast = Toast.makeText(context, "Harga Umum tidak dapat dihapus", Toast.LENGTH_SHORT);
            }
            toast.show();
        }

        @JavascriptInterface
        public void fuCatatan(String id, String catatan) {
            RestoDatabase restoDatabase = RestoDatabase.getInstance(getApplicationContext());
            restoDatabase.openDatabase();
            // Saves the note text on the cart entry with the parsed id through updateCartCustomer.
            restoDatabase.updateCartCustomer(Integer.parseInt(id), catatan);
            restoDatabase.close();
        }

        @JavascriptInterface
        public void fuPlusKeranjang(String id) {
            RestoDatabase restoDatabase = RestoDatabase.getInstance(getApplicationContext());
            restoDatabase.openDatabase();
            // Adds one to the cart entry with the parsed id through incrementCartItem.
            restoDatabase.incrementCartItem(Integer.parseInt(id));
            restoDatabase.close();
        }

        @JavascriptInterface
        public void fuMinusKeranjang(String id) {
            RestoDatabase restoDatabase = RestoDatabase.getInstance(getApplicationContext());
            restoDatabase.openDatabase();
            // Takes one from the cart entry with the parsed id through decrementCartItem.
            restoDatabase.decrementCartItem(Integer.parseInt(id));
            restoDatabase.close();
        }
        @JavascriptInterface
        public void fuTambahKeranjang(String id,String name, String price, String buyingPrice, String itemDiscount, String qty, String subtotal) {

            RestoDatabase restoDatabase = RestoDatabase.getInstance(getApplicationContext());
            restoDatabase.openDatabase();
            // All six numeric arguments are parsed to int before the insert, so one bad value
            // stops the whole addition and the display update after it.
            restoDatabase.addToCart(Integer.parseInt(id), name, Integer.parseInt(price), Integer.parseInt(buyingPrice), Integer.parseInt(itemDiscount), Integer.parseInt(qty), Integer.parseInt(subtotal));
            restoDatabase.close();
            // monitor
            showLedItem(price);
        }

        @JavascriptInterface
        public void fuHapusKeranjang(String id) {
            RestoDatabase restoDatabase = RestoDatabase.getInstance(getApplicationContext());
            restoDatabase.openDatabase();
            // Removes the cart entry with the parsed id through deleteCartItem.
            restoDatabase.deleteCartItem(Integer.parseInt(id));
            restoDatabase.close();
        }

        @JavascriptInterface
        public void fuResetKeranjang() {
            RestoDatabase restoDatabase = RestoDatabase.getInstance(getApplicationContext());
            restoDatabase.openDatabase();
            restoDatabase.clearCart();
            restoDatabase.close();
            // Clearing the cart also drops the current table, so the next order starts with "-".
            tableNumber = "-";
        }
        @JavascriptInterface
        public String fuDaftarKeranjang() {

            RestoDatabase restoDatabase = RestoDatabase.getInstance(getApplicationContext());
            restoDatabase.openDatabase();
            String json = restoDatabase.getCartJson();
            restoDatabase.close();
            // Returns the cart as JSON from getCartJson.
            return json;
        }

        @JavascriptInterface
        public void fuJualHeader(String subtotal, String discountAmount, String taxAmount, String totalAmount, String paymentMethod, String cash) {

            RestoDatabase restoDatabase = RestoDatabase.getInstance(getApplicationContext());
            restoDatabase.openDatabase();
            // Records the sale with the logged-in userName. Amounts are parsed to int, so anything
            // above 2147483647 throws NumberFormatException here, although formatPrice's long
            // parsing would accept it on the receipt.
            restoDatabase.saveSale(Integer.parseInt(subtotal), Integer.parseInt(discountAmount), Integer.parseInt(taxAmount), Integer.parseInt(totalAmount), paymentMethod, Integer.parseInt(cash),userName);
            restoDatabase.close();
        }

        @JavascriptInterface
        public String fuDetailNota(String nomorNota) {

            RestoDatabase restoDatabase = RestoDatabase.getInstance(getApplicationContext());
            restoDatabase.openDatabase();
            // Returns one sale's detail as JSON for the given sale number.
            String json = restoDatabase.getSaleDetailJson(nomorNota);
            restoDatabase.close();
            return json;
        }

        @JavascriptInterface
        public String fuLapPerItem() {

            RestoDatabase restoDatabase = RestoDatabase.getInstance(getApplicationContext());
            restoDatabase.openDatabase();
            // Report JSON getters all query from startDate to endDate as last set by the date
            // setters.
            String json = restoDatabase.getItemSalesJson(startDate, endDate);
            restoDatabase.close();
            return json;
        }

        @JavascriptInterface
        public String fuLapPerHari() {

            RestoDatabase restoDatabase = RestoDatabase.getInstance(getApplicationContext());
            restoDatabase.openDatabase();
            // Daily totals for the same range, through getDailySalesJson.
            String json = restoDatabase.getDailySalesJson(startDate, endDate);
            restoDatabase.close();
            return json;
        }

        @JavascriptInterface
        public String fuLapPerKategori() {

            RestoDatabase restoDatabase = RestoDatabase.getInstance(getApplicationContext());
            restoDatabase.openDatabase();
            // Category totals for the same range, through getCategorySalesJson.
            String json = restoDatabase.getCategorySalesJson(startDate, endDate);
            restoDatabase.close();
            return json;
        }

        @JavascriptInterface
        public String fuLapPerTipe() {

            RestoDatabase restoDatabase = RestoDatabase.getInstance(getApplicationContext());
            restoDatabase.openDatabase();
            // Payment-type totals for the same range, through getPaymentTypeSalesJson.
            String json = restoDatabase.getPaymentTypeSalesJson(startDate, endDate);
            restoDatabase.close();
            return json;
        }

        @JavascriptInterface
        public String fuLapPerUser() {

            RestoDatabase restoDatabase = RestoDatabase.getInstance(getApplicationContext());
            restoDatabase.openDatabase();
            // Totals from getMemberSalesJson for the same range.
            String json = restoDatabase.getMemberSalesJson(startDate, endDate);
            restoDatabase.close();
            return json;
        }

        @JavascriptInterface
        public void fuUbahPesanan(String id){
            RestoDatabase restoDatabase = RestoDatabase.getInstance(getApplicationContext());
            restoDatabase.openDatabase();
            // Resets the status of the cart entry with the parsed id through resetCartItemStatus.
            restoDatabase.resetCartItemStatus(Integer.parseInt(id));
            restoDatabase.close();
        }

        @JavascriptInterface
        public void fuKurangstok(){
            RestoDatabase restoDatabase = RestoDatabase.getInstance(getApplicationContext());
            restoDatabase.openDatabase();
            // Calls buildReceiptText and discards the text it returns.
            restoDatabase.buildReceiptText("");
            restoDatabase.close();
        }

        @JavascriptInterface
        public String fuSC(){
            RestoDatabase restoDatabase = RestoDatabase.getInstance(getApplicationContext());
            restoDatabase.openDatabase();
            Integer taxStatus =  restoDatabase.getTaxStatus();
            restoDatabase.close();
            // Returns the tax status from getTaxStatus as decimal text.
            return taxStatus.toString();
        }

        @JavascriptInterface
        public String fuPPN(){
            RestoDatabase restoDatabase = RestoDatabase.getInstance(getApplicationContext());
            restoDatabase.openDatabase();
            Integer taxPercent =  restoDatabase.getTaxPercent();
            restoDatabase.close();
            // Returns the tax percent from getTaxPercent as decimal text.
            return taxPercent.toString();
        }

        @JavascriptInterface
        public String fuRupiah() {
            // Mengembalikan total keranjang
            RestoDatabase restoDatabase = RestoDatabase.getInstance(getApplicationContext());
            restoDatabase.openDatabase();
            String totalItem = restoDatabase.getCartTotal();
            restoDatabase.close();
            // Returns getCartTotal's text unchanged; formatPrice is not applied here.
            return totalItem;
        }

        @JavascriptInterface
        public String readnamatoko(){
            // Each reader returns the file text with a newline after every line, and "" for a
            // missing file, so the page has to trim what it gets.
            String data = readTextFile("namatoko.txt");
            return data;
        }

        @JavascriptInterface
        public String readserial(){
            // Same reading rule as readnamatoko, for serial.txt.
            String data = readTextFile("serial.txt");
            return data;
        }

        @JavascriptInterface
        public String readserver(){
            // Same reading rule, for server.txt.
            String data = readTextFile("server.txt");
            return data;
        }

        @JavascriptInterface
        public String readzoom(){
            // Returns the zoom text as stored, trailing newline included, not the scale currently
            // applied.
            String data = readTextFile("zoom.txt");
            return data;
        }

        @JavascriptInterface
        public String readinfo(){
            // Same reading rule, for info.txt.
            String data = readTextFile("info.txt");
            return data;
        }

        @JavascriptInterface
        public String getinfo(){
            // Returns the live device string rather than the copy saved in info.txt.
            String data = getDeviceInfo();
            return data;
        }

        @JavascriptInterface
        public void writetoken(String data) {
            // Replaces token.txt. The token field is read from this file only in onCreate, so
            // pages decrypted with token keep the old value until the activity is created again.
            writeTextFile("token.txt", data);
        }
        @JavascriptInterface
        public void writenamatoko(String data) {
            // Replaces namatoko.txt with the given text.
            writeTextFile("namatoko.txt", data);
        }
        @JavascriptInterface
        public void writezoom(String data) {
            // The new zoom takes effect at the next onCreate, which parses the trimmed text as an
            // int.
            writeTextFile("zoom.txt", data);
        }
        @JavascriptInterface
        public void writeserver(String data){
            // Replaces server.txt with the given text.
            writeTextFile("server.txt", data);
        }
        @JavascriptInterface
        public void writeserial(String data) {
            // Replaces serial.txt with the given text.
            writeTextFile("serial.txt", data);
        }
        @JavascriptInterface
        public void writenewinfo(String data) {
            // Replaces info.txt with text from the page, while writeinfo fills it from the device
            // instead.
            writeTextFile("info.txt", data);
        }
        @JavascriptInterface
        public void writeinfo() {
            // Stores the current device string in info.txt, where readinfo can later compare it
            // with getinfo.
            writeTextFile("info.txt", getDeviceInfo());
        }

        @JavascriptInterface
        public void fuBluetooth(){
            // Has three outcomes. With no adapter, a toast is shown. With a disabled adapter, the
            // user is asked to enable it under code 2, which onActivityResult ignores, so the page
            // must call again. Otherwise, paired devices are logged and DeviceListActivity opens
            // under code 1, whose pick returns through getBluetooth.
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if(bluetoothAdapter==null) {
                Toast toast = Toast.makeText(Activity1.this, "Message1", Toast.LENGTH_SHORT);
                toast.show();
            }
            else if(!bluetoothAdapter.isEnabled())
            {
                Intent enableBT = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBT, 2);
            } else {
                logPairedDevices();
                Intent serverIntent = new Intent(Activity1.this, DeviceListActivity.class); //Create the activity to support bluetooth connection.

                startActivityForResult(serverIntent, 1);
            }
        }

        @JavascriptInterface
        public void fuBackup() {
            // Copies the database file dbdata.db byte for byte to the root of external storage,
            // replacing an earlier backup. It then shows the destination path or the exception
            // text.
            try {
                File sd = Environment.getExternalStorageDirectory();
                File data = Environment.getDataDirectory();

                // The doubled slashes collapse when File normalises the path, giving the package's
                // databases folder under the data directory.
                String currentDBPath = "//data//"+"ralratro.com.gsresto"+"//databases//dbdata.db";
                String backupDBPath = "dbdata.db";
                File currentDB = new File(data, currentDBPath);
                File backupDB = new File(sd, backupDBPath);

                // Try-with-resources closes both channels even if the transfer fails. transferFrom
                // copies src.size() bytes starting at position 0, the file as it is at that
                // moment.
                try (FileChannel src = new FileInputStream(currentDB).getChannel();
                     FileChannel dst = new FileOutputStream(backupDB).getChannel()) {
                    dst.transferFrom(src, 0, src.size());
                }
                Toast toast = Toast.makeText(context, backupDB.toString(), Toast.LENGTH_LONG);
                toast.show();
            } catch (Exception e) {
                Toast toast = Toast.makeText(context, e.toString() , Toast.LENGTH_LONG);
                toast.show();
            }

        }
        @JavascriptInterface
        public void showPath(String data){
            // Writes the given text to the debug log under the tag PATH.
            Log.d("PATH",data);
        }

        @JavascriptInterface
        public void topos() {
            // Menghubungkan dengan perangkat USB printer
            connectUsbPrinter();
            // Tries to open a USB printer first, then reads pos.html as plain text and loads it
            // with the asset folder as base URL so its relative links resolve there.
            try {

                InputStream inputStream = getAssets().open("pos.html");
                // available() is taken as the asset's full length, and one read fills the buffer;
                // every page loader below uses the same pattern.
                byte[] buffer = new byte[inputStream.available()];
                inputStream.read(buffer);
                inputStream.close();
                final String myData = new String(buffer);
                // Loading is posted because WebView methods must run on the UI thread and this
                // method runs on the bridge thread.
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            webView.loadDataWithBaseURL("file:///android_asset/", myData, "text/html", "UTF-8", null);
                        } catch (Exception e) {
                            Log.e("TAG", Log.getStackTraceString(e));
                        }
                    }
                });
            } catch (Exception e) {
                Log.e("TAG", Log.getStackTraceString(e));
            }
        }

        @JavascriptInterface
        public void todetailjual() {
            // Membuka halaman HTML berdasarkan asset dan memuat kontennya ke dalam WebView
            try {

                // Loads detailjual.html as plain text, with no decryption and no USB step.
                InputStream inputStream = getAssets().open("detailjual.html");
                byte[] buffer = new byte[inputStream.available()];
                inputStream.read(buffer);
                inputStream.close();
                final String myData = new String(buffer);
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            webView.loadDataWithBaseURL("file:///android_asset/", myData, "text/html", "UTF-8", null);
                        } catch (Exception e) {
                            Log.e("TAG", Log.getStackTraceString(e));
                        }
                    }
                });
            } catch (Exception e) {
                Log.e("TAG", Log.getStackTraceString(e));
            }
        }

        @JavascriptInterface
        public void tolapjual() {
            // Membuka halaman HTML berdasarkan asset dan memuat kontennya ke dalam WebView
            try {

                // Loads lapjual.html as plain text in the same way as todetailjual.
                InputStream inputStream = getAssets().open("lapjual.html");
                byte[] buffer = new byte[inputStream.available()];
                inputStream.read(buffer);
                inputStream.close();
                final String myData = new String(buffer);
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            webView.loadDataWithBaseURL("file:///android_asset/", myData, "text/html", "UTF-8", null);
                        } catch (Exception e) {
                            Log.e("TAG", Log.getStackTraceString(e));
                        }
                    }
                });
            } catch (Exception e) {
                Log.e("TAG", Log.getStackTraceString(e));
            }
        }


        @JavascriptInterface
        public void toitem() {
            // Membuka halaman HTML berdasarkan menu dan memuat kontennya ke dalam WebView
            try {

                InputStream inputStream = getAssets().open("");
                byte[] buffer = new byte[inputStream.available()];
                inputStream.read(buffer);
                inputStream.close();
                // When decryption fails, the page receives the text "failed" in place of HTML.
                final String myData = new String(buffer);
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // decrypt runs inside the posted task, so key derivation and
                            // decryption happen on the UI thread.
                            webView.loadDataWithBaseURL("file:///android_asset/", decrypt(token, myData), "text/html", "UTF-8", null);
                        } catch (Exception e) {
                            Log.e("TAG", Log.getStackTraceString(e));
                        }
                    }
                });
            } catch (Exception e) {
                Log.e("TAG", Log.getStackTraceString(e));
            }
        }

        @JavascriptInterface
        public void toindex() {
            // Membuka halaman HTML berdasarkan menu dan memuat kontennya ke dalam WebView
            try {

                // Returns to the start page using passphrase, the same key onCreate uses. Unlike
                // onCreate, it does not check LicenseCheck first.
                InputStream inputStream = getAssets().open("index.dat");
                byte[] buffer = new byte[inputStream.available()];
                inputStream.read(buffer);
                inputStream.close();
                final String myData = new String(buffer);
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The start page is decrypted anew on every call; nothing from the
                            // startup load is reused.
                            webView.loadDataWithBaseURL("file:///android_asset/", decrypt(passphrase, myData), "text/html", "UTF-8", null);
                        } catch (Exception e) {
                            Log.e("TAG", Log.getStackTraceString(e));
                        }
                    }
                });
            } catch (Exception e) {
                Log.e("TAG", Log.getStackTraceString(e));
            }
        }

        @JavascriptInterface
        public void toharga() {
            // Membuka halaman HTML berdasarkan menu dan memuat kontennya ke dalam WebView
            try {

                // harga.dat is decrypted with token, so its content depends on the token.txt value
                // read at startup.
                InputStream inputStream = getAssets().open("harga.dat");
                byte[] buffer = new byte[inputStream.available()];
                inputStream.read(buffer);
                inputStream.close();
                final String myData = new String(buffer);
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // A token that does not fit gives the "failed" text as page content,
                            // as with the other token pages.
                            webView.loadDataWithBaseURL("file:///android_asset/", decrypt(token, myData), "text/html", "UTF-8", null);
                        } catch (Exception e) {
                            Log.e("TAG", Log.getStackTraceString(e));
                        }
                    }
                });
            } catch (Exception e) {
                Log.e("TAG", Log.getStackTraceString(e));
            }
        }

        @JavascriptInterface
        public void touser() {
            // Membuka halaman HTML berdasarkan menu dan memuat kontennya ke dalam WebView
            try {

                InputStream inputStream = getAssets().open("");
                byte[] buffer = new byte[inputStream.available()];
                inputStream.read(buffer);
                inputStream.close();
                final String myData = new String(buffer);
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Uses the same token-decryption and posting as toharga.
                            webView.loadDataWithBaseURL("file:///android_asset/", decrypt(token, myData), "text/html", "UTF-8", null);
                        } catch (Exception e) {
                            Log.e("TAG", Log.getStackTraceString(e));
                        }
                    }
                });
            } catch (Exception e) {
                Log.e("TAG", Log.getStackTraceString(e));
            }
        }


        @JavascriptInterface
        public void tomeja() {
            // Membuka halaman HTML berdasarkan menu dan memuat kontennya ke dalam WebView
            try {

                InputStream inputStream = getAssets().open("");
                byte[] buffer = new byte[inputStream.available()];
                inputStream.read(buffer);
                inputStream.close();
                final String myData = new String(buffer);
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Uses the same token-decryption and posting as toharga.
                            webView.loadDataWithBaseURL("file:///android_asset/", decrypt(token, myData), "text/html", "UTF-8", null);
                        } catch (Exception e) {
                            Log.e("TAG", Log.getStackTraceString(e));
                        }
                    }
                });
            } catch (Exception e) {
                Log.e("TAG", Log.getStackTraceString(e));
            }
        }


        @JavascriptInterface
        public void tokategori() {
            // Membuka halaman HTML berdasarkan menu dan memuat kontennya ke dalam WebView
            try {

                // kategori.dat is decrypted with token, like the other menu pages.
                InputStream inputStream = getAssets().open("kategori.dat");
                byte[] buffer = new byte[inputStream.available()];
                inputStream.read(buffer);
                inputStream.close();
                final String myData = new String(buffer);
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            webView.loadDataWithBaseURL("file:///android_asset/", decrypt(token, myData), "text/html", "UTF-8", null);
                        } catch (Exception e) {
                            Log.e("TAG", Log.getStackTraceString(e));
                        }
                    }
                });
            } catch (Exception e) {
                Log.e("TAG", Log.getStackTraceString(e));
            }
        }


        @JavascriptInterface
        public void toinventory() {
            // Membuka halaman HTML berdasarkan menu dan memuat kontennya ke dalam WebView
            try {

                // inventory.dat is decrypted with token, like the other menu pages.
                InputStream inputStream = getAssets().open("inventory.dat");
                byte[] buffer = new byte[inputStream.available()];
                inputStream.read(buffer);
                inputStream.close();
                final String myData = new String(buffer);
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            webView.loadDataWithBaseURL("file:///android_asset/", decrypt(token, myData), "text/html", "UTF-8", null);
                        } catch (Exception e) {
                            Log.e("TAG", Log.getStackTraceString(e));
                        }
                    }
                });
            } catch (Exception e) {
                Log.e("TAG", Log.getStackTraceString(e));
            }
        }


        // Function to open pengaturan.html
        @JavascriptInterface
        public void topengaturan() {
            // Membuka halaman HTML berdasarkan menu dan memuat kontennya ke dalam WebView
            try {

                // pengaturan.html is loaded as plain text, like pos.html, with no decryption and
                // no license check.
                InputStream inputStream = getAssets().open("pengaturan.html");
                byte[] buffer = new byte[inputStream.available()];
                inputStream.read(buffer);
                inputStream.close();
                final String myData = new String(buffer);
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The asset folder base URL lets the settings page resolve its
                            // relative links like the other pages.
                            webView.loadDataWithBaseURL("file:///android_asset/", myData, "text/html", "UTF-8", null);
                        } catch (Exception e) {
                            Log.e("TAG", Log.getStackTraceString(e));
                        }
                    }
                });
            } catch (Exception e) {
                Log.e("TAG", Log.getStackTraceString(e));
            }
        }
    }

}
