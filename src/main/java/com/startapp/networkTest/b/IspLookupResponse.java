package com.startapp.networkTest.b;

/** The ISP server's JSON answer, field for field. */
class IspLookupResponse {
    /**
     * Field names match the JSON keys exactly, since Gson maps by field name.
     */
    String AutonomousSystemNumber;
    String AutonomousSystemOrganization;
    String IpAddress;
    String IspName;
    String IspOrganizationalName;
}
