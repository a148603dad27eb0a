/*
 * Extends the video view contract with media-data sources given as a Bundle, a custom id, report
 * parameters and rate switching.
 */
package com.lecloud.sdk.videoview;

import android.os.Bundle;

public interface IMediaDataVideoView extends IVideoView {

    void setDataSource(Bundle bundle);

    void setCustomId(String customId);

    Bundle getReportParams();

    void setRate(String rate);
}
