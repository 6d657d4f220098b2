/*
 * Turns a reply of at least three bytes into an InceptionMode (type, speed, rotation mode) and
 * answers the pending task with it.
 */
package com.telnevia.lib.gimbal.parse.cellparser

import com.actions.CellParser
import com.actions.Task
import com.telnevia.lib.gimbal.Gimbal
import com.telnevia.lib.gimbal.data.InceptionMode
import com.telnevia.lib.gimbal.entity.Cache
import com.telnevia.lib.gimbal.transport.GimbalDevice

class InceptionModeParser(gimbal: Gimbal, device: GimbalDevice, cache: Cache) : CellParser(gimbal, device, cache) {
    override fun parse(task: Task?, data: ByteArray, originCmd: ByteArray) {
        // Shorter payloads, or replies with no task, are dropped without any event or cache
        // update.
        if (data.size >= 3 && null != task) {
            val inceptionMode = InceptionMode()
            inceptionMode.setType(data[0])
            inceptionMode.setSpeed(data[1])
            inceptionMode.setRotationMode(data[2])
            notifyResponseEvent(task, getResponseEvent(task, inceptionMode).setRaw(originCmd))
        }
    }
}
