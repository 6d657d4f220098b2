package com.ke.live.presenter.bean.state

/**
 * The house (project) that a live room switches to, as the room's message hands it on; nothing
 * here reads its fields yet, so it holds none.
 */
class ProjectInfoBean
