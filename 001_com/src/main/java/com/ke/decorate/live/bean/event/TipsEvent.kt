/*
 * Carries an optional tip text as an event object.
 */
package com.ke.decorate.live.bean.event

class TipsEvent constructor(val tips: String?) {
}
