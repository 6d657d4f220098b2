package com.actions

import com.telnevia.lib.gimbal.Gimbal
import com.telnevia.lib.gimbal.entity.Cache
import com.telnevia.lib.gimbal.event.ResponseEvent
import com.telnevia.lib.gimbal.parse.Cmd
import com.telnevia.lib.gimbal.transport.GimbalDevice

/**
 * Parses the data of one command id. task is the read this command answers, null for a push.
 */
abstract class CellParser(val gimbal: Gimbal, val device: GimbalDevice, val cache: Cache) {

    abstract fun parse(task: Task?, data: ByteArray, originCmd: ByteArray)

    open fun parse(task: Task?, cmd: Cmd) {
        parse(task, cmd.data, cmd.originCmd)
    }

    fun getResponseEvent(task: Task, value: Any?): ResponseEvent {
        return ResponseEvent(device, task, task.cmdId, task.cmdType, true, value)
    }

    /**
     * Hands the event on and, for an answer, lets the next queued read go out.
     */
    fun notifyResponseEvent(task: Task?, event: ResponseEvent) {
        gimbal.notifyResponseEvent(event)
        if (task != null) {
            processNextTask(task)
        }
    }

    fun processNextTask(task: Task) {
        gimbal.processNextTask(device, task)
    }

    /**
     * Two bytes, least significant first, as every number in the protocol.
     */
    fun bytesToInt(first: Byte, second: Byte): Int {
        return Crc16Calculator.bytesToInt(false, first, second)
    }
}
