/*
 * Holds a domain and a URL scheme, either chosen from an array by scheme type or given directly
 * with http.
 */
package com.lecloud.sdk.api.host;

public class Host {

    private String domain;
    private String scheme;

    public static final int SCHEME_HTTP = 0;
    public static final int SCHEME_HTTPS = 1;
    public static int SCHEME_TYPE = SCHEME_HTTP;

    public Host(int schemeType, String[] domain) {
        // schemeType is also the array index, so the array needs entries at 0 for HTTP and at 1
        // for HTTPS.
        this.domain = domain[schemeType];
        this.scheme = schemeType == SCHEME_HTTPS ? "https" : "http";
    }

    public Host(String domain) {
        this.domain = domain;
        this.scheme = "http";
    }

    public String getScheme() {
        return scheme;
    }

    public String getDomain() {
        return domain;
    }

}
