/*
 * Decodes a run of type-length-value records into a SparseArray from each type to its camera ids.
 * It then replaces the cached keyboardSupportCameraIds with that array and answers the pending
 * task.
 */
package com.telnevia.lib.gimbal.parse.cellparser

import android.util.SparseArray
import com.actions.CellParser
import com.actions.Task
import com.telnevia.lib.gimbal.Gimbal
import com.telnevia.lib.gimbal.entity.Cache
import com.telnevia.lib.gimbal.transport.GimbalDevice
import java.nio.ByteBuffer

class KeyboardSupportCameraIdsParser(gimbal: Gimbal, device: GimbalDevice, cache: Cache) : CellParser(gimbal, device, cache) {
    override fun parse(task: Task?, data: ByteArray, originCmd: ByteArray) {
        if (data.isNotEmpty()) {
            var cameraIds = SparseArray<IntArray?>()
            var byteBuffer = ByteBuffer.wrap(data)
            // A record needs a type byte, a length byte and more data, so two or fewer trailing
            // bytes end the loop. A length larger than what remains makes get(srcData) throw a
            // BufferUnderflowException.
            while (byteBuffer.remaining() > 2) {
                var type = byteBuffer.get().toInt() and 255
                var size = byteBuffer.get().toInt() and 255
                var srcData = ByteArray(size)
                byteBuffer.get(srcData)
                // Offset added to each camera id, depending on the type
                var i: Int = when (type) {
                    2 -> 5000
                    4 -> 2000
                    5 -> 3000
                    3 -> 1000
                    else -> type * 1000
                }
                var j = 0
                var intArray = IntArray(size)
                for (index in 0 until size) {
                    intArray[j] = (srcData[index].toInt() and 255) + i;
                    j += 1
                }
                // A repeated type replaces the ids of the earlier record with the same type.
                cameraIds.put(type, intArray);
            }
            if (null == this.cache.keyboardSupportCameraIds) {
                this.cache.keyboardSupportCameraIds = SparseArray();
            }
            this.cache.keyboardSupportCameraIds = cameraIds;
            if (null != task) {
                notifyResponseEvent(task, getResponseEvent(task, cameraIds).setRaw(originCmd));
            }
        }
    }
}
