package unnamed;

import java.lang.reflect.Method;

public class SystemPropertyReader {
    public static String getSystemProperty(String key, String defaultValue) {
        // Returns the default when the lookup fails.
        String result = defaultValue;
        try {
            // Reached by reflection because this class is hidden from the public SDK.
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Method get = cls.getMethod("get", String.class, String.class);
            // get is static, so no instance is needed
            result = (String) get.invoke(null, key, defaultValue);
        } catch (Exception e) {
        }
        return result;
    }
}
