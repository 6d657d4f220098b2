/*
 * Splits a reply into a leading type byte and a UTF-8 text body. It wraps both, with the raw
 * payload, in an ImageTransmissionInfo and reports it to the task or as an unsolicited 0x86 event.
 */
package com.telnevia.lib.gimbal.parse.cellparser

import com.actions.CellParser
import com.actions.Task
import com.telnevia.lib.gimbal.Gimbal
import com.telnevia.lib.gimbal.data.ImageTransmissionInfo
import com.telnevia.lib.gimbal.entity.Cache
import com.telnevia.lib.gimbal.event.ResponseEvent
import com.telnevia.lib.gimbal.transport.GimbalDevice

class ProductInfoParser(gimbal: Gimbal, device: GimbalDevice, cache: Cache) : CellParser(gimbal, device, cache) {
    override fun parse(task: Task?, data: ByteArray, originCmd: ByteArray) {
        // An empty payload throws here, and a single byte yields an empty content string.
        val type = data[0]
        val info = String(data.copyOfRange(1, data.size), Charsets.UTF_8)
        val imageTransmissionInfo = ImageTransmissionInfo()
        imageTransmissionInfo.content = info
        imageTransmissionInfo.type = type
        // dataOrigin keeps the whole payload, including the type byte.
        imageTransmissionInfo.dataOrigin = data
        if (null != task) {
            notifyResponseEvent(task, getResponseEvent(task, imageTransmissionInfo).setRaw(originCmd))
        } else {
            notifyResponseEvent(null, ResponseEvent(device, null, 0x86, 2, true, imageTransmissionInfo).setRaw(originCmd))
        }
    }
}
