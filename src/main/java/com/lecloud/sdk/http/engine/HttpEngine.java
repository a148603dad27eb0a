/*
 * Builds either the final URL (GET) or a form body (POST) from the parameter map. It sends the
 * request through HttpURLConnection with the HttpRequest timeouts and the given headers, and
 * returns the UTF-8 body of a 200 reply, or null otherwise. Each request updates statusCode and
 * replaces httpLogContent with a one-line summary, so callers read those getters after doGet or
 * doPost returns. The setters must run first, and an instance reports only the results of its
 * latest request.
 */
package com.lecloud.sdk.http.engine;

import android.net.Uri;

import com.lecloud.sdk.http.request.HttpRequest;
import com.lecloud.sdk.http.request.HttpRequstStatus;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Runs one HTTP request synchronously on the calling (worker) thread. statusCode takes the
 * HttpRequstStatus codes: "0000" for HTTP 200, "0101" for any other response, "0103" for a
 * timeout and "0100" for any other failure.
 */
public class HttpEngine {

    /**
     * Upper bound on how many body characters are copied into the log line.
     */
    private static final int LOG_BODY_MAX = 512;

    private String url;
    private String finalUrl;
    private String httpTag;
    private Map<String, String> urlParams;
    private Map<String, String> headParams;
    /**
     * httpCode is assigned only once a response code arrives, so a request that fails earlier
     * leaves its previous value, which is ERROR_OTHER at first.
     */
    protected String statusCode = HttpRequstStatus.ERROR_OTHER;
    private String httpCode = HttpRequstStatus.ERROR_OTHER;
    private StringBuilder httpLogContent = new StringBuilder();

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUrlParams(Map<String, String> urlParams) {
        this.urlParams = urlParams;
    }

    public void setHeadParams(Map<String, String> headParams) {
        this.headParams = headParams;
    }

    public void setHttpTag(String httpTag) {
        this.httpTag = httpTag;
    }

    public String getFinalUrl() {
        return finalUrl;
    }

    public void setFinalUrl(String finalUrl) {
        this.finalUrl = finalUrl;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getHttpCode() {
        return httpCode;
    }

    public StringBuilder getHttpLogContent() {
        return httpLogContent;
    }

    /**
     * Params with a null value are left out. Without params the URL is used unchanged.
     */
    public String doGet() {
        // Uri.Builder percent-encodes each key and value, so the query it builds can be appended
        // as is.
        Uri.Builder query = new Uri.Builder();
        boolean hasParams = false;
        if (urlParams != null) {
            for (Map.Entry<String, String> param : urlParams.entrySet()) {
                if (param.getValue() != null) {
                    query.appendQueryParameter(param.getKey(), param.getValue());
                    hasParams = true;
                }
            }
        }
        String getUrl = url;
        if (hasParams) {
            // A URL already ending in "?a=1" with param b=2 becomes "...?a=1&b=2"; a URL without
            // "?" gets "?b=2" instead.
            getUrl += (url.contains("?") ? "&" : "?") + query.build().getEncodedQuery();
        }
        setFinalUrl(getUrl);
        return execute("GET", null);
    }

    /**
     * Sends the params as a form body, each key and value URL-encoded as UTF-8.
     */
    public String doPost() {
        // The POST URL is used exactly as set, and all params go into the body instead.
        setFinalUrl(url);
        StringBuilder body = new StringBuilder();
        try {
            if (urlParams != null) {
                for (Map.Entry<String, String> param : urlParams.entrySet()) {
                    // Null values are skipped as in doGet, and '&' goes only between pairs that
                    // are kept; for example, a=1, b=null and c="x y" give "a=1&c=x+y".
                    if (param.getValue() == null) {
                        continue;
                    }
                    if (body.length() > 0) {
                        body.append('&');
                    }
                    body.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(param.getValue(), "UTF-8"));
                }
            }
        } catch (java.io.UnsupportedEncodingException e) {
            // execute is not reached on this path, so httpCode and the log keep their earlier
            // values.
            statusCode = HttpRequstStatus.ERROR_OTHER;
            return null;
        }
        return execute("POST", body.toString());
    }

    private String execute(String method, String body) {
        long start = System.currentTimeMillis();
        String result = null;
        String failure = null;
        HttpURLConnection conn = null;
        try {
            // A null or malformed finalUrl throws here and is caught below as ERROR_OTHER.
            conn = (HttpURLConnection) new URL(finalUrl).openConnection();
            conn.setConnectTimeout(HttpRequest.CONNECTION_TIMEOUT);
            conn.setReadTimeout(HttpRequest.READ_TIMEOUT);
            conn.setRequestMethod(method);
            // Caching is off, so each call goes to the server.
            conn.setUseCaches(false);
            if (headParams != null) {
                for (Map.Entry<String, String> head : headParams.entrySet()) {
                    // Headers must be set before the output stream is requested, because that
                    // connects and later header changes are refused.
                    conn.setRequestProperty(head.getKey(), head.getValue());
                }
            }
            if (body != null) {
                conn.setDoOutput(true);
                // Set after the custom headers, so this Content-Type replaces any Content-Type
                // given in headParams.
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = conn.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            // getResponseCode sends the request if it has not gone yet and waits for the status
            // line within the read timeout.
            int responseCode = conn.getResponseCode();
            httpCode = String.valueOf(responseCode);
            if (responseCode == HttpURLConnection.HTTP_OK) {
                result = read(conn.getInputStream());
                statusCode = HttpRequstStatus.OK;
            } else {
                // Any other code, such as 201 or 404, returns null with ERROR and leaves the body
                // unread.
                statusCode = HttpRequstStatus.ERROR;
            }
        } catch (SocketTimeoutException e) {
            statusCode = HttpRequstStatus.ERROR_CONNECTION_TIMEOUT;
            failure = e.toString();
        } catch (Exception e) {
            statusCode = HttpRequstStatus.ERROR_OTHER;
            failure = e.toString();
        } finally {
            if (conn != null) {
                // disconnect runs on every path, including timeouts and thrown errors.
                conn.disconnect();
            }
        }
        // A new builder is made for each request, so a builder fetched earlier through
        // getHttpLogContent keeps the old text.
        httpLogContent = new StringBuilder();
        httpLogContent.append("tag=").append(httpTag).append(" url=").append(finalUrl)
                .append(" method=").append(method).append(" httpCode=").append(httpCode)
                .append(" time=").append(System.currentTimeMillis() - start).append("ms");
        if (failure != null) {
            httpLogContent.append(" exception=").append(failure);
        }
        if (result != null) {
            // Example: a 600-character body is logged as its first 512 characters; shorter bodies
            // are logged whole.
            httpLogContent.append(" body=").append(result.length() > LOG_BODY_MAX ? result.substring(0, LOG_BODY_MAX) : result);
        }
        return result;
    }

    /**
     * Reads to end of stream in 4096-byte chunks and decodes all the bytes at once as UTF-8, so a
     * multi-byte character split across two chunks still decodes correctly.
     */
    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int length;
        while ((length = in.read(buffer)) != -1) {
            out.write(buffer, 0, length);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
