package com.actions

import cn.wandersnail.commons.util.MathUtils
import com.telnevia.lib.gimbal.parse.Cmd
import com.telnevia.lib.gimbal.protocol.Protocol
import com.telnevia.lib.gimbal.transport.Communicator
import com.telnevia.lib.gimbal.transport.GimbalDevice

/**
 * Builds the frames FrameParser reads: A5 5A, source, destination, the id's low byte, the type
 * (top 3 bits) with the id's high 5 bits, message id, 2-byte length, data, and the CRC-16/XMODEM
 * of source to data; numbers least significant byte first.
 */
class CommandPacker {
    private var msgId = 0

    fun pack(dest: Int, cmdId: Int, data: ByteArray, cmdType: Int): ByteArray {
        val frame = ByteArray(data.size + 11)
        frame[0] = Protocol.Header.NORMAL1
        frame[1] = Protocol.Header.NORMAL2
        frame[2] = APP_ADDRESS.toByte()
        frame[3] = dest.toByte()
        frame[4] = cmdId.toByte()
        frame[5] = ((cmdType shl 5) or ((cmdId shr 8) and 0x1F)).toByte()
        frame[6] = nextMsgId().toByte()
        System.arraycopy(MathUtils.numberToBytes(false, data.size.toLong(), 2), 0, frame, 7, 2)
        System.arraycopy(data, 0, frame, 9, data.size)
        val crc = MathUtils.calcCRC_CCITT_XModem(frame.copyOfRange(2, 9 + data.size))
        System.arraycopy(MathUtils.numberToBytes(false, crc.toLong(), 2), 0, frame, 9 + data.size, 2)
        return frame
    }

    @Synchronized
    private fun nextMsgId(): Int {
        msgId = (msgId + 1) and 0xFF
        return msgId
    }

    fun send(
        communicator: Class<out Communicator?>?,
        device: GimbalDevice?,
        dest: Int,
        cmdId: Int,
        data: ByteArray,
        cmdType: Int = Cmd.TYPE_PUSH
    ) {
        device?.write(communicator, pack(dest, cmdId, data, cmdType))
    }

    companion object {
        /**
         * The app's own address, the source of every frame it sends.
         */
        const val APP_ADDRESS = 0x02
    }
}
