/*
 * A File subtype for download targets that adds no behaviour, only passing paths or URIs to File's
 * constructors.
 */
package com.lecloud.sdk.http.entity;

import java.io.File;
import java.net.URI;

public class HttpDownloadFile extends File {
    public HttpDownloadFile(String path) {
        super(path);
    }

    public HttpDownloadFile(URI uri) {
        super(uri);
    }

    public HttpDownloadFile(String dirPath, String fileName) {
        super(dirPath, fileName);
    }
}
