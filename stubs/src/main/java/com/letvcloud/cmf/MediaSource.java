/*
 * Stand-in for the CMF library's media source description (com.letvcloud.cmf): it only holds what
 * the SDK sets, so a check can read which URL the player core was given.
 */
package com.letvcloud.cmf;

public class MediaSource {
    private String source;
    private boolean transfer;
    private boolean encrypt;
    private String other;

    public void setSource(String source) {
        this.source = source;
    }

    public String getSource() {
        return source;
    }

    public void setTransfer(boolean transfer) {
        this.transfer = transfer;
    }

    public void setEncrypt(boolean encrypt) {
        this.encrypt = encrypt;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public String getOther() {
        return other;
    }
}
