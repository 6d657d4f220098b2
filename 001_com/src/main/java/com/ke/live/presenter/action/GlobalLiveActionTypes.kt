/*
 * Defines integer action codes as compile-time constants in a companion object. Callers read them
 * as GlobalLiveActionTypes.NAME. The repo-scoped codes are ACTION_SCOPE_REPO plus an offset. The
 * TOP and VR codes are plain small numbers, so the two groups cannot overlap.
 */
package com.ke.live.presenter.action

class GlobalLiveActionTypes {
    /**
     * Because these are const val, their values are inlined where they are used, so a caller only
     * sees a changed value after it is recompiled.
     */
    companion object {
        /**
         * Base for the repo-scoped codes. For example, ACTION_REPO_PROJECT_INFO is 65536 + 2 =
         * 65538. Each offset must be unique, and offsets do not follow the order of declaration:
         * 212 is declared before 211.
         */
        private const val ACTION_SCOPE_REPO = 65536

        /**
         * 初始化项目类型
         */
        const val ACTION_REPO_PROJECT_TYPE = ACTION_SCOPE_REPO + 1

        /**
         * 初始化项目信息
         */
        const val ACTION_REPO_PROJECT_INFO = ACTION_SCOPE_REPO + 2

        /**
         * 查询户型详情
         */
        const val ACTION_REPO_HOUSE_TYPE_DETAIL = ACTION_SCOPE_REPO + 30


        /**
         * Values from 1000 to 1100 are far below 65536, so they never equal a base-plus-offset
         * code.
         */
        const val ACTION_TOP_NAV = 1000

        const val ACTION_TOP_COMPONENTS = 1001

        const val ACTION_TOP_HOUSE_COMPONENT = 1100

        const val ACTION_VR_COMPONENTS = 1021


        /**
         * 直播用户列表
         */
        const val ACTION_REPO_LIVE_USER_LIST = ACTION_SCOPE_REPO + 201

        /**
         * 请求直播房间地图信息
         */
        const val ACTION_REPO_FACILITY_MAP = ACTION_SCOPE_REPO + 202

        /**
         * 请求直播房间地图热点信息
         */
        const val ACTION_REPO_FACILITY_POI = ACTION_SCOPE_REPO + 203

        /**
         * 请求直播房间信息分区信息
         */
        const val ACTION_REPO_ZONE = ACTION_SCOPE_REPO + 204

        /**
         * 直播消息
         */
        const val ACTION_NOTIFICATION_INFO = ACTION_SCOPE_REPO + 205
        /**
         * 工具栏-笔刷
         */
        const val ACTION_TOOL_PAINT_BRUSH = ACTION_SCOPE_REPO + 206

        /**
         * 当前状态
         */
        const val ACTION_CURRENT_STATE = ACTION_SCOPE_REPO + 207

        /**
         * 直播调研问卷
         */
        const val ACTION_LIVE_SURVEY = ACTION_SCOPE_REPO + 208

        /**
         * 提交直播调研问卷结果
         */
        const val ACTION_SUBMIT_SURVEY_RESULT = ACTION_SCOPE_REPO + 209

        /**
         * toast显示
         */
        const val ACTION_TOAST = ACTION_SCOPE_REPO + 210

        /**
         * 提词器
         */
        const val ACTION_REPO_PROMPTER = ACTION_SCOPE_REPO + 212

        /**
         * 提交静态测试结果
         */
        const val ACTION_SUBMIT_STATIC_TEST = ACTION_SCOPE_REPO + 211
    }

}
