/*
 * Adds a message and an integer code, defaulting to zero, to the library Result.
 */
package com.ke.assist.feedback.bean.api

import com.prinono.libbusiness.model.Result

class AssistResult<T> : Result<T>() {
    var msg: String? = null
    var code: Int = 0
}
