package com.torneza.newlink.ui.shangji.model;

/**
 * Empty class that declares no fields or methods.
 */
public class TestBean {
}
