/*
 * A mutable holder for image-transmission state: seven raw bytes and one connection flag, each
 * with a plain getter and setter. A device's Cache keeps one of these
 * (Cache.setImageTransmissionStatus).
 */
package com.telnevia.lib.gimbal.data;

public class ImageTransmissionStatus {
    private byte electricity;
    private byte electricityLevel;
    private byte wifiFrequency;
    private byte wifiChannel;
    /**
     * The one non-byte field; false until set.
     */
    private boolean gimbalConnected;
    private byte rssi;
    private byte hdmiConnectionState;
    private byte cameraConnectionState;

    /**
     * Returns the byte as stored, with Java's sign: a reported 200 reads as -56, so mask with &
     * 0xFF to get 0..255, as Firmware.parseType does.
     */
    public byte getElectricity() {
        return electricity;
    }

    /**
     * Stores the byte as given; no setter here checks a range.
     */
    public void setElectricity(byte electricity) {
        this.electricity = electricity;
    }

    public byte getElectricityLevel() {
        return electricityLevel;
    }

    public void setElectricityLevel(byte electricityLevel) {
        this.electricityLevel = electricityLevel;
    }

    public byte getWifiFrequency() {
        return wifiFrequency;
    }

    public void setWifiFrequency(byte wifiFrequency) {
        this.wifiFrequency = wifiFrequency;
    }

    public byte getWifiChannel() {
        return wifiChannel;
    }

    public void setWifiChannel(byte wifiChannel) {
        this.wifiChannel = wifiChannel;
    }

    public boolean isGimbalConnected() {
        return gimbalConnected;
    }

    public void setGimbalConnected(boolean gimbalConnected) {
        this.gimbalConnected = gimbalConnected;
    }

    public byte getRssi() {
        return rssi;
    }

    public void setRssi(byte rssi) {
        this.rssi = rssi;
    }

    public byte getHdmiConnectionState() {
        return hdmiConnectionState;
    }

    public void setHdmiConnectionState(byte hdmiConnectionState) {
        this.hdmiConnectionState = hdmiConnectionState;
    }

    public byte getCameraConnectionState() {
        return cameraConnectionState;
    }

    public void setCameraConnectionState(byte cameraConnectionState) {
        this.cameraConnectionState = cameraConnectionState;
    }
}
