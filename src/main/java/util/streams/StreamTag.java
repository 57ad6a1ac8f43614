package util.streams;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;
import java.io.InputStream;

/**
 * Opens the database and, on first use, makes it from the schema script in the assets.
 */
public class StreamTag extends SQLiteOpenHelper {
    private final Context context;

    public StreamTag(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try (InputStream in = context.getAssets().open("dbdata.sql")) {
            for (String statement : StreamUtils.split(StreamUtils.readAll(in), ';')) {
                // The text after the last ';' is only the file's closing line break.
                if (!statement.isEmpty()) {
                    db.execSQL(statement);
                }
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 1 is the only one.
    }
}
