/*
 * Holds the integer action type codes for whiteboard repository requests; each is an offset from
 * one scope base.
 */
package com.android.ke.paint.action

class WBActionTypes {
    companion object {
        /**
         * Scope base: the codes are base plus 1, 2 and 3; for example, ACTION_REPLAY_HISTORY is
         * 0x4003.
         */
        private const val ACTION_SCOPE_REPO = 0x4000
        /**
         * 白板reconnect 的最近的历史操作
         */
        const val ACTION_REPLAY_HISTORY = ACTION_SCOPE_REPO + 3

        /**
         * 白板进入时初始化调用的方法得到白板基础参数
         */
        const val ACTION_INIT_PARAM = ACTION_SCOPE_REPO + 1

        /**
         * 白板服务的历史操作中的全局状态
         */
        const val ACTION_SYNC_STATE = ACTION_SCOPE_REPO + 2
    }
}
