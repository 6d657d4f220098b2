/*
 * Reads firmware versions, one type or every type, and clears the versions already read.
 */
package com.telnevia.lib.gimbal.mgr;

import com.telnevia.lib.gimbal.entity.Firmware;

public interface FirmwareManager {
    void readVersionInfo(Firmware.Type type);

    void readAllVersionInfos();

    void clearVersionInfosCache();
}
