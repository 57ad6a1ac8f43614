/*
 * Follows a Bluetooth printer pick end to end: the bridge starts DeviceListActivity with request
 * code 1, the picker lists bonded devices, a tap returns the device address, and Activity1 hands
 * it to the page as a javascript: call. With no bonded devices the picker shows a placeholder line
 * that a tap does not accept.
 */
package ralratro.com.gsresto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;
import java.util.List;

/** fuBluetooth opens the picker, a pick comes back to the page. */
public class BluetoothPickTest extends AppTest {
    @Test
    public void pickedPrinterAddressReachesThePage() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // The printer is made a named, bonded device of an enabled adapter, so the picker has an
        // entry to list.
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice printer = adapter.getRemoteDevice("00:11:22:33:AA:BB");
        shadowOf(printer).setName("Printer");
        shadowOf(adapter).setBondedDevices(Collections.singleton(printer));

        bridge.fuBluetooth();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1, started.requestCode);

        DeviceListActivity picker = Robolectric.buildActivity(DeviceListActivity.class, started.intent).setup().get();
        assertEquals(View.VISIBLE, picker.findViewById(R.id.title_paired_devices).getVisibility());
        ListView list = picker.findViewById(R.id.paired_devices);
        // The list's items exist once the shadow populates them; each shows the device name and
        // address on two lines.
        shadowOf(list).populateItems();
        assertEquals("Printer\n00:11:22:33:AA:BB", list.getItemAtPosition(0));
        shadowOf(list).performItemClick(0);

        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals("00:11:22:33:AA:BB", result.getStringExtra("DeviceAddress"));

        // The picker's result is handed to Activity1 by hand with the same request code; loaded()
        // runs the posted page load before the check.
        activity.onActivityResult(1, Activity.RESULT_OK, result);
        assertEquals(List.of("javascript:getBluetooth('00:11:22:33:AA:BB')"), loaded());
    }

    @Test
    public void noBondedDevicesShowsNonePairedAndCancels() {
        // No adapter setup here, so the picker finds no bonded devices and the title stays hidden.
        DeviceListActivity picker = Robolectric.buildActivity(DeviceListActivity.class).setup().get();
        ListView list = picker.findViewById(R.id.paired_devices);
        assertEquals("None Paired", list.getItemAtPosition(0));
        assertEquals(View.GONE, picker.findViewById(R.id.title_paired_devices).getVisibility());

        shadowOf(list).populateItems();
        // Tapping the placeholder must neither finish the picker nor set a result, so the code
        // stays at its RESULT_CANCELED default.
        shadowOf(list).performItemClick(0);
        assertFalse(picker.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
    }
}
