package com.actions

class ByteConverter {
    companion object {
        /**
         * Unsigned value of the bytes: the first byte is the most significant when bigEndian, the
         * least significant otherwise.
         */
        fun bytesToInt(bigEndian: Boolean, bytes: ByteArray): Int {
            var value = 0
            for (i in bytes.indices) {
                val b = bytes[if (bigEndian) i else bytes.size - 1 - i].toInt() and 0xFF
                value = (value shl 8) or b
            }
            return value
        }
    }
}
