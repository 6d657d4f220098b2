/*
 * A selectable mode with an int key and a name, where equality depends on the key alone.
 */
package com.torneza.model.bean;

import com.cydetec.nuwa.Hack;

public class SwitchModeItemVo {

    /** 值 */
    public int key;

    /** 名称 */
    public String val;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public SwitchModeItemVo() {
    }

    public SwitchModeItemVo(int key) {

        this.key = key;
    }

    /**
     * Items with the same key are equal whatever their val; for example, new SwitchModeItemVo(3)
     * equals an item with key 3 and val "a". Any other type falls back to identity.
     */
    @Override
    public boolean equals(Object o) {

        if (o instanceof SwitchModeItemVo) {
            return this.key == ((SwitchModeItemVo) o).key;
        } else {
            return super.equals(o);
        }
    }

    @Override
    public String toString() {
        return "SwitchModeItemVo{" +
                "key=" + key +
                ", val='" + val + '\'' +
                '}';
    }
}
