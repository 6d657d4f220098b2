/*
 * Builds firmware-version get requests for one device from its firmware property cells and runs
 * them through the device's general request builder. addTypeRequests decides the request for a
 * single cell. readVersionInfo uses it for the matching type only, and readAllVersionInfos uses it
 * for every cell. Each read then calls buildAndExecGet once, so all requests of a read go out as
 * one batch. clearVersionInfosCache drops the versions held in gimbal's real cache for this
 * device.
 */
package com.actions

import com.telnevia.lib.gimbal.Gimbal
import com.telnevia.lib.gimbal.entity.Firmware
import com.telnevia.lib.gimbal.mgr.FirmwareManager
import com.telnevia.lib.gimbal.property.FirmwareProperty
import com.telnevia.lib.gimbal.request.GeneralParamsRequesterBuilder
import com.telnevia.lib.gimbal.request.GetRequest
import com.telnevia.lib.gimbal.transport.GimbalDevice

class FirmwareVersionReader(val gimbal: Gimbal, val device: GimbalDevice) : FirmwareManager {
    /**
     * When the cell supports reading and isReadBy0x26Supported, one request 67 with the parsed
     * type value is added and aimed at readCmdTargetAddress if that is set. A type code that
     * Firmware.parseType cannot map adds nothing. Otherwise gimbal, dual-chip gimbal, Bluetooth
     * and keyboard cells need isReadSupported. A remote cell instead needs the device model to be
     * "REMOTE" or "MVG_REMOT". Every other case returns without adding.
     */
    private fun addTypeRequests(type: Int, prop: FirmwareProperty.Cell, builder: GeneralParamsRequesterBuilder) {
        if (prop.isReadSupported && prop.isReadBy0x26Supported) {
            val requestType = Firmware.parseType(type) ?: return
            builder.addRequest(GetRequest(67, requestType.value).also { req ->
                prop.readCmdTargetAddress?.also { req.destAddress = it }
            })
        } else {
            val request = if (type == Firmware.Type.GIMBAL.value || type == Firmware.Type.DUAL_CHIP_GIMBAL.value) {
                if (!prop.isReadSupported) {
                    return
                }
                GetRequest(20)
            } else if (type == Firmware.Type.BLUETOOTH.value) {
                if (!prop.isReadSupported) {
                    return
                }
                GetRequest(35)

            } else if (type == Firmware.Type.KEYBOARD.value) {
                if (!prop.isReadSupported) {
                    return
                }
                GetRequest(21)

            } else if (type == Firmware.Type.REMOTE.value && (device.properties.model == "REMOTE" || device.properties.model == "MVG_REMOT")) {
                // 遥控器型号不检查是否支持读取
                GetRequest(21)
            } else {
                return
            }
            builder.addRequest(request)
        }
    }

    /**
     * Finds the cell whose key equals the type's value, then adds and executes its request and
     * stops scanning. If no cell matches, buildAndExecGet is never called and nothing is sent.
     */
    override fun readVersionInfo(type: Firmware.Type) {
        val requesterProvider = Gimbal.getInstance().getRequesterProvider(device)
        val builder = requesterProvider.generalRequestBuilder
        val prop = device.properties.firmwareProperty
        val cellCount = prop.cells.size()
        if (cellCount > 0) {
            for (i in 0 until cellCount) {
                val requestType = prop.cells.keyAt(i)
                val cell = prop.cells.valueAt(i)
                if (requestType == type.value) {
                    addTypeRequests(requestType, cell, builder)
                    builder.buildAndExecGet()
                    break
                }
            }
        }
    }

    override fun readAllVersionInfos() {
        val requesterProvider = Gimbal.getInstance().getRequesterProvider(device)
        val builder = requesterProvider.generalRequestBuilder
        val prop = device.properties.firmwareProperty
        if (prop.isKeyboardMultiFirmware) {
            // Request 58 is queued ahead of the per-cell requests and goes out in the same batch.
            builder.addRequest(GetRequest(58))
        }
        val cells = prop.cells
        val cellCount = cells.size()
        for (i in 0 until cellCount) {
            addTypeRequests(cells.keyAt(i), cells.valueAt(i), builder)
        }
        // Called once after every cell has had its chance to add a request.
        builder.buildAndExecGet()
    }

    override fun clearVersionInfosCache() {
        gimbal.getRealCache(device).clearFirmwareVersions()
    }
}
