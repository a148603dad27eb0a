/*
 * Adds p, taken from the businessline entry, and customerId to the action info request's query
 * map, reading both from the inherited params2 bundle.
 */
package com.lecloud.cp.sdk.api.md.request;

import com.lecloud.sdk.api.md.request.ActionInfoRequest;

import java.util.Map;

public final class CPInfoRequest extends ActionInfoRequest {

	@Override
	public final Map<String, String> buildUrlParameter() {
		Map<String, String> urlParams = super.buildUrlParameter();
		if (urlParams != null) {
			urlParams.put("p", params2.getString("businessline"));
			urlParams.put("customerId", params2.getString("customerId"));
		}
		return urlParams;
	}
}
