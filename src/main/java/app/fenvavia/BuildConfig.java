package app.fenvavia;

public final class BuildConfig
{
    public static final String VERSION_NAME = "";
    public static final String LIBRARY_NAME;
    public static final boolean DEBUG = false;
    public static final String APP_NAME;
    public static final String BUILD_FLAVOR;
    public static final int VERSION_CODE = 112;
    
    static 
    {
        // Decodes the encoded string table; each segment after the first is prefixed by its length
        String[] decoded = new String[3];
        String data = "";
        int dataLength = data.length();
        int segmentLength = 5;
        int position = -1;
        int count = 0;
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
                        key = 99;
                        break;
                    case 1:
                        key = 76;
                        break;
                    case 2:
                        key = 91;
                        break;
                    case 3:
                        key = 84;
                        break;
                    case 4:
                        key = 49;
                        break;
                    case 5:
                        key = 17;
                        break;
                    default:
                        key = 77;
                        break;
                }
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
        APP_NAME = decoded[1];
        BUILD_FLAVOR = decoded[2];
        LIBRARY_NAME = decoded[0];
    }
}
