/*
 * Reads any number of vararg bytes as one unsigned number through ByteConverter.bytesToInt.
 */
package com.actions

object Crc16Calculator {
    fun bytesToInt(bigEndian: Boolean, vararg bytes: Byte): Int {
        return ByteConverter.bytesToInt(bigEndian, bytes)
    }
}
