package com.startapp.networkTest;

/**
 * Where the network test's server is. The base URL is the system property
 * "networktest.baseUrl" (for example http://localhost:8080/), so a run points it at its own
 * server; it ends with a slash, since paths such as "ispinfo" are appended to it.
 */
public class ServerConfig {
    public static final String BASE_URL_PROPERTY = "networktest.baseUrl";

    private static ServerConfig instance;

    /**
     * Synchronized so concurrent first calls share one instance; the property is read afresh on
     * every getBaseUrl call.
     */
    public static synchronized ServerConfig getInstance() {
        if (instance == null) {
            instance = new ServerConfig();
        }
        return instance;
    }

    public String getBaseUrl() {
        return System.getProperty(BASE_URL_PROPERTY, "");
    }
}
