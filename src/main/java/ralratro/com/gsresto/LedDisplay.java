/*
 * Drives a serial display through a DeviceChannel opened once in the constructor with fixed line
 * settings. Each print method writes its text ending in a carriage return, then a three-byte
 * command whose last byte selects the mode, and close releases the channel.
 */
package ralratro.com.gsresto;

import device.bridge.ChannelConfig;
import device.bridge.DeviceChannel;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

public class LedDisplay {
    private final DeviceChannel channel;

    public LedDisplay(String devicePath)
            throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        ChannelConfig config = new ChannelConfig();
        config.devicePath = devicePath;
        config.baudRate = 2400;
        config.dataBits = 8;
        config.parity = 1;
        config.stopBits = 0;
        config.flowControl = 0;
        this.channel = DeviceChannel.open(config, true);
    }


    // Sends the text followed by ESC 's' and the mode byte
    private void printWithMode(String text, int mode) throws IOException {
        // getBytes() encodes with the platform default charset.
        String line = text + '\r';
        this.channel.getOutputStream().write(line.getBytes());
        byte[] command = {(byte) 27, (byte) 115, (byte) mode};
        // The text and the command go out as two separate writes on the same output stream, text
        // first.
        this.channel.getOutputStream().write(command);
    }

    public void close() {
        this.channel.close();
    }

    public void printMode3(String text) throws IOException {
        printWithMode(text, 51);
    }

    public void printMode1(String text) throws IOException {
        printWithMode(text, 49);
    }

    public void printMode2(String text) throws IOException {
        printWithMode(text, 50);
    }
}
