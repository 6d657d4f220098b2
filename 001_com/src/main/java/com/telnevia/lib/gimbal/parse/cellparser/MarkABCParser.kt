/*
 * Decodes MarkABC payloads. Multi-byte payloads become a MarkABC sent as an unsolicited 0x81
 * event, while a single byte either answers the pending task or is broadcast as the raw command.
 */
package com.telnevia.lib.gimbal.parse.cellparser

import com.actions.ByteConverter
import com.actions.CellParser
import com.actions.Task
import com.telnevia.lib.gimbal.Gimbal
import com.telnevia.lib.gimbal.data.MarkABC
import com.telnevia.lib.gimbal.entity.Cache
import com.telnevia.lib.gimbal.event.ResponseEvent
import com.telnevia.lib.gimbal.transport.GimbalDevice

class MarkABCParser(gimbal: Gimbal, device: GimbalDevice, cache: Cache) : CellParser(gimbal, device, cache) {
    override fun parse(task: Task?, data: ByteArray, originCmd: ByteArray) {
        val abc = MarkABC()
        val event: ResponseEvent
        // Payloads longer than one byte carry target, type and, when present, a duration taken
        // from bytes 2 and 3.
        if (data.size > 1) {
            abc.target = data[0]
            abc.type = data[1]
            if (data.size > 3) {
                // ByteConverter combines bytes 2 and 3, with false as its first argument; a
                // three-byte payload leaves duration unset.
                abc.duration = ByteConverter.Companion.bytesToInt(false, byteArrayOf(data[2], data[3]))
            }
            event = ResponseEvent(device, null, 0x81, 0, true, abc).setRaw(originCmd)
        } else {
            // An empty payload also reaches this branch and throws only when a task is present,
            // since data[0] is read only then.
            if (null != task) {
                notifyResponseEvent(task, getResponseEvent(task, data[0]))
                return
            }
            // Without a task, the whole original command is the payload, with 1 instead of 0 in
            // the fourth argument.
            event = ResponseEvent(device, null, 0x81, 1, true, originCmd)
        }
        notifyResponseEvent(null, event)
    }
}
