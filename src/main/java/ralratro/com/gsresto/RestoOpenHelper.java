package ralratro.com.gsresto;

import android.content.Context;
import util.streams.StreamTag;

public class RestoOpenHelper extends StreamTag {
    /**
     * Every instance opens "dbdata.db" at version 1.
     */
    public RestoOpenHelper(Context context) {
        super(context, "dbdata.db", null, 1);
    }
}
