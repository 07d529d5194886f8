/*
 * Splits a URL at its first "?" into a base and a query string that keeps only well-formed
 * key=value pairs. It also turns such a query string into a map sorted by key.
 */
package com.example.jdddlife.tools;

import android.text.TextUtils;

import java.util.TreeMap;

public class AliPayDealedUrl {
	
	public static class DealedUrl{
		public String url;
		public String params;
	}
	
	public static DealedUrl dealUrl(String originUrl){
		DealedUrl dealed = new DealedUrl();
		// With no "?" the whole input becomes the url and params is empty, never null.
		if(!originUrl.contains("?")){
			dealed.url = originUrl;
			dealed.params = "";
			return dealed;
		}
		String paramsStr = originUrl.substring(originUrl.indexOf("?") + 1);
		dealed.url = originUrl.substring(0, originUrl.indexOf("?"));
		String[] params = paramsStr.split("&");
		StringBuilder sb = new StringBuilder();
		// keep only well-formed key=value pairs
		for (String param: params) {
			// "a=b" yields 2 parts and is kept, while "a=b=c" yields 3 and "a=" yields 1, so both
			// are dropped.
			int split = param.split("=").length;
			if(split != 2)
				continue;
			sb.append(param).append("&");
		}
		// Removes the trailing "&" left by the loop.
		if(sb.length() > 0)
			sb.deleteCharAt(sb.length() - 1);
		dealed.params = sb.toString();
		return dealed;
	}
	
	public static TreeMap<String, String> getMapFromString(String paramsStr){
		TreeMap<String, String> map = new TreeMap<String, String>();
		if(TextUtils.isEmpty(paramsStr))
			return map;
		String[] temps = paramsStr.split("&");
		for (String string : temps) {
			String[] tempArr = string.split("=");
			// A later duplicate key overwrites an earlier one, and "a=b=c" stores only "b".
			if(tempArr.length >= 2)
				map.put(tempArr[0], tempArr[1]);
		}
		return map;
	}

}
