/*
 * Callback pair that reports whether a feedback post succeeded or failed.
 */
package com.lecloud.sdk.api.feedback;

public interface IFeedBackListener {
    void feedBackSuccess();

    void feedBackFailure();

}
