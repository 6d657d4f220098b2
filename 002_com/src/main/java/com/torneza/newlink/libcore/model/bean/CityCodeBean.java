/*
 * City name and code pair compared by value.
 */
package com.torneza.newlink.libcore.model.bean;

public class CityCodeBean {
    public String name;
    public String code;

    public CityCodeBean() {
        super();
    }

    public CityCodeBean(String code, String name) {
        this.code = code;
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof CityCodeBean) {
            CityCodeBean cityCodeBean = (CityCodeBean) o;
            // Calls equals on the argument's fields, so an argument with a null name or code
            // throws NullPointerException, while null fields on this object only yield false.
            return cityCodeBean.name.equals(this.name) && cityCodeBean.code.equals(this.code);
        }
        return false;
    }
}
