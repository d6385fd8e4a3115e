/*
 * Stand-in for the target app com.mi.print, which can't be had: only what the hooks name. See
 * README.md, "Stand-ins".
 */
package com.hannto.comres.entity;

/** A printer of the user's: its model, its IoT type and its network side. */
public class DeviceEntity {

    private final String deviceModel;
    private final int iotType;
    private final HanntoDevice hanntoDevice;

    public DeviceEntity(String deviceModel, int iotType, HanntoDevice hanntoDevice) {
        this.deviceModel = deviceModel;
        this.iotType = iotType;
        this.hanntoDevice = hanntoDevice;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public int getIotType() {
        return iotType;
    }

    public HanntoDevice getHanntoDevice() {
        return hanntoDevice;
    }
}
