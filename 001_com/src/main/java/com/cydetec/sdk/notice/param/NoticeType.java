/*
 * Source-retained annotation with integer notice kinds: text is 1 and command is 2.
 */
package com.cydetec.sdk.notice.param;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface NoticeType {
    int NOTICE_TEXT_TYPE = 0x01;
    int NOTICE_CMD_TYPE = 0x02;
}
