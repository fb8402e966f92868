package com.dorredor.http;

/**
 * The log host (ApiConfig.UPLOG_URL_RELEASE). The native code calls none of its endpoints.
 */
public interface UpLogService {
}
