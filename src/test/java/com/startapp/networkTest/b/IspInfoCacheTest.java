package com.startapp.networkTest.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.startapp.networkTest.ServerConfig;
import com.startapp.networkTest.data.IspInfo;
import com.startapp.networkTest.data.WifiInfo;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.Arrays;

import ispserver.IspInfoServer;

public class IspInfoCacheTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private HttpServer server;
    private final IspInfoCache cache = new IspInfoCache();

    /** Starts the stand-in ISP server on a free loopback port with this table, and points the lookup at it. */
    private void serve(String... rows) throws IOException {
        File table = folder.newFile();
        Files.write(table.toPath(), Arrays.asList(rows));
        server = new IspInfoServer(table.toPath()).start(0);
        System.setProperty(ServerConfig.BASE_URL_PROPERTY, "http://localhost:" + server.getAddress().getPort() + "/");
    }

    @After
    public void stop() {
        server.stop(0);
        System.clearProperty(ServerConfig.BASE_URL_PROPERTY);
    }

    private IspInfo fetch(String bssid) {
        WifiInfo wifi = null;
        if (bssid != null) {
            wifi = new WifiInfo();
            wifi.WifiBSSID_Full = bssid;
        }
        return cache.fetchIspInfo(wifi);
    }

    private void assertNothingCached(IspInfo info) {
        assertFalse(info.SuccessfulIspLookup);
        assertTrue(cache.ispInfoByBssid.isEmpty());
        assertNull(cache.currentIspInfo);
    }

    @Test
    public void lookupsFillTheTablesRowForTheCallerAndAreCachedPerBssidOrAsCurrent() throws Exception {
        serve("# range,asn,organisation,isp,isp organisation", "127.0.0.0/8,AS64512,Loopback Networks,Local Loop ISP,Local Loop Ltd");
        IspInfo first = fetch("aa:bb:cc:dd:ee:01");
        IspInfo second = fetch("aa:bb:cc:dd:ee:02");
        IspInfo current = fetch(null);
        for (IspInfo info : new IspInfo[]{first, second, current}) {
            assertTrue(info.SuccessfulIspLookup);
            assertEquals(InetAddress.getLoopbackAddress().getHostAddress(), info.IpAddress);
            assertEquals("AS64512", info.AutonomousSystemNumber);
            assertEquals("Loopback Networks", info.AutonomousSystemOrganization);
            assertEquals("Local Loop ISP", info.IspName);
            assertEquals("Local Loop Ltd", info.IspOrganizationalName);
        }
        assertEquals(2, cache.ispInfoByBssid.size());
        assertSame(first, cache.ispInfoByBssid.get("aa:bb:cc:dd:ee:01"));
        assertSame(second, cache.ispInfoByBssid.get("aa:bb:cc:dd:ee:02"));
        assertSame(current, cache.currentIspInfo);
    }

    @Test
    public void controlCharactersInAFieldAreRemoved() throws Exception {
        serve("127.0.0.0/8,AS\t64512,Loopback\tNetworks,Local Loop ISP,Local Loop Ltd");
        IspInfo info = fetch(null);
        assertEquals("AS64512", info.AutonomousSystemNumber);
        assertEquals("LoopbackNetworks", info.AutonomousSystemOrganization);
    }

    @Test
    public void anEmptyBodyCachesNothing() throws Exception {
        serve("192.0.2.0/24,AS64496,Documentation Net,Example Access,Example Access Inc");
        assertNothingCached(fetch("aa:bb:cc:dd:ee:01"));
        assertNothingCached(fetch(null));
    }

    @Test
    public void noServerListeningCachesNothing() throws Exception {
        serve();
        server.stop(0);
        assertNothingCached(fetch("aa:bb:cc:dd:ee:01"));
        assertNothingCached(fetch(null));
    }
}
