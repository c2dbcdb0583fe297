/*
 * Reads the installed game package's version name through PackageManager, without any flags.
 */
package mcpe.mods.core.app.util;

import android.content.Context;
import android.content.pm.PackageManager;

// The version of the game installed on the device
public class VersionUtils {
    private static final String MCPE_PACKAGE = "com.mojang.minecraftpe";

    public static String getMcpeVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(MCPE_PACKAGE, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A device without the game package yields the literal "none" rather than null.
            return "none";
        }
    }
}
