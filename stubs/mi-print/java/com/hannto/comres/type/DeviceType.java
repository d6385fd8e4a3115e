/*
 * Stand-in for the target app com.mi.print, which can't be had: only what the hooks name. See
 * README.md, "Stand-ins".
 */
package com.hannto.comres.type;

/** Printer models that the app treats apart. */
public enum DeviceType {
    ROSEMARY("hannto.printer.rosemary"),
    LAGER("hannto.printer.lager"),
    APRICOT("hannto.printer.apricot");

    private final String model;

    DeviceType(String model) {
        this.model = model;
    }

    public String getModel() {
        return model;
    }
}
