package unnamed;

import com.sydalor.global.SydalorApp;

import java.util.HashMap;
import java.util.Map;

public class ApiClient {

    /**
     * 对数据编码
     *
     * @param param 要编码的数据
     * @return 返回编码后的数据
     */
    public static String encodeParam(String param) {
        return RequestHelper.encode(param);
    }

    /**
     * 请求接口
     *
     * @param url    请求地址
     * @param params 请求参数
     * @return 返回server的响应
     */
    public static String postWithParams(String url, HashMap<String, String> params) {
        return RequestHelper.request(url, params);
    }

    /**
     * 生成data与key后再请求接口
     *
     * @param params 参数键值对
     * @param url    请求地址
     * @return 响应结果
     */
    public static String postSignedParams(String url, Map<String, Object> params) {
        // 请求参数
        HashMap<String, String> requestParams = new HashMap<>();
        // The data is built before the key, and both come from the same params, so they must be
        // given the same map.
        StringBuilder data = RequestDataBuilder.build(params);
        // 映射参数值
        requestParams.put("_pkey", "Android");
        requestParams.put("key", PayloadSigner.buildSignedQuery(params));
        requestParams.put("data", data.toString());
        return RequestHelper.request(url, requestParams);
    }

    /**
     * Posts the params with the logged-in customer and the chosen subject
     *
     * @return the parsed reply, or null when there is none
     */
    public static ApiResponse postForSubject(String url, Map<String, Object> params) {
        params.put("customerId", SydalorApp.getInstance().getCustomerId());
        params.put("subjectId", SydalorApp.getInstance().getSubjectId());
        return ResponseParser.parse(postSignedParams(url, params));
    }

}
