// Stand-in for the POS maker's device SDK (com.posin.device): its only channel is a customer
// display that keeps the bytes it is sent, so they can be read after it is closed.
package com.posin.device;

import device.bridge.DeviceChannel;
import device.bridge.SdkLoader;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;

public class SdkImpl extends SdkLoader {
    /** Every byte sent to the display, over all channels opened. */
    public static final ByteArrayOutputStream DISPLAY = new ByteArrayOutputStream();

    @Override
    public Object create(String type) {
        if (type.equals(DeviceChannel.class.getName())) {
            return new Display();
        }
        throw new IllegalArgumentException(type);
    }

    static class Display extends DeviceChannel {
        @Override
        protected void initialize(String pathname, boolean ctrlMode) {
        }

        @Override
        public OutputStream getOutputStream() {
            return DISPLAY;
        }

        @Override
        public void close() {
        }

        @Override
        public void configure(int baudRate, int dataBits, int stopBits, int parity, int flowControl) {
        }
    }
}
