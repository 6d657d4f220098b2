/*
 * Reads firmware version replies in two layouts and stores each decoded version in the cache's
 * firmwareVersion. A length divisible by three is read as a list of three-byte entries, and any
 * other non-empty length as a single keyboard version in the first two bytes. The pending task, if
 * any, receives a response event carrying the version.
 */
package com.telnevia.lib.gimbal.parse.cellparser

import com.actions.CellParser
import com.actions.Task
import com.telnevia.lib.gimbal.Gimbal
import com.telnevia.lib.gimbal.entity.Cache
import com.telnevia.lib.gimbal.entity.Firmware
import com.telnevia.lib.gimbal.entity.FirmwareVersion
import com.telnevia.lib.gimbal.transport.GimbalDevice

class KeyboardFirmwareVersionParser(
    gimbal: Gimbal,
    device: GimbalDevice,
    cache: Cache
) : CellParser(gimbal, device, cache) {

    override fun parse(task: Task?, data: ByteArray, originCmd: ByteArray) {
        if (data.isNotEmpty()) {
            // Exactly 3 bytes is a one-entry list; 6 bytes holds entries starting at indexes 0 and
            // 3.
            if (data.size % 3 == 0) {
                // Entries of 3 bytes: firmware type followed by a 2-byte version
                var i = 0
                while (i < data.size) {
                    val type = data[i]
                    val firmwareType = Firmware.parseType(type)
                    // Entries with an unknown type are skipped and leave the cache untouched.
                    if (firmwareType != null) {
                        val version = FirmwareVersion(firmwareType, bytesToInt(data[i + 1], data[i + 2]))
                        // Every recognised entry overwrites the same field, so after the loop it
                        // holds the last recognised entry.
                        cache.firmwareVersion = version
                        if (null != task) {
                            // With several entries, only the one whose type equals
                            // cache.keyboardFirmwareType answers the task; if that cached type is
                            // null, no response is sent.
                            if (data.size > 3) {
                                val keyboardFirmwareType = cache.keyboardFirmwareType
                                if (null != keyboardFirmwareType && keyboardFirmwareType.value == type) {
                                    notifyResponseEvent(
                                        task,
                                        getResponseEvent(task, version).setRaw(originCmd)
                                    )
                                }
                            } else {
                                notifyResponseEvent(
                                    task,
                                    getResponseEvent(task, version).setRaw(originCmd)
                                )
                            }
                        }
                    }
                    i += 3
                }
            } else {
                // Needs at least two bytes, so a one-byte payload throws an index exception here.
                val version = FirmwareVersion(Firmware.Type.KEYBOARD, bytesToInt(data[0], data[1]))
                cache.firmwareVersion = version
                if (null != task) {
                    notifyResponseEvent(task, getResponseEvent(task, version).setRaw(originCmd))
                }
            }

        }
    }
}
