/*
 * Lists the adapter's bonded devices as name-newline-address items and, on a tap, returns the
 * item's last 17 characters as DeviceAddress with RESULT_OK. onCreate fills the list once, and
 * both the click listener and onDestroy cancel discovery on the shared adapter field.
 */
package ralratro.com.gsresto;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Collections;
import java.util.Set;

/**
 * This Activity lists the paired Bluetooth devices. When a device is chosen
 * by the user, the MAC address of the device is sent back to the parent
 * Activity in the result Intent.
 */
public class DeviceListActivity extends Activity {

    private BluetoothAdapter bluetoothAdapter;
    private ArrayAdapter<String> deviceAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Window features have to be requested before setContentView, so this call must stay ahead
        // of it.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);


        setContentView(R.layout.device_list);


        // Setting CANCELED first means leaving by Back, or any exit without a successful tap,
        // reports no selection.
        setResult(Activity.RESULT_CANCELED);

        deviceAdapter = new ArrayAdapter<>(this, R.layout.device_name);


        ListView mPairedListView = findViewById(R.id.paired_devices);
        mPairedListView.setAdapter(deviceAdapter);
        mPairedListView.setOnItemClickListener(deviceClickListener);

        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();


        // Only bonded devices are listed, none without Bluetooth. Discovery is never started here.
        Set<BluetoothDevice> pairedDevices = bluetoothAdapter != null ? bluetoothAdapter.getBondedDevices() : Collections.emptySet();

        if (pairedDevices.size() > 0) {
            findViewById(R.id.title_paired_devices).setVisibility(View.VISIBLE);
            for (BluetoothDevice device : pairedDevices) {
                deviceAdapter.add(device.getName() + "\n" + device.getAddress());
            }
        } else {
            // This placeholder is shorter than 17 characters, so tapping it makes the substring
            // throw; the catch swallows that and the activity stays open.
            String noDevices = "None Paired";
            deviceAdapter.add(noDevices);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();


        if (bluetoothAdapter != null) {
            bluetoothAdapter.cancelDiscovery();
        }

    }


    private AdapterView.OnItemClickListener deviceClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> av, View v, int position, long id) {

            // Any exception here, including a null bluetoothAdapter on a device without Bluetooth,
            // is swallowed, so no result is set and nothing finishes.
            try {
                bluetoothAdapter.cancelDiscovery();


                // The MAC address is the last 17 characters of the item text
                String info = ((TextView) v).getText().toString();
                String DeviceAddress = info.substring(info.length() - 17);

                Log.v("TAG", "Device_Address " + DeviceAddress);

                Bundle b = new Bundle();
                b.putString("DeviceAddress", DeviceAddress);
                // DeviceName always carries this fixed text, not the tapped device's name.
                b.putString("DeviceName", "Nama Bluetooth");

                Intent mIntent = new Intent();
                mIntent.putExtras(b);


                // RESULT_OK replaces the CANCELED result from onCreate, and finish delivers it to
                // the caller.
                setResult(Activity.RESULT_OK, mIntent);
                finish();
            } catch (Exception ex) {
            }
        }
    };

}
