/*
 * Stand-in for the target app com.mi.print, which can't be had: only what the hooks name. See
 * README.md, "Stand-ins".
 */
package com.hannto.comres.entity;

/** A printer as seen on the network. */
public class HanntoDevice {

    private final String hostName;

    public HanntoDevice(String hostName) {
        this.hostName = hostName;
    }

    public String getHostName() {
        return hostName;
    }
}
