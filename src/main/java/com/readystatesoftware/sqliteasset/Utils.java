package com.readystatesoftware.sqliteasset;

import android.util.Log;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Tool class of some file operation.
 */
class Utils {
    private static final String TAG = SQLiteAssetHelper.class.getSimpleName();

    /**
     * Read the whole stream as text. The stream is not closed and its
     * contents are loaded into memory at once.
     */
    public static String convertStreamToString(InputStream inputStream) {
        Scanner scanner = new Scanner(inputStream).useDelimiter("\\A");
        return scanner.hasNext() ? scanner.next() : "";
    }

    /**
     * Wrap the stream as ZIP and move to its first entry; returns null if there is none.
     */
    public static ZipInputStream getFileFromZip(InputStream inputStream) {
        try {
            ZipInputStream zis = new ZipInputStream(inputStream);
            ZipEntry zipEntry = zis.getNextEntry();
            if (zipEntry != null) {
                Log.w(TAG, "extracting file: '" + zipEntry.getName() + "'...");
                return zis;
            }
            return null;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Split string according to given separator, ignoring separators inside double quotes.
     * Empty tokens are skipped and the others are trimmed.
     */
    public static List<String> splitSqlScript(String string, char pattern) {
        List<String> list = new ArrayList<>();
        StringBuilder token = new StringBuilder();
        char[] arr = string.toCharArray();
        boolean isQuoteOpen = false;
        for (int i = 0; i < string.length(); i++) {
            if (arr[i] == '"')
                isQuoteOpen = !isQuoteOpen;
            if ((arr[i] == pattern) && !isQuoteOpen) {
                if (token.length() > 0) {
                    list.add(token.toString().trim());
                    token = new StringBuilder();
                }
            } else {
                token.append(arr[i]);
            }
        }
        if (token.length() > 0) {
            list.add(token.toString().trim());
        }
        return list;
    }

    /**
     * Read the contents from InputStream and write them to OutputStream, then close both
     */
    public static void writeExtractedFileToDisk(InputStream inputStream, OutputStream outputStream) {
        try (inputStream; outputStream) {
            byte[] b = new byte[1024];
            int size = 0;
            while ((size = inputStream.read(b)) > 0) {
                outputStream.write(b, 0, size);
            }
            outputStream.flush();
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Rethrow any throwable, checked or not, without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
