package com.ke.decorate.live.bean

/**
 * The live-room user whom a tips message names; nothing here reads its fields yet, so it holds
 * none.
 */
class UserBean
