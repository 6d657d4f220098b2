package com.cydetec.link.platform.main.card.cardinfo;

import com.cydetec.link.platform.main.model.TodoCardBean;

/**
 *  Function:
 *  A-- 待办
 */
public class TodoCardInfo extends MainPageCardInfo<TodoCardBean> {
}
