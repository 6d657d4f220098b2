/*
 * Overrides the Cmd-based parse and makes the byte-array parse a no-op. It reports one byte of the
 * command data either to the pending task or as an unsolicited 0x8C event.
 */
package com.telnevia.lib.gimbal.parse.cellparser

import com.actions.CellParser
import com.actions.Task
import com.telnevia.lib.gimbal.Gimbal
import com.telnevia.lib.gimbal.entity.Cache
import com.telnevia.lib.gimbal.event.ResponseEvent
import com.telnevia.lib.gimbal.parse.Cmd
import com.telnevia.lib.gimbal.transport.GimbalDevice

class ShotVerticalHorizontalParser(gimbal: Gimbal, device: GimbalDevice, cache: Cache) : CellParser(gimbal, device, cache) {
    override fun parse(task: Task?, data: ByteArray, originCmd: ByteArray) {}
    override fun parse(task: Task?, cmd: Cmd) {
        if (task != null) {
            notifyResponseEvent(task, getResponseEvent(task, cmd.data[0]))
        } else {
            var result: Byte
            // For cmdType 3 the value is at index 1, otherwise at index 0; a pending task always
            // gets index 0.
            result = if (cmd.cmdType == 3) cmd.data[1] else cmd.data[0]
            notifyResponseEvent(null, ResponseEvent(device, null, 0x8C, 2, true, result))
        }
    }
}
