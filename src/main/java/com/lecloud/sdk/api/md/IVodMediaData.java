/*
 * Adds a single on-demand request entry point to the common media data contract.
 */
package com.lecloud.sdk.api.md;

public interface IVodMediaData extends IMediaData {

    public void requestVod();

}
