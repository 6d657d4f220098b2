/*
 * Parses panoramic-shooting replies for a pending task into a PanoramicShootingResp whose layout
 * depends on the type byte at index 10. Replies without a task are ignored.
 */
package com.telnevia.lib.gimbal.parse.cellparser

import com.actions.CellParser
import com.actions.Task
import com.telnevia.lib.gimbal.Gimbal
import com.telnevia.lib.gimbal.data.PanoramicShootingResp
import com.telnevia.lib.gimbal.entity.Cache
import com.telnevia.lib.gimbal.transport.GimbalDevice

class PanoramicShootingParser(gimbal: Gimbal, device: GimbalDevice, cache: Cache) : CellParser(gimbal, device, cache) {
    override fun parse(task: Task?, data: ByteArray, originCmd: ByteArray) {
        if (null != task) {
            // The type sits at index 10, so eleven bytes are needed; shorter replies send no event
            // and go straight to processNextTask.
            if (data.size <= 10) {
                processNextTask(task)
                return
            }

            val panoramicShootingResp = PanoramicShootingResp()
            panoramicShootingResp.type = data[10]
            panoramicShootingResp.status = data[0]
            // Type 0 fills angles, per-axis photo counts and a one-byte waiting duration from
            // bytes 1 to 9. Type 1 reads only bytes 5 to 8 as total and current photo counts.
            // Other types carry just status and type.
            when (panoramicShootingResp.type.toInt()) {
                0 -> {
                    panoramicShootingResp.courseAngle = bytesToInt(data[1], data[2])
                    panoramicShootingResp.pitchAngle = bytesToInt(data[3], data[4])
                    panoramicShootingResp.coursePhotoCount = bytesToInt(data[5], data[6])
                    panoramicShootingResp.pitchPhotoCount = bytesToInt(data[7], data[8])
                    panoramicShootingResp.waitingDuration = data[9]
                }
                1 -> {
                    panoramicShootingResp.photoCount = bytesToInt(data[5], data[6])
                    panoramicShootingResp.photoCurrent = bytesToInt(data[7], data[8])
                }
            }
            notifyResponseEvent(task, getResponseEvent(task, panoramicShootingResp).setRaw(originCmd))
        }
    }
}
