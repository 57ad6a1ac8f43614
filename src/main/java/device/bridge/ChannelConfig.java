/*
 * Holds serial settings that DeviceChannel.open passes field by field to configure.
 */
package device.bridge;

public class ChannelConfig {
    public String devicePath;
    public int baudRate;
    public int dataBits;
    public int stopBits;
    public int parity;
    public int flowControl;
}
