/*
 * Pairs a non-null tip text with the user it concerns, if any.
 */
package com.ke.decorate.live.bean.event.wrapper

import com.ke.decorate.live.bean.UserBean

class TipsMessageEvent constructor(val userBean: UserBean?, val tips: String) {

}
