/*
 * Holds a chosen filter as an id, name, value and selection state, plus an image id and an
 * incompatible id. All of these are read and written through plain getters and setters.
 */
package com.torneza.newhouse.model.bean;

import com.cydetec.nuwa.Hack;

public class SelectedFilterItem {
	private int mImageId;

	private int mFilterId;

	private String mFilterName;

	private String mFilterValue;

	/**
	 * Protected rather than private, so subclasses can read and set the selection state directly.
	 */
	protected int mFilterSelected;

	private int incompatibleId;

	// Never runs; only keeps a reference to Hack.
	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public SelectedFilterItem() {
	}

	public int getIncompatibleId() {
		return incompatibleId;
	}

	public void setIncompatibleId(int incompatibleId) {
		this.incompatibleId = incompatibleId;
	}

	public int getImageId() {
		return mImageId;
	}

	public void setImageId(int id) {
		this.mImageId = id;
	}

	public int getId() {
		return mFilterId;
	}

	public void setId(int id) {
		this.mFilterId = id;
	}

	public String getName() {
		return mFilterName;
	}

	public void setName(String name) {
		this.mFilterName = name;
	}

	public int getSelected() {
		return mFilterSelected;
	}

	public void setSelected(int selected) {
		this.mFilterSelected = selected;
	}

	public String getValue() {
		return mFilterValue;
	}

	public void setValue(String value) {
		this.mFilterValue = value;
	}

	/**
	 * Sets only the id, name, selection and value. The image id and incompatible id stay 0 until
	 * their setters are called.
	 */
	public SelectedFilterItem(int mId, String name, int selected,
			String value) {
		super();
		this.mFilterId = mId;
		this.mFilterName = name;
		this.mFilterSelected = selected;
		this.mFilterValue = value;

	}

}
