/*
 * Stand-in for the target app com.mi.print, which can't be had: only what the hooks name. See
 * README.md, "Stand-ins".
 */
package com.hannto.common_config.account;

import com.hannto.comres.entity.DeviceEntity;

/** The account's state; here the printer the user has chosen. */
public final class ModuleConfig {

    private static volatile DeviceEntity currentDevice;

    private ModuleConfig() {
    }

    /** The chosen printer, or null while the user has none. */
    public static DeviceEntity getCurrentDevice() {
        return currentDevice;
    }

    public static void setCurrentDevice(DeviceEntity device) {
        currentDevice = device;
    }
}
