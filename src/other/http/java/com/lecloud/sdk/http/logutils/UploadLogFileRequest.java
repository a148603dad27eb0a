/*
 * Uploads a single log file described by a FileUploadModel, sends the model's device, stream and
 * app fields as URL parameters, and returns the response string unchanged. The upload branch in
 * HttpUploadRequest runs only when requestMethod is UPLOAD, and this class never sets it. The
 * caller must therefore call setRequestMethod(RequestMethod.UPLOAD) before starting; otherwise the
 * inherited default sends a plain GET with the same parameters.
 */
package com.lecloud.sdk.http.logutils;

import android.net.Uri;

import com.lecloud.sdk.http.entity.HttpUploadFile;
import com.lecloud.sdk.http.request.HttpUploadRequest;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class UploadLogFileRequest extends HttpUploadRequest {

    private FileUploadModel model;

    public UploadLogFileRequest(FileUploadModel model) {
        this.model = model;
    }

    @Override
    public Uri.Builder buildUrl() {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("http");
        builder.authority("log.cdn.example");
        builder.path("/sdk/tl_error/");
        return builder;
    }

    @Override
    public Map<String, String> buildUrlParameter() {
        Map<String, String> dataParameter = new HashMap<String, String>();
        dataParameter.put("uuid", model.getUuid());
        dataParameter.put("url", model.getUrl());
        dataParameter.put("domain", model.getDomain());
        dataParameter.put("streamname", model.getStreamname());
        dataParameter.put("manufacture", model.getManufacture());
        dataParameter.put("device", model.getDevice());
        dataParameter.put("cpu", model.getCpu());
        dataParameter.put("os", model.getOs());
        dataParameter.put("package", model.getPack());
        dataParameter.put("state", model.getState());
        // The time value is sent as its decimal string, so a time of 42 becomes "42".
        dataParameter.put("time", String.valueOf(model.getTime()));
        dataParameter.put("ver", model.getVer());
        return dataParameter;
    }

    @Override
    public Object parseData(Object data) {
        return data;
    }

    @Override
    public Map<String, String> buildHttpHeadParameter() {
        return null;
    }

    @Override
    public Map<String, String> buildHttpClientParameter() {
        return null;
    }

    /**
     * The value false is passed to HttpUploadEngine.setFormData; what that changes in the request
     * body is decided by the engine.
     */
    @Override
    public boolean isFormData() {
        return false;
    }

    /**
     * Returns a one-element list built from the model's log path. A file that cannot be opened
     * here is only printed, and it is still added to the list.
     */
    @Override
    public ArrayList<HttpUploadFile> buildUploadFile() {
        HttpUploadFile uploadFile = new HttpUploadFile(model.getLogPath());
        int size = 0;
        try {
            FileInputStream is = new FileInputStream(uploadFile);
            size = is.available();
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        ArrayList<HttpUploadFile> files = new ArrayList<HttpUploadFile>();
        files.add(uploadFile);
        return files;
    }
}
