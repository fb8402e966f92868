package com.dorredor.config;

import okhttp3.HttpUrl;

/**
 * Server addresses. BASE_CONFIG_URL serves {"domain": {...}}; the hosts from it are copied into the
 * fields below, and setServerHostUrl() rebuilds the addresses derived from them. Until a config has
 * been applied, every host is the config server itself.
 */
public class ApiConfig {

    /**
     * Set with the system property dorredor.config.url; by default a server on this machine.
     */
    public static final String BASE_CONFIG_URL = System.getProperty("dorredor.config.url", "http://127.0.0.1:8900/config");

    private static final String CONFIG_HOST = configHost();

    public static String API_URL_RELEASE = CONFIG_HOST;
    public static String API_WWW_URL = CONFIG_HOST;
    public static String UPLOG_URL_RELEASE = CONFIG_HOST;
    public static String API_M_URL = CONFIG_HOST;
    public static String API_IMAGE_URL = CONFIG_HOST;
    public static String API_FILE_URL = CONFIG_HOST;
    public static String API_SPORT_URL = CONFIG_HOST;
    public static String API_SOCKET_URL = CONFIG_HOST;

    public static String SERVER_HOST_URL;
    public static String SPORT_BASE_URL;
    public static String SPORT_SOCKET_BASE_URL;
    /** Invite page; the invite code is appended. */
    public static String SHARE_INVITE_URL;

    /** Page paths under API_M_URL. */
    public static final String LOGIN_REGISTER_SERVICE_URL = "/page-ms/agreement";
    public static final String PRIVACY_SERVICE_URL = "/page-ms/privacy";
    public static final String RED_CHARGE_SERVICE_URL = "/page-ms/recharge";

    static {
        setServerHostUrl();
    }

    public enum Environment {
        PRODUCT(0);

        private final int value;

        Environment(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public static void setServerHostUrl() {
        SERVER_HOST_URL = API_URL_RELEASE;
        SPORT_BASE_URL = API_SPORT_URL;
        SPORT_SOCKET_BASE_URL = API_SOCKET_URL;
        SHARE_INVITE_URL = API_M_URL + "/invite?code=";
    }

    private static String configHost() {
        HttpUrl url = HttpUrl.parse(BASE_CONFIG_URL);
        if (url == null) {
            throw new IllegalArgumentException("dorredor.config.url is not an http(s) URL: " + BASE_CONFIG_URL);
        }
        String root = url.resolve("/").toString();
        return root.substring(0, root.length() - 1);
    }
}
