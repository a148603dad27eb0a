/*
 * Status codes are kept as four-digit strings, and HttpRequest returns ERROR_OTHER while it has no
 * engine.
 */
package com.lecloud.sdk.http.request;

public class HttpRequstStatus {
	public static final String OK = "0000";
	
	public static final String ERROR = "0101";
	
	public static final String ERROR_CONNECTION_TIMEOUT = "0103";
	
	public static final String ERROR_OTHER = "0100";//发生其他错误
}
