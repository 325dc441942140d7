/*
 * Stand-in for the beacon device SDK, which can't be had here. Bluetooth on or off comes from the
 * host's adapter; the beacons in range are the ones a run or a test places in beaconsInRange. While
 * a scan runs, the listener gets the beacons in range every 200 ms on the scan thread.
 */
package com.yunliwuli.beacon.kit.manager;

import android.bluetooth.BluetoothManager;
import android.content.Context;

import com.yunliwuli.beacon.kit.data.BluetoothDeviceAndRssi;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class YlwlManager {
    public static final List<BluetoothDeviceAndRssi> beaconsInRange = new CopyOnWriteArrayList<BluetoothDeviceAndRssi>();
    private static YlwlManager instance;

    private Context context;
    private volatile YlwlManagerListener listener;
    private volatile Thread scanThread;
    private boolean cloudEnable;

    public static synchronized YlwlManager getInstance(Context context) {
        if (instance == null) {
            instance = new YlwlManager();
        }
        instance.context = context.getApplicationContext();
        return instance;
    }

    public boolean isBluetoothEnabled() {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        return manager != null && manager.getAdapter() != null && manager.getAdapter().isEnabled();
    }

    public void setCloudEnable(boolean cloudEnable) {
        this.cloudEnable = cloudEnable;
    }

    public void setYlwlManagerListener(YlwlManagerListener listener) {
        this.listener = listener;
    }

    public synchronized void scanLeDevice(boolean enable) {
        if (!enable) {
            scanThread = null;
            return;
        }
        if (scanThread != null || !isBluetoothEnabled()) {
            return;
        }
        final Thread thread = new Thread() {
            @Override
            public void run() {
                while (scanThread == this) {
                    YlwlManagerListener current = listener;
                    if (current != null) {
                        current.onUpdateBeacon(new ArrayList<BluetoothDeviceAndRssi>(beaconsInRange));
                    }
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        };
        scanThread = thread;
        thread.setDaemon(true);
        thread.start();
    }
}
