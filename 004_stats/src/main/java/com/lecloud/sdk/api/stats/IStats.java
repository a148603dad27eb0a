package com.lecloud.sdk.api.stats;

public interface IStats {
}
