/*
 * Sets out the operations of a house-list filter bar: showing one filter view and hiding all of
 * them. For each of four filter groups (price, vertical, rooms, more) it declares a method that
 * clears the group and one that updates its displayed text. The price group also exposes the typed
 * minimum and maximum as strings.
 */
package com.torneza.im.ui.house.fragment;

import android.view.View;

public interface IHouseListFIlter {

	public void showFilterView(View filterView);
	
	public void hideAllFilterViews();
	
	/*************************************价格相关************************************************/
	
	public void clearPrice();
	
	public String getTypedMinPrice();
	
	public String getTypedMaxPrice();
	
	public void filterPriceText();
	
	/***************************************竖向筛选相关******************************************/
	
	public void clearVertical();
	
	public void filterVerticalText(int vertical);
	
	/***************************************卧室相关********************************************/

	public void clearHouseRooms();
	
	public void filterRoomsText(int position);
	
	/******************************************更多筛选相关********************************************/
	
	public void clearFilterMore();
	
	public void filterMoreText();
	
}
