/*
 * Reads one firmware component's version for a device using the shared requester base. The result
 * comes from Gimbal's real cache for this device and type, and hasCache is the same lookup tested
 * for null. addGetRequests queues at most one get request. It prefers request 67 carrying the type
 * when the device's firmware cell reports isReadBy0x26Supported, and otherwise chooses a request
 * by type. addSetRequests adds nothing.
 */
package com.actions

import com.telnevia.lib.gimbal.Gimbal
import com.telnevia.lib.gimbal.entity.Firmware
import com.telnevia.lib.gimbal.entity.FirmwareVersion
import com.telnevia.lib.gimbal.extensions.request.impl.BaseExtensionRequester
import com.telnevia.lib.gimbal.request.GeneralParamsRequesterBuilder
import com.telnevia.lib.gimbal.request.GetRequest
import com.telnevia.lib.gimbal.transport.GimbalDevice

/**
 * 固件版本
 */
class FirmwareRequester(device: GimbalDevice, private val firmwareType: Firmware.Type) : BaseExtensionRequester<FirmwareVersion, Int>(device) {

    /**
     * The !! throws when no version for this type is cached yet; hasCache answers that same
     * question without throwing.
     */
    override fun createParams(): FirmwareVersion {
        return Gimbal.getInstance().getRealCache(device).getFirmwareVersion(firmwareType)!!
    }

    override fun hasCache(): Boolean {
        return Gimbal.getInstance().getRealCache(device).getFirmwareVersion(firmwareType) != null
    }

    override fun addGetRequests(builder: GeneralParamsRequesterBuilder) {
        val cell = device.properties.firmwareProperty.getCell(firmwareType)
        // A type with no cell falls through to the per-type table below, just like a cell without
        // the flag.
        val request = if (cell != null && cell.isReadBy0x26Supported) {
            GetRequest(67, firmwareType)
        } else {
            // Types not listed hit the early return, so the builder is left without a request from
            // this requester.
            when (firmwareType) {
                Firmware.Type.ICON_LIBRARY,
                Firmware.Type.REMOTE,
                Firmware.Type.USB_HUB,
                Firmware.Type.FOCUS_FOLLOWER,
                Firmware.Type.MULTIFUNCTION_KNOB,
                Firmware.Type.REMOTE_FONT_LIB,
                Firmware.Type.IMAGE_TRANSMISSION,
                Firmware.Type.AI_MODULE,
                Firmware.Type.BLE_REMOTE,
                Firmware.Type.HANDLE_BLE -> GetRequest(67, firmwareType)
                Firmware.Type.GIMBAL, Firmware.Type.DUAL_CHIP_GIMBAL -> GetRequest(20)
                Firmware.Type.BLUETOOTH -> GetRequest(35)
                Firmware.Type.KEYBOARD,
                Firmware.Type.PANASONIC,
                Firmware.Type.SONY,
                Firmware.Type.CANON -> GetRequest(21)
                else -> return
            }
        }
        builder.addRequest(request)
    }

    override fun addSetRequests(builder: GeneralParamsRequesterBuilder, value: Int) {

    }
}
