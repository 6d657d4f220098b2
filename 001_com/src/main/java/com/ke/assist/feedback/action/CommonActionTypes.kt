/*
 * Holds the action type code for loading the feedback template.
 */
package com.ke.assist.feedback.action

class CommonActionTypes {

    companion object {
        private const val ACTION_SCOPE_REPO = 3 shl 12

        /**
         * Equals 12289: scope 3 shifted left 12 bits (12288), plus 1.
         */
        const val ACTION_ASSIST_FEEDBACK_INIT = ACTION_SCOPE_REPO or 1
    }
}
