/*
 * Stand-in for the target app com.mi.print, which can't be had: only what the hooks name. See
 * README.md, "Stand-ins".
 */
package com.hannto.comres.entity.arguments;

/** How the phone's documents are opened; the defaults are all the hooks use. */
public class DocArgumentsEntity {
}
