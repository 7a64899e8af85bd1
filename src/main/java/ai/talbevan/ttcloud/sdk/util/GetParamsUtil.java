/*
 * Appends a GET query string to a URL, writing the entries in the map's insertion order and
 * URL-encoding each value as UTF-8. For url "a" and {k: "x y"} the result is "a?k=x+y".
 */
package ai.talbevan.ttcloud.sdk.util;

import java.net.URLEncoder;
import java.util.Iterator;
import java.util.LinkedHashMap;

public class GetParamsUtil {

	/**
	 * 按 LinkedHashMap 的顺序拼接 GET 参数，参数值做 UTF-8 编码
	 */
	public static String attachHttpGetParams(String url, LinkedHashMap<String, String> params) {
		Iterator<String> keys = params.keySet().iterator();
		Iterator<String> values = params.values().iterator();
		StringBuffer sb = new StringBuffer();
		sb.append("?");
		for (int i = 0; i < params.size(); i++) {

			// UTF8（万国码），一次编码得到目标码
			String valueUtf8 = null;
			try {
				// If encoding fails, the value stays null and is written as the text "null".
				valueUtf8 = URLEncoder.encode(values.next(), "utf-8");
			} catch (Exception e) {
				e.printStackTrace();
			}

			sb.append(keys.next() + "=" + valueUtf8);
			// No "&" follows the last pair; an empty map gives url + "?".
			if (i != params.size() - 1) {
				sb.append("&");
			}
		}
		return url + sb.toString();
	}
}
