package ralratro.com.gsresto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.hardware.usb.IUsbSerialReader;

import com.posin.device.SdkImpl;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowUsbDeviceConnection;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** LAN receipt and kitchen order, USB test print, customer display. */
public class PrinterTest extends AppTest {
    /** Plays the LAN printer on port 9100 of this machine: each connection's bytes, as text. */
    static class LanPrinter extends Thread {
        final ServerSocket server;
        final List<String> jobs = new ArrayList<>();

        LanPrinter() throws Exception {
            server = new ServerSocket(9100, 10, InetAddress.getLoopbackAddress());
            server.setSoTimeout(2000);
            start();
        }

        @Override
        public void run() {
            try {
                while (true) {
                    try (Socket client = server.accept(); InputStream in = client.getInputStream()) {
                        jobs.add(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                    }
                }
            } catch (SocketTimeoutException e) {
                // no more jobs
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        List<String> received() throws Exception {
            join();
            server.close();
            return jobs;
        }
    }

    void setupLanPrinters(String copies) {
        bridge.fuSimpanSetup("Warung Sari", "Jl. Mawar 1", "0812", "Terima kasih", "58mm", "ESC/POS LAN",
                "127.0.0.1", "58mm", "ESC/POS LAN", "127.0.0.1", "58mm", "", "", "58mm", "", "",
                "0", "0", "logo.png", copies);
    }

    @Test
    public void receiptGoesToTheLanPrinterOncePerCopy() throws Exception {
        setupLanPrinters("2");
        bridge.fuTambahItem("Es Teh", "5000", "2000", "0", "Minuman", "Umum", "Stok");
        bridge.fuTambahKeranjang("1", "Es Teh", "5000", "2000", "0", "1", "5000");
        bridge.fuSetFooter("0", "0", "5000", "5000", "0", "Tunai", "0");
        bridge.fuJualHeader("5000", "0", "0", "5000", "Tunai", "5000");

        LanPrinter printer = new LanPrinter();
        bridge.fuPrintLAN();
        List<String> jobs = printer.received();
        assertEquals(2, jobs.size());
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        String receipt = jobs.get(0);
        assertTrue(receipt, receipt.startsWith("Warung Sari\n\nJl. Mawar 1\n0812\n"));
        assertTrue(receipt, receipt.contains("No. Nota : " + today + "/1\nNo. Meja : -\n"));
        assertTrue(receipt, receipt.endsWith("Terima kasih\n\n\n\n\n\n\n\n\u001dV0\u0000"));
    }

    @Test
    public void kitchenOrderPrintsOnlyUnsentLinesOfItsCategories() throws Exception {
        setupLanPrinters("1");
        bridge.fuTambahKategori("Minuman", "Printer Dapur #1");
        bridge.fuTambahItem("Es Teh", "5000", "2000", "0", "Minuman", "Umum", "Stok");
        bridge.fuTambahItem("Nasi", "9000", "4000", "0", "Makanan", "Umum", "Stok");
        bridge.fuTambahKeranjang("1", "Es Teh", "5000", "2000", "0", "2", "10000");
        bridge.fuTambahKeranjang("2", "Nasi", "9000", "4000", "0", "1", "9000");
        bridge.fuCatatan("1", "dingin");

        LanPrinter printer = new LanPrinter();
        bridge.fuPrintDapurLAN("Printer Dapur #1");
        bridge.fuPrintDapurLAN("Printer Dapur #2");
        List<String> jobs = printer.received();
        assertEquals(1, jobs.size());
        String order = jobs.get(0);
        assertTrue(order, order.startsWith("Printer Dapur #1\n"));
        assertTrue(order, order.contains("\n2x Es Teh (dingin)"));
        assertTrue(order, !order.contains("Nasi"));

        bridge.fuTambahMeja("Meja 1");
        bridge.tambahPending("Meja 1");
        bridge.fuResetKeranjang();
        bridge.loadPending("Meja 1");
        printer = new LanPrinter();
        bridge.fuPrintDapurLAN("Printer Dapur #1");
        assertEquals(0, printer.received().size());
    }

    /** Keeps what is sent to a USB bulk endpoint; the stock shadow drops it when the interface is released. */
    @Implements(UsbDeviceConnection.class)
    public static class RecordingUsbConnection extends ShadowUsbDeviceConnection {
        static final ByteArrayOutputStream SENT = new ByteArrayOutputStream();

        @Implementation
        @Override
        protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int length, int timeout) {
            SENT.write(buffer, 0, length);
            return length;
        }
    }

    @Test
    @Config(shadows = RecordingUsbConnection.class)
    public void usbTestTextReachesTheBulkEndpoint() throws Exception {
        UsbEndpoint out = new UsbEndpoint(UsbConstants.USB_DIR_OUT | 1, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0);
        UsbInterface usbInterface = new UsbInterface(0, 0, "printer", 7, 1, 2);
        usbInterface.setEndpoints(new UsbEndpoint[]{out});
        UsbConfiguration configuration = new UsbConfiguration(1, "printer", 0, 50);
        configuration.setInterfaces(new UsbInterface[]{usbInterface});
        UsbDevice device = new UsbDevice.Builder("/dev/bus/usb/001/002", 0x0416, 0x5011, 0, 0, 0, "POS", "Printer",
                "1.0", new UsbConfiguration[]{configuration}, "1", false, false, false, false, false).build(new IUsbSerialReader.Default());
        UsbManager manager = (UsbManager) activity.getSystemService(Context.USB_SERVICE);
        shadowOf(manager).addOrUpdateUsbDevice(device, true);

        RecordingUsbConnection.SENT.reset();
        bridge.fuGetUSB();
        assertEquals("Printer Terhubung\n\n\n\n\n\n\n\n\n", RecordingUsbConnection.SENT.toString("UTF-8"));
    }

    @Test
    public void customerDisplayShowsPriceTotalAndPayment() throws Exception {
        SdkImpl.DISPLAY.reset();
        bridge.fuTambahKeranjang("1", "Es Teh", "5000", "2000", "0", "1", "5000");
        bridge.fuLEDTotalChange("5000");
        bridge.fuLEDPayment("12500");
        assertEquals("5000\r\u001bs1" + "5000\r\u001bs2" + "12500\r\u001bs3",
                SdkImpl.DISPLAY.toString(StandardCharsets.UTF_8.name()));
        assertEquals("5000", bridge.fuRupiah());
    }
}
