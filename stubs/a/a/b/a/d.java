// Stand-in for an obfuscated support-library activity that can't be had under this name:
// Activity1 uses only android.app.Activity's own members.
package a.a.b.a;

import android.app.Activity;

public class d extends Activity {
}
