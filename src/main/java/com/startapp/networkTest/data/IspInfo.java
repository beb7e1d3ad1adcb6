package com.startapp.networkTest.data;

/** What an ISP lookup found; SuccessfulIspLookup is false when it found nothing. */
public class IspInfo {
    public String AutonomousSystemNumber;
    public String AutonomousSystemOrganization;
    public String IpAddress;
    public String IspName;
    public String IspOrganizationalName;
    /**
     * False until set, the Java default for a boolean.
     */
    public boolean SuccessfulIspLookup;
}
