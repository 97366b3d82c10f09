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
        Map<String, String[]> parmas = new HashMap<String, String[]>();
        parmas.put("data", datas);
        parmas.put("_pkey", new String[] { "Android" });

        // 签名录入
        Set<String> parmasSet = parmas.keySet();
        String[] parmastemp = new String[parmasSet.size()];
        parmasSet.toArray(parmastemp);
        Arrays.sort(parmastemp);
        int len = parmastemp.length;
        StringBuffer pkey_str = new StringBuffer();
        // 1.1、参数排序
        for (int i = 0; i < len; i++) {
            String key = parmastemp[i];
            String[] vals = parmas.get(key);
            if (vals != null) {
                Arrays.sort(vals);
                for (int j = 0, length = vals.length; j < length; j++) {
                    pkey_str.append(key + vals[j]);
                }
            } else {
                pkey_str.append(key);
            }
        }
        // 2、MD5加密
        return Md5Util.md5(pkey_str.toString(), "YOUR_SIGN_KEY");
    }

}
