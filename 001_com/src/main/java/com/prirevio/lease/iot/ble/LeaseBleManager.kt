/*
 * Gives a static Bluetooth LE entry point: thin suspend wrappers build a fresh BleManager for the
 * given activity and forward one step (scan, enable, connect, discover services, write, register
 * notify), and five lock operations run a whole versioned flow. Each lock operation resolves a
 * protocol object from ProtocolFactory.protocolMap by the bean's versionCode, launches a
 * main-thread coroutine that first enables Bluetooth and then hands the bean, the shared bleConfig
 * and the step callback to that protocol. All five operations share one job slot, so starting any
 * of them cancels the one in flight. When a job ends, its handler closes the gatt held by that
 * job's protocol instance. release cancels whatever job is in the slot.
 */
package com.prirevio.lease.iot.ble

import android.app.Activity
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattService
import com.prirevio.lease.iot.ble.bean.ActivateDeviceBean
import com.prirevio.lease.iot.ble.bean.AddFingerprintBean
import com.prirevio.lease.iot.ble.bean.AdjustTimeBean
import com.prirevio.lease.iot.ble.bean.OTABean
import com.prirevio.lease.iot.ble.bean.OpenDoorBean
import com.prirevio.lease.iot.ble.core.ActivateDeviceStepEnum
import com.prirevio.lease.iot.ble.core.AddFingerprintStepEnum
import com.prirevio.lease.iot.ble.core.AdjustTimeStepEnum
import com.prirevio.lease.iot.ble.core.BaseStepResultBean
import com.prirevio.lease.iot.ble.core.BleManager
import com.prirevio.lease.iot.ble.core.BleResultBean
import com.prirevio.lease.iot.ble.core.BusError
import com.prirevio.lease.iot.ble.core.OTAStepEnum
import com.prirevio.lease.iot.ble.core.StepEnum
import com.prirevio.lease.iot.ble.lease.ActivateDeviceStepCallback
import com.prirevio.lease.iot.ble.lease.AddFingerprintStepBean
import com.prirevio.lease.iot.ble.lease.AddFingerprintStepCallback
import com.prirevio.lease.iot.ble.lease.AdjustTimeStepCallback
import com.prirevio.lease.iot.ble.lease.OTAStepCallback
import com.prirevio.lease.iot.ble.lease.OTAStepResultBean
import com.prirevio.lease.iot.ble.lease.OpenDoorStepBean
import com.prirevio.lease.iot.ble.lease.OpenDoorStepCallback
import com.prirevio.lease.iot.ble.lease.protocol.ProtocolFactory
import com.prirevio.lease.iot.ble.lease.protocol.base.ActivateDeviceProtocol
import com.prirevio.lease.iot.ble.lease.protocol.base.AddFingerprintProtocol
import com.prirevio.lease.iot.ble.lease.protocol.base.AdjustTimeProtocol
import com.prirevio.lease.iot.ble.lease.protocol.base.OTAProtocol
import com.prirevio.lease.iot.ble.lease.protocol.base.OpenDoorProtocol
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.UUID

/**
 * Holds no instance state; every member lives in the companion object and is shared across
 * callers.
 */
