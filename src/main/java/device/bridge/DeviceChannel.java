/*
 * Obtains a concrete channel from the SdkLoader implementation by class name, has it initialize
 * itself from a device path and mode, and, through open, applies the serial settings from a
 * ChannelConfig.
 */
package device.bridge;

import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;

public abstract class DeviceChannel {

    public static DeviceChannel open(ChannelConfig config, boolean ctrlMode)
            throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        DeviceChannel conn = connect(config.devicePath, ctrlMode);
        try {
            conn.configure(config.baudRate, config.dataBits, config.stopBits, config.parity, config.flowControl);
        } catch (Throwable e) {
            conn.close();
            throw e;
        }
        return conn;
    }

    public static DeviceChannel connect(String pathname, boolean ctrlMode)
            throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        SdkLoader loader = SdkLoader.getInstance();
        // The concrete subclass comes from the SDK's create, keyed by this class's name, and
        // initialize must run on it before any other call.
        DeviceChannel conn = (DeviceChannel) loader.create(DeviceChannel.class.getName());
        conn.initialize(pathname, ctrlMode);
        return conn;
    }

    abstract protected void initialize(String pathname, boolean ctrlMode);

    public abstract OutputStream getOutputStream();

    public abstract void close();

    public abstract void configure(int baudRate, int dataBits, int stopBits, int parity, int flowControl);

}
