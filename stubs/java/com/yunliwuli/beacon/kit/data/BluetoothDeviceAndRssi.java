/*
 * Stand-in for the beacon device SDK, which can't be had here: a beacon seen in a scan.
 */
package com.yunliwuli.beacon.kit.data;

public class BluetoothDeviceAndRssi {
    private final String uuid;
    private final String major;
    private final String minor;
    private final int rssi;

    /** major and minor as hex text, as the beacon sends them */
    public BluetoothDeviceAndRssi(String uuid, String major, String minor, int rssi) {
        this.uuid = uuid;
        this.major = major;
        this.minor = minor;
        this.rssi = rssi;
    }

    public String getUuid() {
        return uuid;
    }

    public String getMajor() {
        return major;
    }

    public String getMinor() {
        return minor;
    }

    public int getRssi() {
        return rssi;
    }
}
