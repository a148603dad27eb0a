/*
 * Sends files to a server in one HTTP POST and returns the response body as text, or null when
 * nothing was read. Callers set the file list, progress listener and mode through the setters,
 * then call doUpload, which picks raw octet-stream or multipart/form-data sending; the URL, URL
 * params, header params and the statusCode field come from HttpEngine. Both paths open a
 * connection, copy each file in 1024-byte chunks while reporting a running byte total, and read
 * the reply only when the code is HTTP 200. Any exception sets statusCode to ERROR_OTHER and
 * leaves the result null.
 */
package com.lecloud.sdk.http.engine;

import android.net.Uri;
import android.util.Log;

import com.lecloud.sdk.http.entity.HttpUploadFile;
import com.lecloud.sdk.http.request.HttpRequest;
import com.lecloud.sdk.http.request.HttpRequstStatus;

import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Map;

/**
 * 文件上传
 */

public class HttpUploadEngine extends HttpEngine {
    /**
     * Files are sent in list order, and the list index is the file_index given to the listener.
     * When null or empty, no file is sent, no reply is read, null is returned and statusCode is
     * left as it was.
     */
    private ArrayList<HttpUploadFile> fileParams;
    /**
     * Defaults to false, so doUpload takes the raw octet-stream path unless setFormData(true) is
     * called first.
     */
    private boolean isFormData;
    /**
     * Optional; when null, progress callbacks are skipped.
     */
    private UploadProgressListener uploadProgressListener;

    /**
     * set上传文件的集合
     *
     * @param fileParams
     */
    public void setFileParams(ArrayList<HttpUploadFile> fileParams) {
        this.fileParams = fileParams;
    }

    /**
     * set UploadProgressListener对象
     *
     * @param uploadProgressListener
     */
    public void setUploadProgressListener(UploadProgressListener uploadProgressListener) {
        this.uploadProgressListener = uploadProgressListener;
    }

    /**
     * 此个属性设置的目的在于如果是false则用doUploadByOther。true，则用doUploadByFormData
     *
     * @param isFormData
     */
    public void setFormData(boolean isFormData) {
        this.isFormData = isFormData;
    }

    /**
     * Both branches read the same fields, so the setters must be called before this for their
     * values to take effect.
     */
    public String doUpload() {
        if (isFormData) {
            return doUploadByFormData();
        } else {
            return doUploadByOther();
        }
    }

    /**
     * Uploads the files as a raw octet stream, url params go into the query string
     *
     * @return
     */
    public String doUploadByOther() {
        String result = null;
        int uploadedSize = 0;
        HttpURLConnection conn = null;
        try {
            // set params
            Map<String, String> params = getUrlParams();
            // A Uri.Builder with no scheme or path yields only the encoded query, e.g. {id=7}
            // becomes "?id=7"; with no usable params it yields an empty string and getUrl() is
            // used as is.
            Uri.Builder paramsUri = new Uri.Builder();
            if (params != null) {
                for (String key : params.keySet()) {
                    // value == null maybe cause error
                    if (params.get(key) != null) {
                        paramsUri.appendQueryParameter(key, params.get(key));
                    }
                }
            }
            String url = getUrl() + paramsUri.build().toString();
            setFinalUrl(url);
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(HttpRequest.CONNECTION_TIMEOUT);
            conn.setDoInput(true);
            conn.setDoOutput(true); // we need the output
            conn.setUseCaches(false); // ignore cache
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("Content-Type", "application/octet-stream");
            // head params
            Map<String, String> headParams = getHeadParams();
            // Header params are applied after the defaults above, so a key such as Content-Type in
            // headParams replaces the default value.
            if (headParams != null) {
                for (String key : headParams.keySet()) {
                    conn.setRequestProperty(key, headParams.get(key));
                }
            }
            conn.connect();
            OutputStream outStream = new DataOutputStream(conn.getOutputStream());

            if (fileParams != null && fileParams.size() > 0) {
                HttpUploadFile file = null;
                for (int i = 0; i < fileParams.size(); i++) {
                    file = fileParams.get(i);
                    // Files are written back to back with no separators, so the server receives
                    // one concatenated byte stream.
                    FileInputStream inputStream = new FileInputStream(file);
                    if (inputStream != null) {
                        try {
                            byte[] buffer = new byte[1024];
                            int length;
                            while ((length = inputStream.read(buffer)) != -1) {
                                // uploadedSize is a running total across all files, not per file:
                                // files of 1500 and 500 bytes give calls (0,1024), (0,1500),
                                // (1,2000).
                                uploadedSize += length;
                                if (uploadProgressListener != null) {
                                    // The listener runs before the chunk is written, so the count
                                    // it gets already includes bytes not yet handed to the stream.
                                    uploadProgressListener.uploadedProgress(i, uploadedSize);
                                }
                                outStream.write(buffer, 0, length);
                            }
                        } finally {
                            inputStream.close();
                        }
                    }
                }
                outStream.flush();
                // getResponseCode completes the request; any code other than 200, including other
                // 2xx codes, counts as failure and leaves result null.
                int responseCode = conn.getResponseCode();
                Log.i("zsn", "conn.getResponseCode()" + responseCode);
                if (responseCode != HttpURLConnection.HTTP_OK) {
                    statusCode = HttpRequstStatus.ERROR_OTHER;
                } else {
                    InputStreamReader inputStream = new InputStreamReader(conn.getInputStream(), "UTF-8");
                    StringBuilder sb = new StringBuilder();
                    int ch;
                    // The reply is decoded as UTF-8 and read one char at a time.
                    while ((ch = inputStream.read()) != -1) {
                        sb.append((char) ch);
                    }
                    outStream.close();
                    statusCode = HttpRequstStatus.OK;
                    result = sb.toString();
                }
            }
        } catch (Exception e) {
            // Any failure, from a missing file (FileNotFoundException) to a network error, ends
            // here with result still null.
            statusCode = HttpRequstStatus.ERROR_OTHER;
            e.printStackTrace();
        } finally {
            if (conn != null) {
                // Runs on every path, so the connection is released whether the upload succeeded
                // or failed.
                conn.disconnect();
            }
        }
        return result;
    }