class LeaseBleManager {
    companion object {
        /**
         * Passed by reference to every protocol call, and only read inside the launched coroutine
         * after Bluetooth is enabled, so changes made before that point still reach a running
         * operation.
         */
        var bleConfig = BleConfig()

        suspend fun scanTargetMac(activity: Activity, targetMac: String, serviceUUID: String = ""): BleResultBean<BluetoothDevice> {
            return BleManager(activity).scanBLE(targetMac, serviceUUID)
        }

        suspend fun scanTargetName(activity: Activity, targetName: String, serviceUUID: String = ""): BleResultBean<BluetoothDevice> {
            // Puts null in the first position so the name and UUID fill scanBLE's later
            // parameters; scanTargetMac passes only the mac and the UUID.
            return BleManager(activity).scanBLE(null, targetName, serviceUUID)
        }

        suspend fun enableBle(activity: Activity): BleResultBean<Boolean> {
            return BleManager(activity).enableBle()
        }

        /**
         * The activity is passed twice: once to build the BleManager and once to the connect call
         * itself.
         */
        suspend fun connectDevice(activity: Activity, device: BluetoothDevice, autoConnect: Boolean = false): BleResultBean<BluetoothGatt> {
            return BleManager(activity).connectDevice(activity, device, autoConnect)
        }

        suspend fun discoverServices(activity: Activity, targetGatt: BluetoothGatt, serviceUuid: UUID): BleResultBean<BluetoothGattService> {
            return BleManager(activity).discoverServices(targetGatt, serviceUuid)
        }

        suspend fun writeByteArray(activity: Activity, targetGatt: BluetoothGatt, targetService: BluetoothGattService, writeUuid: UUID, byteArray: ByteArray): BleResultBean<Boolean> {
            return BleManager(activity).writeByteArray(targetGatt, targetService, writeUuid, byteArray)
        }

        /**
         * By default the notification is enabled on the characteristic and descriptor resolution
         * is skipped; the callback receives each raw payload as a ByteArray.
         */
        suspend fun registerNotify(
            activity: Activity,
            targetGatt: BluetoothGatt,
            targetService: BluetoothGattService,
            notifyUuid: UUID,
            needResolveDescriptor: Boolean = false,
            needSetNotificationEnable: Boolean = true,
            callback: (ByteArray) -> Boolean,
        ): BleResultBean<Unit> {
            return BleManager(activity).registerNotify(targetGatt, targetService, notifyUuid, needResolveDescriptor, needSetNotificationEnable, callback)
        }

        @JvmStatic
        fun openDoor(activity: Activity, openDoorBean: OpenDoorBean, callback: OpenDoorStepCallback) {
            // A missing versionCode key, a null from the factory function, or an instance that is
            // not an OpenDoorProtocol all end as null through the safe calls and the as? cast.
            val protocol =
                ProtocolFactory.protocolMap[openDoorBean.versionCode]?.invoke(OpenDoorProtocol::class.java)?.newInstance() as? OpenDoorProtocol
            if (protocol == null) {
                // Reported synchronously on the caller's thread with an empty step bean; the
                // shared job is left untouched, so an operation already running keeps going.
                callback.onStep(StepEnum.UnKnow, BleResultBean(OpenDoorStepBean(), BusError.UN_SUPPORT_FAIL))
            } else {
                // Cancels the previous lock operation of any kind before replacing it, so at most
                // one launched flow is tracked in the slot.
                openDoorJob?.cancel()
                // Each call builds its own scope, so the only way to stop this coroutine is
                // through openDoorJob.
                openDoorJob = CoroutineScope(Dispatchers.Main).launch {
                    val bleManager = BleManager(activity)
                    val enableResult = bleManager.enableBle()
                    // If enabling fails, the enableBle error is reported and the coroutine returns
                    // without touching the protocol; the completion handler still runs.
                    if (!enableResult.result) {
                        callback.onStep(StepEnum.UnKnow, BleResultBean(OpenDoorStepBean(), enableResult.bleError))
                        return@launch
                    }
                    protocol.openDoor(activity, openDoorBean, bleConfig, callback)
                }
                // Runs on normal return, failure or cancellation, and closes the gatt of this
                // call's own protocol instance, so cancelling an earlier job closes that earlier
                // connection rather than the new one.
                openDoorJob?.invokeOnCompletion {
                    protocol.gatt?.close()
                }
            }
        }

        @JvmStatic
        fun activateDevice(activity: Activity, activateDeviceBean: ActivateDeviceBean, callback: ActivateDeviceStepCallback) {
            val protocol =
                ProtocolFactory.protocolMap[activateDeviceBean.versionCode]?.invoke(ActivateDeviceProtocol::class.java)?.newInstance() as? ActivateDeviceProtocol

            if (protocol == null) {
                // Activation reports failures with a plain BaseStepResultBean instead of an
                // operation-specific bean.
                callback.onStep(ActivateDeviceStepEnum.UnKnow, BleResultBean(BaseStepResultBean(), BusError.UN_SUPPORT_FAIL))
            } else {
                // Uses the same slot as openDoor, so starting activation cancels an open-door,
                // fingerprint, OTA or time job in progress, and vice versa.
                openDoorJob?.cancel()
                openDoorJob = CoroutineScope(Dispatchers.Main).launch {
                    val bleManager = BleManager(activity)
                    val enableResult = bleManager.enableBle()
                    if (!enableResult.result) {
                        callback.onStep(ActivateDeviceStepEnum.UnKnow, BleResultBean(BaseStepResultBean(), enableResult.bleError))
                        return@launch
                    }
                    protocol.activateDevice(activity, activateDeviceBean, bleConfig, callback)
                }
                openDoorJob?.invokeOnCompletion {
                    protocol.gatt?.close()
                }
            }
        }

        @JvmStatic
        fun addFingerprint(activity: Activity, addFingerprintBean: AddFingerprintBean, callback: AddFingerprintStepCallback) {
            val protocol =
                ProtocolFactory.protocolMap[addFingerprintBean.versionCode]?.invoke(AddFingerprintProtocol::class.java)?.newInstance() as? AddFingerprintProtocol

            if (protocol == null) {
                // Same flow as openDoor; only the step enum, bean type and protocol method differ.
                callback.onStep(AddFingerprintStepEnum.UnKnow, BleResultBean(AddFingerprintStepBean(), BusError.UN_SUPPORT_FAIL))
            } else {
                openDoorJob?.cancel()
                openDoorJob = CoroutineScope(Dispatchers.Main).launch {
                    val bleManager = BleManager(activity)
                    val enableResult = bleManager.enableBle()
                    if (!enableResult.result) {
                        callback.onStep(AddFingerprintStepEnum.UnKnow, BleResultBean(AddFingerprintStepBean(), enableResult.bleError))
                        return@launch
                    }
                    protocol.addFingerprint(activity, addFingerprintBean, bleConfig, callback)
                }
                openDoorJob?.invokeOnCompletion {
                    protocol.gatt?.close()
                }
            }
        }

        @JvmStatic
        fun ota(activity: Activity, otaBean: OTABean, callback: OTAStepCallback) {
            val protocol =
                ProtocolFactory.protocolMap[otaBean.versionCode]?.invoke(OTAProtocol::class.java)?.newInstance() as? OTAProtocol

            if (protocol == null) {
                // The OTA failure bean is OTAStepResultBean, the same type the callback receives
                // for regular OTA steps.
                callback.onStep(OTAStepEnum.UnKnow, BleResultBean(OTAStepResultBean(), BusError.UN_SUPPORT_FAIL))
            } else {
                openDoorJob?.cancel()
                openDoorJob = CoroutineScope(Dispatchers.Main).launch {
                    val bleManager = BleManager(activity)
                    val enableResult = bleManager.enableBle()
                    if (!enableResult.result) {
                        callback.onStep(OTAStepEnum.UnKnow, BleResultBean(OTAStepResultBean(), enableResult.bleError))
                        return@launch
                    }
                    protocol.startOTA(activity, otaBean, bleConfig, callback)
                }
                openDoorJob?.invokeOnCompletion {
                    protocol.gatt?.close()
                }
            }
        }

        @JvmStatic
        fun adjustTime(activity: Activity, adjustTimeBean: AdjustTimeBean, callback: AdjustTimeStepCallback) {
            val protocol =
                ProtocolFactory.protocolMap[adjustTimeBean.versionCode]?.invoke(AdjustTimeProtocol::class.java)?.newInstance() as? AdjustTimeProtocol

            if (protocol == null) {
                // Unlike the other operations, the failure bean carries the command's cmd and
                // commandId, so the caller can tie the error back to the time command it sent.
                callback.onStep(AdjustTimeStepEnum.UnKnow, BleResultBean(OpenDoorStepBean(timeCmd = adjustTimeBean.timeCmd.cmd, commandId = adjustTimeBean.timeCmd.commandId), BusError.UN_SUPPORT_FAIL))
            } else {
                openDoorJob?.cancel()
                // Shares the slot with the other lock operations; a time adjustment started here
                // cancels any of them that are running.
                openDoorJob = CoroutineScope(Dispatchers.Main).launch {
                    val bleManager = BleManager(activity)
                    val enableResult = bleManager.enableBle()
                    if (!enableResult.result) {
                        callback.onStep(AdjustTimeStepEnum.UnKnow, BleResultBean(OpenDoorStepBean(timeCmd = adjustTimeBean.timeCmd.cmd, commandId = adjustTimeBean.timeCmd.commandId), enableResult.bleError))
                        return@launch
                    }
                    protocol.adjustTime(activity, adjustTimeBean, bleConfig, callback)
                }
                openDoorJob?.invokeOnCompletion {
                    protocol.gatt?.close()
                }
            }
        }

        // Shared by all lock operations; starting a new one cancels the running one.
        private var openDoorJob: Job? = null

        /**
         * Attaches the clearing handler before cancelling, so the slot is emptied once the
         * cancelled job actually finishes. If no job is stored, both calls are skipped by the safe
         * calls.
         */
        fun release() {
            openDoorJob?.invokeOnCompletion {
                openDoorJob = null
            }
            // Cancellation is cooperative: the job ends, and its gatt-closing handler fires, only
            // after the running protocol code reaches a suspension point.
            openDoorJob?.cancel()
        }
    }
}
