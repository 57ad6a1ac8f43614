// Stand-in for the licence check: there is no licence server here, so it always refuses.
package app.license.check;

public class LicenseCheck {
    public static boolean isBlocked() {
        return true;
    }
}
