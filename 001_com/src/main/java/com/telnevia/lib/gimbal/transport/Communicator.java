package com.telnevia.lib.gimbal.transport;

/**
 * One link to the gimbal (a BLE characteristic, a wifi socket): it sends a whole frame.
 */
public interface Communicator {
    void write(byte[] frame);
}
