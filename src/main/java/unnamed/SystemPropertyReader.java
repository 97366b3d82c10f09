package unnamed;

import java.lang.reflect.Method;

public class SystemPropertyReader {
    public static String getSystemProperty(String key, String defaultValue) {
        // Returns the default when the lookup fails.
        String result = defaultValue;
        try {
            // Reached by reflection because this class is hidden from the public SDK.
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Method get = cls.getMethod("get", new Class[]{String.class, String.class});
            Object o = null; // get is static, so no instance is needed
            Object obj = get.invoke(o, new Object[]{key, defaultValue});
            result = (String) obj;
        } catch (Exception e) {
        }
        return result;
    }
}
