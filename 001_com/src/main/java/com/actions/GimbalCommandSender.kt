/*
 * Encodes motion, app status, camera mode and heartbeat payloads and sends them through one
 * CommandPacker. Each command has an overload without a communicator that passes null to the full
 * version. The full version hands packer.send the communicator class, the current device, a target
 * value, a command number and the payload.
 */
package com.actions

import cn.wandersnail.commons.util.MathUtils
import com.telnevia.lib.gimbal.data.AppStatus
import com.telnevia.lib.gimbal.transport.Communicator
import com.telnevia.lib.gimbal.transport.GimbalDevice

/**
 * 向云台发送运动控制、App状态、相机模式和心跳命令
 */
class GimbalCommandSender(device: GimbalDevice?) : BaseCommandSender(device) {
    private val packer = CommandPacker()

    override fun motionControl(course: Int, pitch: Int, roll: Int) {
        motionControl(null, course, pitch, roll)
    }

    override fun motionControl(
        communicator: Class<out Communicator?>?,
        course: Int,
        pitch: Int,
        roll: Int,
    ) {
        // The three 2-byte values are laid out course, roll, pitch, which is not the parameter
        // order.
        val data = ByteArray(6)
        val courseBytes = MathUtils.numberToBytes(false, course.toLong(), 2)
        val pitchBytes = MathUtils.numberToBytes(false, pitch.toLong(), 2)
        val rollBytes = MathUtils.numberToBytes(false, roll.toLong(), 2)
        System.arraycopy(courseBytes, 0, data, 0, 2)
        System.arraycopy(rollBytes, 0, data, 2, 2)
        System.arraycopy(pitchBytes, 0, data, 4, 2)
        packer.send(
            communicator,
            getDevice(),
            0,
            113,
            data.copyOf(6)
        )
    }

    override fun pushAppStatus(status: AppStatus) {
        pushAppStatus(null, status)
    }

    override fun pushAppStatus(communicator: Class<out Communicator?>?, status: AppStatus) {
        // Nothing is sent when there is no device or no appStatusProperty. The payload length is
        // supportMaxBytes when it is positive, and 4 otherwise.
        val prop = getDevice()?.properties?.appStatusProperty ?: return
        val maxBytes = if (prop.supportMaxBytes > 0) prop.supportMaxBytes else 4
        val data = ByteArray(maxBytes)
        // Byte 0 is 1 when in the foreground and 0 otherwise. Byte 1 collects the flags as bits 0
        // to 7; for example, menuOpened plus albumOpened gives 0x05.
        data[0] = (if (status.foreground) 1 else 0).toByte()
        if (status.menuOpened) {
            // 第2字节，第0位
            data[1] = (data[1].toInt() or (0x01 shl 0)).toByte()
        }
        if (status.smartFollowInComposition) {
            // 第2字节，第1位
            data[1] = (data[1].toInt() or (0x01 shl 1)).toByte()
        }
        if (status.albumOpened) {
            // 第2字节，第2位
            data[1] = (data[1].toInt() or (0x01 shl 2)).toByte()
        }
        if (status.video2Opened) {
            // 第2字节，第3位
            data[1] = (data[1].toInt() or (0x01 shl 3)).toByte()
        }
        if (status.ultraWideAngleOpened) {
            // 第2字节，第4位
            data[1] = (data[1].toInt() or (0x01 shl 4)).toByte()
        }
        if (status.panorama180AngleOpened) {
            // 第2字节，第5位
            data[1] = (data[1].toInt() or (0x01 shl 5)).toByte()
        }
        if (status.panorama360AngleOpened) {
            // 第2字节，第6位
            data[1] = (data[1].toInt() or (0x01 shl 6)).toByte()
        }
        if (status.timelapsePhotographyPathOpened) {
            // 第2字节，第7位
            data[1] = (data[1].toInt() or (0x01 shl 7)).toByte()
        }
        // Bytes 2 and 3 are written only when the buffer reaches them; with supportMaxBytes of 2,
        // only bytes 0 and 1 are sent.
        if (maxBytes > 2) {
            // toByte keeps only the low 8 bits of status.app.
            data[2] = status.app.toByte()
        }
        if (maxBytes > 3 && status.useFrontCamera) {
            // Only bit 0 of byte 3 is used; it is set when the front camera is in use.
            data[3] = (data[3].toInt() or (0x01 shl 0)).toByte()
        }
        packer.send(
            communicator,
            getDevice(),
            4,
            114,
            data.copyOf(maxBytes)
        )
    }

    override fun pushCameraMode(mode: Int) {
        pushCameraMode(null, mode)
    }

    override fun pushCameraMode(communicator: Class<out Communicator?>?, mode: Int) {
        // The mode is cut to one byte and sent with target 4 and command 26.
        packer.send(
            communicator,
            getDevice(),
            4,
            26,
            byteArrayOf(mode.toByte())
        )
    }

    override fun sendHeartbeat(target: Int) {
        sendHeartbeat(null, target)
    }

    override fun sendHeartbeat(communicator: Class<out Communicator?>?, target: Int) {
        // A heartbeat has an empty payload and goes to whichever target the caller passes.
        packer.send(
            communicator,
            getDevice(),
            target,
            153,
            ByteArray(0)
        )
    }
}
