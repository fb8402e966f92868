package com.dorredor.http;

/**
 * The sports gateway (ApiConfig.API_SPORT_URL). The native code calls none of its endpoints.
 */
public interface SportsService {
}
