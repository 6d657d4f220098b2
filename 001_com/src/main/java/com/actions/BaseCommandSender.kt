package com.actions

import com.telnevia.lib.gimbal.data.AppStatus
import com.telnevia.lib.gimbal.transport.Communicator
import com.telnevia.lib.gimbal.transport.GimbalDevice

/**
 * Commands the app pushes to a device; each goes out on the given link, or on the first one.
 */
abstract class BaseCommandSender(private val device: GimbalDevice?) {

    fun getDevice(): GimbalDevice? = device

    abstract fun motionControl(course: Int, pitch: Int, roll: Int)

    abstract fun motionControl(communicator: Class<out Communicator?>?, course: Int, pitch: Int, roll: Int)

    abstract fun pushAppStatus(status: AppStatus)

    abstract fun pushAppStatus(communicator: Class<out Communicator?>?, status: AppStatus)

    abstract fun pushCameraMode(mode: Int)

    abstract fun pushCameraMode(communicator: Class<out Communicator?>?, mode: Int)

    abstract fun sendHeartbeat(target: Int)

    abstract fun sendHeartbeat(communicator: Class<out Communicator?>?, target: Int)
}
