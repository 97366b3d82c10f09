/*
 * Turns a map of request params into JSON-like text by hand. Every scalar value is written as a
 * quoted string. A List value becomes an array of objects, one per map, whose values are also
 * quoted strings.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RequestDataBuilder {
    /** The JSON text of the params: the data that is sent, and the data that is signed. */
    public static StringBuilder build(Map<String, Object> requestParams) {
        StringBuilder str = new StringBuilder();
        if (requestParams != null) {
            str.append("{");
            // Keys come out in the map's own iteration order.
            for (String key : requestParams.keySet()) {
                str.append("\"").append(key).append("\"");
                str.append(":");
                if (requestParams.get(key) instanceof List) {
                    List<Map> list = (List<Map>) requestParams.get(key);
                    str.append("[");
                    for (Map map : list) {
                        Set set = map.keySet();
                        str.append("{");
                        for (Iterator iterator = set.iterator(); iterator.hasNext(); ) {
                            String key2 = (String) iterator.next();
                            str.append("\"").append(key2).append("\"");
                            str.append(":");
                            str.append("\"").append(map.get(key2)).append("\"");
                            str.append(",");
                        }
                        // par only reports whether the builder holds a comma after its first
                        // character. The deletion drops the trailing comma left after the last
                        // field.
                        if (par(str)) {
                            str.deleteCharAt(str.length() - 1);
                            // 防止数据为空
                        }
                        str.append("},");
                    }
                    if (par(str)) {
                        str.deleteCharAt(str.length() - 1);
                        // 防止数据为空
                    }
                    str.append("]");
                } else {
                    // Each value goes through append, so 2 becomes "2". For example, a="1" and
                    // b=[{x=2}] build {"a":"1","b":[{"x":"2"}]}.
                    str.append("\"").append(requestParams.get(key)).append("\"");
                }
                str.append(",");
            }
            // Drops the comma after the last top-level entry before closing the object.
            str.deleteCharAt(str.length() - 1);
            str.append("}");
        }
        return str;
    }

    // 判断是否有逗号
    private static boolean par(StringBuilder str) {
        return str.lastIndexOf(",") > 0;
    }

}
