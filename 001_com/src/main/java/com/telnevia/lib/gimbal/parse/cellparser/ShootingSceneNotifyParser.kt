/*
 * Handles shooting-scene notifications by writing the scene byte into the cache. It then builds a
 * ShootingScene from the cached scene, two user params and custom-mode support, and broadcasts it
 * as an unsolicited 0x3d event regardless of task.
 */
package com.telnevia.lib.gimbal.parse.cellparser

import com.actions.CellParser
import com.actions.Task
import com.telnevia.lib.gimbal.Gimbal
import com.telnevia.lib.gimbal.data.ShootingScene
import com.telnevia.lib.gimbal.entity.Cache
import com.telnevia.lib.gimbal.event.ResponseEvent
import com.telnevia.lib.gimbal.transport.GimbalDevice

class ShootingSceneNotifyParser(gimbal: Gimbal, device: GimbalDevice, cache: Cache) : CellParser(gimbal, device, cache) {
    override fun parse(task: Task?, data: ByteArray, originCmd: ByteArray) {
        // Only payloads of two or more bytes with a zero first byte are handled.
        if (data.size < 2 || data[0].toInt() != 0) {
            return
        }
        cache.updateCache(48, -1, data[1]);
        // Relies on the preceding updateCache having filled cache.shootingScene; a null there
        // throws.
        val shootingScene = ShootingScene(this.cache.shootingScene!!)
        // Missing user params 15 and 14 fall back to -1.
        shootingScene.speed = this.cache.getUserParam(15) ?: -1
        shootingScene.deadArea = this.cache.getUserParam(14) ?: -1
        shootingScene.setSupportCustomMode(this.device.isPropertySupported(this.device.properties.shootingSceneProperty.custom))
        notifyResponseEvent(null, ResponseEvent(device, null, 0x3d, 2, true, shootingScene));
    }
}
