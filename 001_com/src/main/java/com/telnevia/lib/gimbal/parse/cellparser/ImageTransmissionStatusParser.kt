/*
 * Decodes an image-transmission status payload into an ImageTransmissionStatus, stores it in the
 * shared cache and broadcasts it as an unsolicited 0x85 response event.
 */
package com.telnevia.lib.gimbal.parse.cellparser

import com.actions.CellParser
import com.actions.Task
import com.telnevia.lib.gimbal.Gimbal
import com.telnevia.lib.gimbal.data.ImageTransmissionStatus
import com.telnevia.lib.gimbal.entity.Cache
import com.telnevia.lib.gimbal.event.ResponseEvent
import com.telnevia.lib.gimbal.transport.GimbalDevice

class ImageTransmissionStatusParser(gimbal: Gimbal, device: GimbalDevice, cache: Cache) : CellParser(gimbal, device, cache) {
    override fun parse(task: Task?, data: ByteArray, originCmd: ByteArray) {
        val imageTransmissionStatus = ImageTransmissionStatus()
        imageTransmissionStatus.setElectricity(data[0])
        imageTransmissionStatus.setElectricityLevel(data[1])
        imageTransmissionStatus.setWifiFrequency(data[2])
        imageTransmissionStatus.setWifiChannel(data[3])
        // Only a byte equal to 1 counts as connected; any other value, such as 2, gives false.
        imageTransmissionStatus.setGimbalConnected(data[4].toInt() == 1)
        imageTransmissionStatus.setRssi(data[5])
        // Bytes 6 and 7 are optional, so a six-byte payload leaves both states at their defaults;
        // fewer than six bytes throws at the earlier reads.
        if (data.size > 6) {
            imageTransmissionStatus.setHdmiConnectionState(data[6])
        }
        if (data.size > 7) {
            imageTransmissionStatus.setCameraConnectionState(data[7])
        }
        cache.imageTransmissionStatus = imageTransmissionStatus
        // The task argument is ignored here: the event always goes out with a null task.
        notifyResponseEvent(null, ResponseEvent(device, null, 0x85, 0, true, imageTransmissionStatus).setRaw(originCmd))
    }
}
