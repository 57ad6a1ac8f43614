/*
 * Turns an Android bitmap into a printer raster command. encodeBitmap reduces each pixel to one
 * bit and pads every row to whole bytes, then turns the rows into hex text through bitRowsToHex
 * and binaryByteToHex. It puts a header with byte width and height in front, and hexLinesToBytes
 * parses each hex line with hexToBytes and joins them with concatBytes. Every member is static and
 * shares only the two lookup tables.
 */
package ralratro.com.gsresto;

import android.graphics.Bitmap;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class BitmapPrinter {
    private static String HEX_CHARS = "0123456789ABCDEF";
    private static String[] BINARY_NIBBLES = {
            "0000", "0001", "0010", "0011", "0100", "0101",
            "0110", "0111", "1000", "1001", "1010", "1011",
            "1100", "1101", "1110", "1111" };

    /**
     * Each row length must be a multiple of 8, or substring(i, i+8) runs past a shorter tail;
     * encodeBitmap pads rows so this holds.
     */
    public static List<String> bitRowsToHex(List<String> bitRows) {
        List<String> hexRows = new ArrayList<String>();
        for (String bc : bitRows) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < bc.length(); i += 8) {
                String hs = BitmapPrinter.binaryByteToHex(bc.substring(i, i+8));
                sb.append(hs);
            }
            hexRows.add(sb.toString());
        }
        return hexRows;
    }

    /**
     * HEX_CHARS holds upper-case digits only, so any other character, lower case included, yields
     * -1.
     */
    private static byte hexCharToNibble(char ch) {
        return (byte)(HEX_CHARS.indexOf(ch));
    }

    public static byte[] encodeBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        List<String> bitRows = new ArrayList<String>();
        // Example: width 100 gives widthbyte 12 and sisa 4, so four zero bits are appended and
        // each row carries 13 bytes.
        int widthbyte = width / 8;
        int sisa = width % 8;
        // Zero bits that pad each row to a whole byte
        String appendString = "";
        if(sisa > 0){
            int t = 8 - sisa;
            for(int k = 0; k < t; k++){
                appendString += "0";
            }
        }
        for (int y=0; y<height; y++) {
            StringBuffer sb = new StringBuffer();
            for (int x=0; x<width; x++) {
                int color = bitmap.getPixel(x, y);

                int red = (color >> 16) & 0x000000FF;
                int green = (color >> 8) & 0x000000FF;
                int blue = (color) & 0x000000FF;

                // A pixel becomes a 0 bit only when all three channels exceed 0xA0; any darker
                // channel makes it a 1 bit, and alpha is ignored.
                if (red > 0xA0 && green > 0xA0 && blue > 0xA0) {
                    sb.append("0");
                } else {
                    sb.append("1");
                }
            }
            if(sisa > 0){
                sb.append(appendString);
            }
            bitRows.add(sb.toString());
        }

        List<String> hexRows = BitmapPrinter.bitRowsToHex(bitRows);
        // Width and height are each written as two hex digits followed by 00, so only values up to
        // 0xFF fit. In the 100-pixel example, 13 becomes "0d00", while a height of 300 gives "12c"
        // and the method returns null.
        String widthStr = Integer.toHexString(sisa != 0 ? widthbyte+1 : widthbyte);
        if (widthStr.length() > 2) {
            Log.e("decodeBitmap error", " width is too large");
            return null;
        } else if (widthStr.length() == 1) {
            widthStr = "0" + widthStr;
        }
        widthStr += "00";

        String heightStr = Integer.toHexString(height);
        if (heightStr.length() > 2) {
            Log.e("decodeBitmap error", " height is too large");
            return null;
        } else if (heightStr.length() == 1) {
            heightStr = "0" + heightStr;
        }
        heightStr += "00";

        // GS v 0 raster image header followed by the image rows
        List<String> commandList = new ArrayList<String>();
        commandList.add("1D763000" + widthStr + heightStr);
        commandList.addAll(hexRows);

        return BitmapPrinter.hexLinesToBytes(commandList);
    }

    public static byte[] hexLinesToBytes(List<String> hexlines) {
        List<byte[]> bytesList = new ArrayList<byte[]>();
        for (String line : hexlines) {
            byte[] bytes = BitmapPrinter.hexToBytes(line);
            bytesList.add(bytes);
        }

        byte[] result = BitmapPrinter.concatBytes(bytesList);
        return result;
    }

    public static byte[] hexToBytes(String hex) {
        if (hex == null || hex.equals("")) {
            return null;
        }
        // Integer.toHexString emits lower-case digits that hexCharToNibble cannot find, hence the
        // upper-casing; an odd trailing character is dropped by the halving of the length.
        hex = hex.toUpperCase();
        int len = hex.length() / 2;
        char[] hexChars = hex.toCharArray();
        byte[] data = new byte[len];
        for (int i=0; i<len; i++) {
            int j = i * 2;
            data[i] = (byte)((BitmapPrinter.hexCharToNibble(hexChars[j])<<4) |
                    BitmapPrinter.hexCharToNibble(hexChars[j+1]));
        }
        return data;
    }

    /**
     * Expects eight '0'/'1' characters; each four-character half is matched in BINARY_NIBBLES and
     * its index picks the hex digit, so "10100101" becomes "A5".
     */
    public static String binaryByteToHex(String binary) {
        String start = binary.substring(0, 4);
        String end = binary.substring(4, 8);

        String result = "";
        for (int i=0; i<BINARY_NIBBLES.length; i++) {
            if (start.equals(BINARY_NIBBLES[i])) {
                String hexStr = HEX_CHARS.substring(i, i+1);
                result += hexStr;
            }
        }
        for (int i=0; i<BINARY_NIBBLES.length; i++) {
            if (end.equals(BINARY_NIBBLES[i])) {
                String hexStr = HEX_CHARS.substring(i, i+1);
                result += hexStr;
            }
        }
        return result;
    }
    /**
     * The first pass sums lengths to size the result, the second copies each array at the running
     * cursor in list order.
     */
    public static byte[] concatBytes(List<byte[]> byteArrays) {
        int totalLength = 0;
        for (byte[] ba : byteArrays) {
            totalLength += ba.length;
        }

        byte[] result = new byte[totalLength];
        int cursor = 0;
        for (byte[] ba : byteArrays) {
            System.arraycopy(ba, 0, result, cursor, ba.length);
            cursor += ba.length;
        }
        return result;
    }
}
