package com.telnevia.lib.gimbal.parse.cellparser

import com.actions.CellParser
import com.actions.Task
import com.telnevia.lib.gimbal.Gimbal
import com.telnevia.lib.gimbal.data.KeyboardFirmwareType
import com.telnevia.lib.gimbal.entity.Cache
import com.telnevia.lib.gimbal.transport.GimbalDevice

/**
 * The answer to the multi-firmware keyboard query (0x3A): the keyboard's own firmware type, which
 * KeyboardFirmwareVersionParser matches entries against.
 */
class KeyboardFirmwareTypeParser(gimbal: Gimbal, device: GimbalDevice, cache: Cache) : CellParser(gimbal, device, cache) {
    override fun parse(task: Task?, data: ByteArray, originCmd: ByteArray) {
        if (data.isNotEmpty()) {
            val type = KeyboardFirmwareType(data[0])
            cache.keyboardFirmwareType = type
            if (null != task) {
                notifyResponseEvent(task, getResponseEvent(task, type).setRaw(originCmd))
            }
        }
    }
}
