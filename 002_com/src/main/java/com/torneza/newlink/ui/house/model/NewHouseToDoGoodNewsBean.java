/*
 * Subclass of NewhouseGoodNewsBean that adds no fields or methods, giving a distinct type.
 */
package com.torneza.newlink.ui.house.model;

public class NewHouseToDoGoodNewsBean extends NewhouseGoodNewsBean {
}
