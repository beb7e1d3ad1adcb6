package com.startapp.networkTest.data;

/** The Wi-Fi network an ISP lookup is made on; its full BSSID keys the lookup's cache entry. */
public class WifiInfo {
    /**
     * A BSSID names one access point, so each access point has its own cache entry.
     */
    public String WifiBSSID_Full;
}
