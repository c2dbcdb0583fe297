/*
 * Produces identifiers for the device and app install: the platform Android ID, a UUID derived
 * from Build values, and two ids kept in private SharedPreferences. Keys, names and fallbacks come
 * from a string table the static initializer decodes once, before any method runs. When the shared
 * Util.disabled flag is set, the stored-id methods only read what is stored and never create or
 * write an id. Every public method is static synchronized, so all of them share the class lock.
 */
package app.fenvavia;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public class FirelyticIID
{
    private static final String[] strings;

    public static synchronized String getAndroidId(Context context)
    {
        String s;
        try
        {
            // Reads the secure setting named by strings[5] through the application context's
            // resolver; a null or empty value gives strings[11], and any exception gives an empty
            // string.
            ContentResolver contentResolver = context.getApplicationContext().getContentResolver();
            s = Settings.Secure.getString(contentResolver, strings[5]);
            if (TextUtils.isEmpty(s))
            {
                s = strings[11];
            }
        }
        catch (Exception e)
        {
            s = "";
        }

        return s;
    }

    public static synchronized String getAnynomousUserId(Context context)
    {
        if ((!Util.disabled) && (context == null)) {

            return strings[10];
        }

        SharedPreferences sharedPreferences = context.getSharedPreferences(strings[9], 0);
        String id = sharedPreferences.getString(strings[7], "");
        if (Util.disabled) {
            return id;
        }

        if (TextUtils.isEmpty(id))
        {
            // The new id comes from getUUID, so on the same device it is derived again identically
            // if the stored value is lost; apply writes asynchronously.
            id = getUUID();
            sharedPreferences.edit().putString(strings[0], id).apply();
        }
        return id;
    }

    public static synchronized String getInstallationId(Context context)
    {
        if ((!Util.disabled) && (context == null)) {

            return strings[6];
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(strings[3], 0);
        String id = sharedPreferences.getString(strings[12], "");
        if (Util.disabled) {
            return id;
        }

        if (TextUtils.isEmpty(id))
        {
            // Unlike the anonymous user id, this is random, so it stays the same only while the
            // stored value survives.
            id = UUID.randomUUID().toString();
            sharedPreferences.edit().putString(strings[2], id).apply();
        }
        return id;
    }

    public static synchronized String getUUID()
    {
        // A prefix from the table followed by the last decimal digit of the length of seven Build
        // fields; a BOARD of length 13 contributes 3.
        String deviceInfo = strings[4] + Build.BOARD.length() % 10 + Build.BRAND.length() % 10 + Build.CPU_ABI.length() % 10 + Build.DEVICE.length() % 10 + Build.MANUFACTURER.length() % 10 + Build.MODEL.length() % 10 + Build.PRODUCT.length() % 10;
        String fieldValue;
        try
        {
            // Reads by reflection the static Build field named by strings[1]; if the lookup
            // throws, strings[8] is used.
            fieldValue = Build.class.getField(strings[1]).get(null).toString();
        }
        catch (Exception e)
        {
            fieldValue = strings[8];
        }

        // Each int hash is sign-extended to a long, filling the most and least significant halves
        // of the UUID.
        return new UUID(deviceInfo.hashCode(), fieldValue.hashCode()).toString();
    }

    static
    {
        // Decodes the string table, which is stored in two encoded parts
        String[] decoded = new String[13];
        int count = 0;
        String data = "";
        // Segments are read back to back: the first is 16 chars, each later length is the char
        // code just after the previous segment, and the second part restarts at 9.
        int segmentLength = 16;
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
                            key = 68;
                            break;
                        case 1:
                            key = 85;
                            break;
                        case 2:
                            key = 127;
                            break;
                        case 3:
                            key = 82;
                            break;
                        case 4:
                            key = 95;
                            break;
                        default:
                            key = 56;
                            break;
                    }
                    // The key repeats every seven positions; indexes 5 and 6 both take the default
                    // 56.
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
            segmentLength = 9;
        }
        strings = decoded;
    }
}
