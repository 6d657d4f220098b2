/*
 * Reassembles command frames from incoming byte chunks and passes each frame with a matching CRC
 * to dispatchCmd. split drives a state machine built from nullable fields. After 0xA5 and then
 * 0x5A, each header field is filled in turn, and the two length bytes size the data buffer before
 * the data and the two CRC bytes are read. completeFrame builds the Cmd, rebuilds the raw bytes,
 * checks the CRC and resets the fields, then either dispatches the frame or reports an error. With
 * config.isParseByBytes off, every chunk starts from a fresh state. With it on, state carries
 * across chunks and is reset only when a chunk begins with the header.
 */
package com.actions

import cn.wandersnail.commons.util.MathUtils
import cn.wandersnail.commons.util.StringUtils
import com.telnevia.lib.gimbal.Gimbal
import com.telnevia.lib.gimbal.parse.Cmd
import com.telnevia.lib.gimbal.parse.Splitter
import java.util.concurrent.Executor

/**
 * 帧解析器
 */
class FrameParser(gimbal: Gimbal, executor: Executor) : Splitter<Cmd>(gimbal, executor) {
    /**
     * Null means the byte has not arrived yet; the first null field in this order is the one the
     * next byte fills.
     */
    private var head1: Byte? = null
    private var head2: Byte? = null
    private var src: Byte? = null
    private var dest: Byte? = null
    private var cmdIdHigh: Byte? = null
    private var cmdTypeByte: Byte? = null
    private var msgId: Byte? = null
    private var lenHigh: Byte? = null
    private var lenLow: Byte? = null
    private var crcHigh: Byte? = null
    private var crcLow: Byte? = null
    /**
     * dataLength comes from the length bytes, and dataIndex counts the data bytes stored so far.
     */
    private var dataLength = 0
    private var dataIndex = 0
    private var data = ByteArray(0)

    private fun completeFrame() {
        val cmd = Cmd()
        cmd.head1 = head1!!
        cmd.head2 = head2!!
        cmd.src = src!!
        cmd.dest = dest!!
        // The top 3 bits of cmdTypeByte are the command type. The low 5 bits are the high part of
        // cmdId (numbers come least significant byte first). For example, 0x45 = 0b01000101 gives
        // type 2 and high bits 0x05.
        cmd.cmdType = (cmdTypeByte!!.toInt() and 0xE0/*0b11100000*/) shr 5
        val crcCalculator = Crc16Calculator
        cmd.cmdId = crcCalculator.bytesToInt(false, cmdIdHigh!!, (cmdTypeByte!!.toInt() and 0x1F/*0b00011111*/).toByte())
        cmd.msgId = msgId!!
        cmd.len = dataLength
        cmd.data = data
        // Keeps only the low 16 bits so the value can be compared with calcCrc.
        cmd.crc = crcCalculator.bytesToInt(false, crcHigh!!, crcLow!!) and 0xFFFF
        // A destination byte of 0xFF marks the frame as a broadcast.
        cmd.broadcastMsg = (dest!!.toInt() and 0xFF) == 0xff
        // The raw frame is 9 header bytes, then the data, then 2 CRC bytes; for example, 4 data
        // bytes give 15 bytes.
        cmd.originCmd = ByteArray(dataLength + 2/*crc*/ + 9/*head1~len*/)
        // 拷贝head~len
        val headBytes = byteArrayOf(head1!!, head2!!, src!!, dest!!, cmdIdHigh!!, cmdTypeByte!!, msgId!!, lenHigh!!, lenLow!!)
        System.arraycopy(headBytes, 0, cmd.originCmd, 0, 9)
        // 拷贝data内容
        System.arraycopy(data, 0, cmd.originCmd, 9, dataLength)
        // 末尾两字节为crc
        cmd.originCmd[cmd.originCmd.size - 2] = crcHigh!!
        cmd.originCmd[cmd.originCmd.size - 1] = crcLow!!
        // The CRC covers src through the end of the data and leaves out the two head bytes and the
        // CRC itself; with 4 data bytes that is indices 2 to 12.
        val calcCrc = MathUtils.calcCRC_CCITT_XModem(cmd.originCmd.copyOfRange(2, cmd.originCmd.size - 2))
        val hexString = StringUtils.toHex(cmd.originCmd)
        getGimbal().logger.log(2, "组包结果：$hexString")
        // State is cleared before dispatching, so any remaining bytes in the chunk begin a new
        // search for 0xA5.
        resetState()
        if (calcCrc == cmd.crc) {
            dispatchCmd(cmd)
        } else {
            reportError("收到校验失败数据: $hexString")
        }
    }

    private fun resetState() {
        head1 = null
        head2 = null
        src = null
        dest = null
        cmdIdHigh = null
        cmdTypeByte = null
        msgId = null
        lenLow = null
        lenHigh = null
        data = ByteArray(0)
        crcHigh = null
        crcLow = null
    }

    override fun split(bytes: ByteArray) {
        try {
            if (getGimbal().config.isParseByBytes) {
                // A chunk that starts with 0xA5 0x5A throws away any partial frame carried over
                // from earlier chunks.
                if (bytes.size >= 2 && bytes[0] == 0xA5.toByte() && bytes[1] == 0x5A.toByte()) {
                    // 切片以帧头开始时重置状态
                    resetState()
                }
            } else {
                resetState()
            }
            for (byte in bytes) {
                if (head1 == null) {
                    if (byte == 0xA5.toByte()) {
                        head1 = byte
                    }
                } else if (head2 == null) {
                    // A byte other than 0x5A drops head1 and is not itself tested as a new 0xA5.
                    if (head1 == 0xA5.toByte() && byte == 0x5A.toByte()) {
                        head2 = byte
                    } else {
                        head1 = null
                    }
                } else if (src == null) {
                    src = byte
                } else if (dest == null) {
                    dest = byte
                } else if (cmdIdHigh == null) {
                    cmdIdHigh = byte
                } else if (cmdTypeByte == null) {
                    cmdTypeByte = byte
                } else if (msgId == null) {
                    msgId = byte
                } else if (lenHigh == null) {
                    lenHigh = byte
                } else if (lenLow == null) {
                    lenLow = byte
                    // With a length of zero, the data branch is skipped and the next two bytes are
                    // taken as the CRC.
                    dataLength = Crc16Calculator.bytesToInt(false, lenHigh!!, lenLow!!)
                    dataIndex = 0
                    data = ByteArray(dataLength)
                } else if (dataIndex < dataLength) {
                    data[dataIndex] = byte
                    dataIndex++
                } else if (crcHigh == null) {
                    crcHigh = byte
                } else if (crcLow == null) {
                    crcLow = byte
                    completeFrame()
                }
            }
        } catch (e: Exception) {
            // 重置状态
            resetState()
        }
    }
}
