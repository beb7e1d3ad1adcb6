/*
 * Fetches ISP details for the current network from the configured server and keeps them in one
 * lazily created shared instance. fetchIspInfo sends a GET, parses the JSON body, sanitizes each
 * field and marks success, then stores the result in the BSSID-keyed map under a lock on that map,
 * or as the single current info when no Wi-Fi info is given.
 */
package com.startapp.networkTest.b;

import com.startapp.networkTest.ServerConfig;
import com.startapp.networkTest.data.IspInfo;
import com.startapp.networkTest.data.WifiInfo;
import com.startapp.networkTest.net.WebApiClient;
import com.startapp.networkTest.utils.StringSanitizer;
import com.startapp.sdk.insight.HttpResponse;

import java.io.IOException;
import java.util.HashMap;

public class IspInfoCache {

    public static IspInfoCache instance;

    public boolean lookupInProgress = false;

    public boolean active = false;

    public HashMap<String, IspInfo> ispInfoByBssid;

    public IspInfo currentIspInfo;

    public IspInfoCache() {
        ispInfoByBssid = new HashMap<String, IspInfo>();
    }

    public static IspInfoCache getInstance() {
        // The first call creates the instance; later calls return that same object.
        if (instance == null) {
            instance = new IspInfoCache();
        }
        return instance;
    }

    // Queries the server for ISP details; results are cached per BSSID for Wi-Fi, otherwise kept as the current info
    public final IspInfo fetchIspInfo(WifiInfo wifiInfo) {

        // A fresh IspInfo is returned even when the request fails or the body is empty, with
        // SuccessfulIspLookup left unset.
        IspInfo ispInfo = new IspInfo();

        try {
            String url = ServerConfig.getInstance().getBaseUrl() + "ispinfo";
            HttpResponse response = WebApiClient.sendRequest(WebApiClient.RequestMethod.GET, url);
            // An empty body skips parsing.
            if (response.content.length() > 0) {

                IspLookupResponse ilr = com.startapp.common.parser.JsonParser.fromJson(response.content, IspLookupResponse.class);
                if (ilr != null) {

                    ispInfo.AutonomousSystemNumber = StringSanitizer.sanitize(ilr.AutonomousSystemNumber);
                    ispInfo.AutonomousSystemOrganization = StringSanitizer.sanitize(ilr.AutonomousSystemOrganization);
                    ispInfo.IpAddress = StringSanitizer.sanitize(ilr.IpAddress);
                    ispInfo.IspName = StringSanitizer.sanitize(ilr.IspName);
                    ispInfo.IspOrganizationalName = StringSanitizer.sanitize(ilr.IspOrganizationalName);
                    ispInfo.SuccessfulIspLookup = true;

                    if (wifiInfo != null) {
                        // Code that reads the map must lock this same object.
                        synchronized (ispInfoByBssid) {
                            // A repeated BSSID overwrites its earlier entry.
                            ispInfoByBssid.put(wifiInfo.WifiBSSID_Full, ispInfo);
                        }
                    } else {
                        // Each non-Wi-Fi success replaces the previous current info.
                        currentIspInfo = ispInfo;
                    }
                }
            }
        } catch (IOException e) {
            // A failed request leaves the lookup unsuccessful and caches nothing.
        }

        return ispInfo;
    }
}
