/*
 * Serializable pair that holds a page value and an access key.
 */
package com.torneza.newlink.libcore.model.bean;

import java.io.Serializable;

public class WXProgram implements Serializable {
    public String page;
    public String accessKey;//key值
}