    /**
     * Uploads the url params and files as multipart/form-data
     *
     * @return
     */
    public String doUploadByFormData() {
        String result = null;
        int uploadedSize = 0;
        HttpURLConnection conn = null;
        try {
            String end = "\r\n";
            String twoHyphens = "--";
            // This fixed boundary appears both in the Content-Type header and in every part
            // delimiter, and the two must match for the body to be parsed.
            String boundary = "*****";
            String multipartFormData = "multipart/form-data";
            // Unlike the raw path, URL params go into the body as form fields, so the URL is used
            // without a query.
            conn = (HttpURLConnection) new URL(getUrl()).openConnection();
            conn.setConnectTimeout(HttpRequest.CONNECTION_TIMEOUT);
            conn.setDoInput(true);
            conn.setDoOutput(true); // we need the output
            conn.setUseCaches(false); // ignore cache
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("Content-Type", multipartFormData + "; boundary=" + boundary);
            // head param
            Map<String, String> headParams = getHeadParams();
            if (headParams != null) {
                for (String key : headParams.keySet()) {
                    conn.setRequestProperty(key, headParams.get(key));
                }
            }
            conn.connect();
            StringBuilder formStringBuilder = new StringBuilder();
            Map<String, String> urlParams = getUrlParams();
            if (urlParams != null) {
                // Each param becomes a text part: boundary line, disposition header, blank line,
                // value, CRLF; a null value is appended as the text "null".
                for (String key : urlParams.keySet()) {
                    formStringBuilder.append(twoHyphens).append(boundary).append(end);
                    formStringBuilder.append("Content-Disposition: form-data; name=\"" + key + "\"" + end + end);
                    formStringBuilder.append(urlParams.get(key));
                    formStringBuilder.append(end);
                }
            }
            OutputStream outStream = new DataOutputStream(conn.getOutputStream());

            // Text parts go out before any file part; getBytes() encodes them in the platform
            // default charset.
            outStream.write(formStringBuilder.toString().getBytes());

            if (fileParams != null && fileParams.size() > 0) {
                HttpUploadFile file = null;
                for (int i = 0; i < fileParams.size(); i++) {
                    file = fileParams.get(i);
                    // Each file part header carries the HttpUploadFile's parameter name, file name
                    // and content type, then a blank line before the raw bytes.
                    StringBuilder split = new StringBuilder();
                    split.append(twoHyphens).append(boundary).append(end);
                    split.append("Content-Disposition: form-data;name=\"" + file.getParameterName() + "\";filename=\"" + file.getName() + "\"" + end);
                    split.append("Content-Type: " + file.getContentType() + end + end);
                    outStream.write(split.toString().getBytes());
                    FileInputStream inputStream = new FileInputStream(file);
                    if (inputStream != null) {
                        try {
                            byte[] buffer = new byte[1024];
                            int length;
                            while ((length = inputStream.read(buffer)) != -1) {
                                uploadedSize += length;
                                if (uploadProgressListener != null) {
                                    uploadProgressListener.uploadedProgress(i, uploadedSize);
                                }
                                outStream.write(buffer, 0, length);
                            }
                        } finally {
                            inputStream.close();
                        }
                    }
                    // one part end , a new part begin
                    outStream.write(end.getBytes());
                }
                // end flag
                byte[] endData = (twoHyphens + boundary + twoHyphens + end).getBytes();
                // The closing delimiter is the boundary with "--" on both sides, here "--*****--"
                // followed by CRLF.
                outStream.write(endData);
                outStream.flush();
                // With no files, the text parts are written but no reply is requested and null is
                // returned.
                int responseCode = conn.getResponseCode();
                Log.i("zsn", "conn.getResponseCode()" + responseCode);
                if (responseCode != HttpURLConnection.HTTP_OK) {
                    statusCode = HttpRequstStatus.ERROR_OTHER;
                } else {
                    InputStreamReader inputStream = new InputStreamReader(conn.getInputStream(), "UTF-8");
                    StringBuilder sb = new StringBuilder();
                    int ch;
                    while ((ch = inputStream.read()) != -1) {
                        sb.append((char) ch);
                    }
                    outStream.close();
                    statusCode = HttpRequstStatus.OK;
                    result = sb.toString();
                }
            }
        } catch (Exception e) {
            statusCode = HttpRequstStatus.ERROR_OTHER;
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return result;
    }

    /**
     * uploadProgress
     */
    public interface UploadProgressListener {
        /**
         * Called once per chunk read, with the index in fileParams and the bytes read so far
         * across all files of this upload.
         */
        public void uploadedProgress(int file_index, int current_progress);
    }

}
