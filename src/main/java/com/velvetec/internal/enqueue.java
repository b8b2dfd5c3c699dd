/*
 * Keeps one shared lock object and one mutable static int.
 */
package com.velvetec.internal;

/** The lock and the index of CustomFields' string decoding. */
final class enqueue {
    static final Object values = new Object();
    static int BuildConfig;
}
