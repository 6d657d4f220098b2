package com.ke.live.livehouse

/**
 * The live house (a live room showing a house). Of it, the state listeners name only the room's
 * basic info that they are handed; nothing reads that info's fields yet, so it holds none.
 */
class LiveHouseControl {

    class LiveHouseInfo
}
