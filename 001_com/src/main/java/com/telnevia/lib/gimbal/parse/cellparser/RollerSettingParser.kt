/*
 * Decodes a reply of at least six bytes into a RollerSetting and reports it, tagged with its
 * target as the sub-id. It goes to the pending task or out as an unsolicited 0x7C event; shorter
 * replies are ignored.
 */
package com.telnevia.lib.gimbal.parse.cellparser

import com.actions.CellParser
import com.actions.Task
import com.telnevia.lib.gimbal.Gimbal
import com.telnevia.lib.gimbal.data.RollerSetting
import com.telnevia.lib.gimbal.entity.Cache
import com.telnevia.lib.gimbal.event.ResponseEvent
import com.telnevia.lib.gimbal.transport.GimbalDevice

class RollerSettingParser(gimbal: Gimbal, device: GimbalDevice, cache: Cache) : CellParser(gimbal, device, cache) {
    override fun parse(task: Task?, data: ByteArray, originCmd: ByteArray) {
        if (data.size >= 6) {
            val rollerSetting = RollerSetting()
            // The address comes from the original command frame, not the payload, so originCmd
            // must hold at least three bytes.
            rollerSetting.address = originCmd[2].toInt() and 255
            // Each byte is masked with 255 so it reads as 0 to 255; for example 0xFF becomes 255
            // rather than -1.
            rollerSetting.target = data[0].toInt() and 255
            rollerSetting.damping = data[1].toInt() and 255
            rollerSetting.sensitivity = data[2].toInt() and 255
            rollerSetting.smoothness = data[3].toInt() and 255
            rollerSetting.linkage = data[4].toInt() and 255
            rollerSetting.speaker = data[5].toInt() and 255
            // Bytes 6 and 7 are optional, so a six-byte reply leaves light and abcMarkSubdivision
            // at their defaults.
            if (data.size > 6) {
                rollerSetting.light = data[6].toInt() and 255
            }
            if (data.size > 7) {
                rollerSetting.abcMarkSubdivision = data[7].toInt() and 255
            }
            // Both branches set the sub-id to the target, so receivers see the same tag whether or
            // not a task is pending.
            if (null != task) {
                notifyResponseEvent(
                    task,
                    getResponseEvent(task, rollerSetting).setRaw(originCmd).setSubId(
                        rollerSetting.target
                    )
                )
            } else {
                notifyResponseEvent(
                    null,
                    ResponseEvent(
                        device,
                        null,
                        0x7C,
                        2,
                        true,
                        rollerSetting
                    ).setRaw(originCmd).setSubId(rollerSetting.target)
                )
            }
        }
    }
}
