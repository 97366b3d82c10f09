/*
 * Signs request parameters: the built query text and a fixed platform value go under two keys, are
 * joined as key plus value in sorted key order, and are hashed with a fixed key through
 * Md5Util.md5.
 */
package unnamed;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class PayloadSigner {
    // 1、创建PKEY
    public static String buildSignedQuery(Map<String, Object> requestParams) {
        StringBuilder str = RequestDataBuilder.build(requestParams);
        String datas[] = { str.toString() };
        Map<String, String[]> signParams = new HashMap<String, String[]>();
        signParams.put("data", datas);
        signParams.put("_pkey", new String[] { "Android" });

        // 签名录入
        Set<String> keySet = signParams.keySet();
        String[] sortedKeys = new String[keySet.size()];
        keySet.toArray(sortedKeys);
        // Keys sort as "_pkey" then "data" because '_' precedes lowercase letters, so the signed
        // string is "_pkeyAndroid" followed by "data" and the query text.
        Arrays.sort(sortedKeys);
        int len = sortedKeys.length;
        StringBuffer pkey = new StringBuffer();
        // 1.1、参数排序
        for (int i = 0; i < len; i++) {
            String key = sortedKeys[i];
            String[] vals = signParams.get(key);
            if (vals != null) {
                Arrays.sort(vals);
                for (int j = 0, length = vals.length; j < length; j++) {
                    pkey.append(key + vals[j]);
                }
            } else {
                pkey.append(key);
            }
        }
        // 2、MD5加密
        return Md5Util.md5(pkey.toString(), "YOUR_SIGN_KEY");
    }

}
