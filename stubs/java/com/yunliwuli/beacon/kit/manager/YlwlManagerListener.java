/*
 * Stand-in for the beacon device SDK, which can't be had here: scan events.
 */
package com.yunliwuli.beacon.kit.manager;

import com.yunliwuli.beacon.kit.data.BluetoothDeviceAndRssi;

import java.util.ArrayList;

public interface YlwlManagerListener {
    void onNewBeacon(BluetoothDeviceAndRssi beacon);

    void onNewBeaconDataChang(BluetoothDeviceAndRssi beacon);

    void onUpdateBeacon(ArrayList<BluetoothDeviceAndRssi> devices);
}
