package com.cydetec.alliance.common.model.house;

import java.io.Serializable;

/**
 * One tag of a house row (HouseSourceListVo.tags); nothing in the app reads a field of it.
 */
public class CustomerTag implements Serializable {
}
