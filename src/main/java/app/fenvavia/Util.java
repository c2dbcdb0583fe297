/*
 * Gathers app and device facts (package, version, target and OS SDK, installer, today's date as an
 * integer, network state), parses query strings and checks Google Play services, signalling
 * failure by exception. Charset names, fallbacks and messages come from a string table decoded
 * once by the static initializer. The public disabled flag is shared with other classes: here it
 * cuts query parsing short and skips the success checks in verifyGooglePlayService, and
 * getHashMapFromQuery inverts it when Firelytic.mode is nonzero.
 */
package app.fenvavia;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

import app.fenvavia.exceptions.DeviceUnsupportedException;
import app.fenvavia.exceptions.GooglePlayServicesNotInstalledException;
import app.fenvavia.exceptions.GooglePlayServicesOutDatedException;
import app.fenvavia.exceptions.UnknownErrorException;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Util
{
    public static boolean disabled;
    private static final String[] strings;

    public static Map<String, String> getHashMapFromQuery(String query)
    {
        try
        {
            // LinkedHashMap keeps pairs in query order; a repeated key keeps its first position
            // but takes the last value.
            Map<String, String> map = new LinkedHashMap<>();
            boolean flag = disabled;
            String[] pairs = query.split("");
            for (String pair : pairs)
            {
                int separator = pair.indexOf("");
                // With disabled set, the loop stops before decoding anything, so an empty map is
                // returned.
                if (flag)
                {
                    break;
                }
                // A pair without the separator gives an index of -1, so substring throws and the
                // exception reaches the caller through sneakyThrow.
                String key = URLDecoder.decode(pair.substring(0, separator), strings[4]);
                String value = URLDecoder.decode(pair.substring(separator + 1), strings[2]);
                map.put(key, value);
            }
            // flag holds disabled as it was on entry, so with a nonzero Firelytic.mode each
            // successful call inverts the shared flag.
            if (Firelytic.mode != 0)
            {
                disabled = !flag;
            }
            return map;
        }
        catch (Throwable throwable)
        {
            throw sneakyThrow(throwable);
        }
    }

    public static String getInstallSource(Context context)
    {
        String installSource;
        try
        {
            installSource = context
                .getPackageManager().getInstallerPackageName(context
                .getPackageName());
            // A null or empty installer name becomes strings[10] and any exception becomes
            // strings[7], so the value is never null before the replace.
            if (TextUtils.isEmpty(installSource))
            {
                installSource = strings[10];
            }
        }
        catch (Exception e)
        {
            installSource = strings[7];
        }
        return installSource.replace("", "");
    }

    public static int getOsSdk()
    {
        return Build.VERSION.SDK_INT;
    }

    public static String getPackageName(Context context)
    {
        return context.getPackageName();
    }

    public static int getTargetSdk(Context context)
    {
        try
        {
            // 0 is returned when the lookup throws, so callers cannot tell it from a real SDK
            // level of 0.
            int i = context.getApplicationInfo().targetSdkVersion;
            return i;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return 0;
    }

    public static int getToday()
    {
        try
        {
            // Formats the current date with the pattern in strings[3] and parses the text as an
            // int; output that is not a plain integer, or overflows int, makes the method return
            // 0.
            int i = Integer.parseInt(new SimpleDateFormat(strings[3]).format(new Date()));
            return i;
        }
        catch (Exception e)
        {
            return 0;
        }
    }

    public static int getVersionCode(Context context)
    {
        try
        {
            int i = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            return i;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
        return 0;
    }

    public static String getVersionName(Context context)
    {
        // Assigned first so that the fallback remains when the package lookup throws.
        String versionName = strings[5];
        try
        {
            versionName = context
              .getPackageManager().getPackageInfo(context
              .getPackageName(), 0).versionName;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
        return versionName;
    }

    public static boolean isNetworkAvailable(Context context)
    {

        // Only the active network counts: true needs it to exist and report connected.
        NetworkInfo network = ((ConnectivityManager)context
              .getSystemService(strings[9]))
              .getActiveNetworkInfo();

            if (network != null)
            {
                if (network.isConnected())
                    return true;
            }
            return false;
    }

    public static void verifyGooglePlayService(Context context)
    {
        try
        {
            boolean flag = disabled;
            //Create an instance of GoogleApiAvailability
            GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();

            int result = apiAvailability.isGooglePlayServicesAvailable(context);
            // When disabled was clear on entry, success returns normally and an error the user
            // cannot resolve throws DeviceUnsupportedException.
            if (!flag)
            {
                if (result == ConnectionResult.SUCCESS)
                {
                    return;
                }
                if (!apiAvailability.isUserResolvableError(result))
                {
                    throw new DeviceUnsupportedException(strings[1]);
                }
            }

            // Reached for resolvable errors, or for every result when disabled is set: 1
            // (SERVICE_MISSING) and 2 (SERVICE_VERSION_UPDATE_REQUIRED) get their own exceptions,
            // and anything else, success included, throws UnknownErrorException.
            switch (result)
            {
                case 1:
                    throw new GooglePlayServicesNotInstalledException(strings[6]);
                case 2:
                    throw new GooglePlayServicesOutDatedException(strings[0]);
            }
            throw new UnknownErrorException(strings[8]);
        }
        catch (Throwable throwable)
        {
            // Nothing is wrapped, so callers see the original exception types whether or not they
            // are checked.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        // T is inferred as RuntimeException at each call site, so no throws clause is needed and
        // the erased cast throws the original object; the RuntimeException return type lets
        // callers write throw before the call.
        throw (T) thrown;
    }

    static
    {
        // Decodes the string table, which is stored in two encoded parts
        String[] decoded = new String[11];
        int count = 0;
        String data = "";
        // The first segment is 30 chars, each later length is the char code just after the
        // previous segment, and the second part restarts at 12.
        int segmentLength = 30;
        for (int part = 0; part < 2; part++)
        {
            int dataLength = data.length();
            int position = -1;
            while (true)
            {
                int start = position + 1;
                char[] chars = data.substring(start, start + segmentLength).toCharArray();
                int index = 0;
                do
                {
                    int key;
                    switch (index % 7)
                    {
                        case 0:
                            key = 80;
                            break;
                        case 1:
                            key = 17;
                            break;
                        case 2:
                            key = 50;
                            break;
                        case 3:
                            key = 59;
                            break;
                        case 4:
                            key = 41;
                            break;
                        case 5:
                            key = 51;
                            break;
                        default:
                            key = 76;
                            break;
                    }
                    // XOR with the key for index mod 7, so applying the same step twice restores
                    // the input.
                    chars[index] = (char) (chars[index] ^ key);
                    index++;
                }
                while (index < chars.length);
                decoded[count++] = new String(chars).intern();
                position = start + segmentLength;
                if (position >= dataLength)
                {
                    break;
                }
                segmentLength = data.charAt(position);
            }
            data = "";
            segmentLength = 12;
        }
        // Assigned only after both parts are decoded, so no method sees a partial table.
        strings = decoded;
    }
}
