/*
 * Builds a KeyboardWifiState from a status byte and, when that status is non-zero, a two-byte
 * value plus the remaining bytes. It reports the state to the pending task or, without one, as an
 * unsolicited 0x12 event.
 */
package com.telnevia.lib.gimbal.parse.cellparser

import com.actions.CellParser
import com.actions.Task
import com.telnevia.lib.gimbal.Gimbal
import com.telnevia.lib.gimbal.data.KeyboardWifiState
import com.telnevia.lib.gimbal.entity.Cache
import com.telnevia.lib.gimbal.event.ResponseEvent
import com.telnevia.lib.gimbal.transport.GimbalDevice

class KeyboardWifiStateParser(gimbal: Gimbal, device: GimbalDevice, cache: Cache) : CellParser(gimbal, device, cache) {
    override fun parse(task: Task?, data: ByteArray, originCmd: ByteArray) {
        val keyboardWifiState: KeyboardWifiState
        // A zero status needs only one byte and uses 0 as the value; an empty payload throws here.
        if (data[0].toInt() == 0) {
            keyboardWifiState = KeyboardWifiState(data[0], 0);
        } else if (data.size < 3) {
            return
        } else {
            // With exactly three bytes, the trailing array is empty.
            keyboardWifiState = KeyboardWifiState(data[0], bytesToInt(data[1], data[2]), data.copyOfRange(3, data.size));
        }

        if (null != task) {
            notifyResponseEvent(task, getResponseEvent(task, keyboardWifiState).setRaw(originCmd));
        } else {
            notifyResponseEvent(null, ResponseEvent(device, null, 0x12, 0, true, keyboardWifiState).setRaw(originCmd));
        }
    }
}
