/*
 * Formats error and request details from two Bundles into the plain-text body of an error report.
 * The error fields are read from fixed keys in the error bundle.
 */
package com.lecloud.sdk.utils;

import android.os.Bundle;
import android.text.TextUtils;

public final class PlayErrorUtils {

    /**
     * Builds a multi-line report: parameters first, then code, message and content, then the
     * player frame section. Empty or null fields are skipped, and errorBundle must not be null.
     */
    public static String getReportErrorBody(Bundle errorBundle, Bundle paramBundle) {
        String errorCode = errorBundle.getString("error_code");
        String errorMsg = errorBundle.getString("error_msg");
        String content = errorBundle.getString("stats_content");
        StringBuilder errorsb = new StringBuilder("");
        if (null != paramBundle) {
            StringBuilder paramsb = new StringBuilder("");
            paramsb.append("param:\n");
            for (String key : paramBundle.keySet()) {
                // Each parameter becomes one indented line, e.g. key "vid" with value 12 gives "
                // vid=12". A null value prints as "null".
                paramsb.append(" ").append(key).append("=").append(paramBundle.get(key)).append("\n");
            }
            errorsb.append(paramsb);
        }
        if(!TextUtils.isEmpty(errorCode)) {
            errorsb.append(" errorCode:").append(errorCode).append("\n");
        }
        if(!TextUtils.isEmpty(errorMsg)) {
            errorsb.append(" errorMsg:").append(errorMsg).append("\n");
        }
        if(!TextUtils.isEmpty(content)) {
            // No trailing newline here, so the player section below begins with its own newline.
            errorsb.append(" content:").append(content);
        }
        int what = errorBundle.getInt("error_what", -1);
        String extra = errorBundle.getString("error_extra", null);
        // Added only when both are present; -1 is the default that marks a missing "error_what".
        if (what != -1 && extra != null) {
            errorsb.append("\nPlayer frame error message:\n");
            errorsb.append("what:").append(what).append(" extra:").append(extra);
        }
        return errorsb.toString();
    }
}
