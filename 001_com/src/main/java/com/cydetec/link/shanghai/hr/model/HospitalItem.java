/*
 * Hospital search hit from getHospitalList, with id, name, address, level and a choose flag.
 */
package com.cydetec.link.shanghai.hr.model;

import java.io.Serializable;

public class HospitalItem implements Serializable {
    public String id;
    public String name;
    public String address;
    public boolean choose;
    public String level;
}
