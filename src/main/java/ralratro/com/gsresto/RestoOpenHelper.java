/*
 * Opens the SQLite database dbdata.db at version 1 through SQLiteAssetHelper, which provides it
 * from the app's assets.
 */
package ralratro.com.gsresto;

import android.content.Context;
import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class RestoOpenHelper extends SQLiteAssetHelper {
    public RestoOpenHelper(Context context) {
        super(context, "dbdata.db", null, 1);
    }
}
