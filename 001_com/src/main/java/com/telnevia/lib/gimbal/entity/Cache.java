/*
 * Keeps what one device last reported in three kinds of slots: an EnumMap of firmware versions by
 * type plus the latest version, a HashMap of values under string names built from ids, and single
 * fields for keyboard and image-transmission state. The map accessors are synchronized, so reads
 * and writes from different threads see whole updates; the single-field accessors take no lock.
 */
package com.telnevia.lib.gimbal.entity;

import android.util.SparseArray;

import com.telnevia.lib.gimbal.data.ImageTransmissionStatus;
import com.telnevia.lib.gimbal.data.KeyboardFirmwareType;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

/**
 * What one device last reported: firmware versions by type, parameters by cache name, and the
 * states the parsers keep.
 */
public class Cache {
    /**
     * The id the shooting scene is cached under.
     */
    private static final int SHOOTING_SCENE = 48;

    /**
     * At most one version per type; a later report of the same type replaces the earlier.
     */
    private final Map<Firmware.Type, FirmwareVersion> firmwareVersions = new EnumMap<>(Firmware.Type.class);
    /**
     * Holds both "param_..." and "userParam_..." names, so the two id spaces never collide in one
     * map.
     */
    private final Map<String, Object> values = new HashMap<>();
    /**
     * The most recent version set, whatever its type, kept beside the per-type map.
     */
    private FirmwareVersion firmwareVersion;
    private KeyboardFirmwareType keyboardFirmwareType;
    private SparseArray<int[]> keyboardSupportCameraIds;
    private ImageTransmissionStatus imageTransmissionStatus;

    public static String getUserParamCacheName(int id) {
        return "userParam_" + id;
    }

    /**
     * Inverse of getUserParamCacheName: "userParam_7" gives 7. A name without that prefix, or with
     * no number after it, throws.
     */
    public static int getUserParamId(String cacheName) {
        return Integer.parseInt(cacheName.substring("userParam_".length()));
    }

    /**
     * A negative subId means no sub-id: id 48 with -1 gives "param_48", with 2 gives "param_48_2".
     */
    private static String getCacheName(int id, int subId) {
        return subId < 0 ? "param_" + id : "param_" + id + "_" + subId;
    }

    /**
     * The value is stored as given, so its type must match the cast the matching getter applies.
     */
    public synchronized void updateCache(int id, int subId, Object value) {
        values.put(getCacheName(id, subId), value);
    }

    public synchronized void updateUserParam(int id, int value) {
        values.put(getUserParamCacheName(id), value);
    }

    /**
     * Null when this id was never set.
     */
    public synchronized Integer getUserParam(int id) {
        return (Integer) values.get(getUserParamCacheName(id));
    }

    /**
     * Null until id 48 is cached with subId below 0; the stored value must be a Byte, else the
     * cast throws.
     */
    public synchronized Byte getShootingScene() {
        return (Byte) values.get(getCacheName(SHOOTING_SCENE, -1));
    }

    /**
     * The version last reported, whatever its type.
     */
    public synchronized FirmwareVersion getFirmwareVersion() {
        return firmwareVersion;
    }

    /**
     * The version's type must not be null: EnumMap rejects a null key.
     */
    public synchronized void setFirmwareVersion(FirmwareVersion version) {
        firmwareVersion = version;
        firmwareVersions.put(version.getType(), version);
    }

    public synchronized FirmwareVersion getFirmwareVersion(Firmware.Type type) {
        return firmwareVersions.get(type);
    }

    /**
     * Clears both the latest version and the per-type map, so later reads return null until
     * versions are set again.
     */
    public synchronized void clearFirmwareVersions() {
        firmwareVersion = null;
        firmwareVersions.clear();
    }

    public KeyboardFirmwareType getKeyboardFirmwareType() {
        return keyboardFirmwareType;
    }

    public void setKeyboardFirmwareType(KeyboardFirmwareType keyboardFirmwareType) {
        this.keyboardFirmwareType = keyboardFirmwareType;
    }

    public SparseArray<int[]> getKeyboardSupportCameraIds() {
        return keyboardSupportCameraIds;
    }

    public void setKeyboardSupportCameraIds(SparseArray<int[]> keyboardSupportCameraIds) {
        this.keyboardSupportCameraIds = keyboardSupportCameraIds;
    }

    public ImageTransmissionStatus getImageTransmissionStatus() {
        return imageTransmissionStatus;
    }

    public void setImageTransmissionStatus(ImageTransmissionStatus imageTransmissionStatus) {
        this.imageTransmissionStatus = imageTransmissionStatus;
    }
}
