/*
 * Keeps a most-recent-first list of objects, at most limit long, stored as JSON under one key in
 * the PersonalConfigSP store. Each add reads the whole list back through getList, finds entries by
 * the value of the field marked with SPAnnotation, moves or inserts the object at index 0 and
 * writes the list back. A Builder supplies the class, key, limit and order values.
 */
package com.torneza.util.SPCache;

import com.alibaba.fastjson.JSON;
import com.torneza.config.PersonalConfigSP;
import com.torneza.util.DataUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class SPCacheUtil<T> {

	private Class<?> cls;

	private String key;
	private int limit;

	private int order = ISortOrder.DESC;

	private SPCacheUtil(Builder builder) {
		cls = builder.cls;
		key = builder.key;
		limit = builder.limit;
		order = builder.order;
	}

	public SPCacheUtil() {
		this(new Builder());
	}

	/**
	 * Walks every declared field and keeps the string value of each field marked with
	 * SPAnnotation, so the last marked field wins. A read that throws keeps the previous value,
	 * and the result is null when no field is marked.
	 */
	private String getPrimaryKey(Class<?> cls, Object object) {
		String rtn = null;
		if (cls != null) {
			Field[] fields = cls.getDeclaredFields();
			if (fields != null) {
				for (Field field : fields) {
					SPAnnotation spa = field.getAnnotation(SPAnnotation.class);
					if (spa != null) {
						try {
							rtn = String.valueOf(field.get(object));
						} catch (Exception e) {
						}
					}
				}
			}
		}
		return rtn;
	}

	public boolean add(Object object) {
		ArrayList<T> originList = (ArrayList<T>) getList();
		String mToCompValue = getPrimaryKey(cls, object);
		if (originList != null) {
			int matchIndex = containsKeyIndex(originList, mToCompValue);
			if (matchIndex >= 0) {//已存在则先删除，再放到第一位
				originList.remove(matchIndex);
				originList.add(0, (T) object);
				PersonalConfigSP.getInstance().putString(key, JSON.toJSONString(originList));
			} else {
				// Example with limit 3: [a,b,c] plus a new d removes index 2 and stores [d,a,b],
				// while [a,b] plus d simply stores [d,a,b].
				if (originList.size() < limit) {
					originList.add(0, (T) object);
					PersonalConfigSP.getInstance().putString(key, JSON.toJSONString(originList));
				} else {
					originList.remove(limit - 1);
					originList.add(0, (T) object);
					PersonalConfigSP.getInstance().putString(key, JSON.toJSONString(originList));
				}
			}
		} else {
			ArrayList<T> newList = new ArrayList<>();
			newList.add((T) object);
			PersonalConfigSP.getInstance().putString(key, JSON.toJSONString(newList));
		}
		// Every path returns false, so callers cannot tell from the result whether the write
		// happened.
		return false;
	}

	private int containsKeyIndex(List<T> originList, String key) {

		int i = -1;
		for (T info : originList) {
			++i;
			if (getPrimaryKey(cls, info).equals(key)) {
				return i;
			}
		}

		return -1;
	}

	public <T> List getList() {
		String res = PersonalConfigSP.getInstance().getString(key);
		return new DataUtil().getListData(res, cls);
	}

	public boolean clearAll() {
		return PersonalConfigSP.getInstance().putString(key, null);
	}

	public static final class Builder {
		private Class<?> cls;
		private String key;
		private int limit;
		private int order;

		public Builder() {
		}

		public SPCacheUtil build() {
			return new SPCacheUtil(this);
		}


		public Builder setClass(Class<?> cls) {
			this.cls = cls;
			return this;
		}

		public Builder setKey(String key) {
			this.key = key;
			return this;
		}

		public Builder setLimit(int limit) {
			this.limit = limit;
			return this;
		}

		public Builder setOrder(int order) {
			this.order = order;
			return this;
		}
	}

	public interface ISortOrder {
		int DESC = 1;
		int ASC = 2;
	}
}
