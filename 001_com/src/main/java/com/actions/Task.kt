package com.actions

import com.telnevia.lib.gimbal.Gimbal

/**
 * One queued command that waits for the device's answer: its id and type, where it goes, its data,
 * and who hears the answer.
 */
class Task(
    val cmdId: Int,
    val cmdType: Int,
    val dest: Int,
    val data: ByteArray,
    val listener: Gimbal.ResponseListener?
)
