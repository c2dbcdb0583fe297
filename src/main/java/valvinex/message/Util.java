/*
 * Lookups the message center shares: resources by name in the host app's package (so the screens
 * work without the app's R class), the app's install source, version and process name, and the
 * form of a name that a messaging topic may hold.
 */
package valvinex.message;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Process;

import androidx.core.content.pm.PackageInfoCompat;

class Util {
  private static final String NO_INSTALL_SOURCE = "unknown";

  static int getViewId(Context context, String name) {
    return getIdentifier(context, name, "id");
  }

  static int getString(Context context, String name) {
    return getIdentifier(context, name, "string");
  }

  static int getLayout(Context context, String name) {
    return getIdentifier(context, name, "layout");
  }

  static int getDrawable(Context context, String name) {
    return getIdentifier(context, name, "drawable");
  }

  private static int getIdentifier(Context context, String name, String type) {
    return context.getResources().getIdentifier(name, type, context.getPackageName());
  }

  /**
   * The package of the app store that installed this app, or a plain word when none did.
   */
  static String getInstallSource(Context context) {
    try {
      String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
      return installer == null || installer.isEmpty() ? NO_INSTALL_SOURCE : installer;
    } catch (Exception e) {
      return NO_INSTALL_SOURCE;
    }
  }

  static long getVersionCode(Context context) {
    PackageInfo info = getPackageInfo(context);
    return info == null ? 0 : PackageInfoCompat.getLongVersionCode(info);
  }

  static String getVersionName(Context context) {
    PackageInfo info = getPackageInfo(context);
    return info == null ? "" : info.versionName;
  }

  private static PackageInfo getPackageInfo(Context context) {
    try {
      return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    } catch (Exception e) {
      return null;
    }
  }

  /**
   * The name of the process this code runs in, or the package name when the system does not list
   * it.
   */
  static String getProcessName(Context context) {
    ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    if (manager != null && manager.getRunningAppProcesses() != null) {
      for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
        if (info.pid == Process.myPid()) {
          return info.processName;
        }
      }
    }
    return context.getPackageName();
  }

  /**
   * Keeps only the characters a messaging topic name allows: letters, digits and - _ . ~ %.
   */
  static String verifyChannel(String name) {
    return name.replaceAll("[^a-zA-Z0-9\\-_.~%]", "");
  }
}
