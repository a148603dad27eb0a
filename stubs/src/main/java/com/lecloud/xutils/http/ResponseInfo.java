/*
 * Part of the stand-in for the repackaged HTTP and database helper library (com.lecloud.xutils),
 * which no registry serves: the result of a finished transfer.
 */
package com.lecloud.xutils.http;

public class ResponseInfo<T> {
    /**
     * Only the result in this stub; xUtils' ResponseInfo also carries the status code, reason
     * phrase, headers and whether the result came from the cache.
     */
    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
