/*
 * Keeps a bounded, most-recent-first list of objects in the shared preference store under one key.
 * add reads the stored list through getList and looks for an entry whose annotated key field has
 * the same value. It moves that entry, or places the new object, at the front and saves the whole
 * list back. Entries are matched by reflecting over the fields of cls that carry SPAnnotation, so
 * cls must be the type of the stored objects.
 */
package com.torneza.im.util.SPCache;

import com.torneza.im.config.PersonalConfigSP;
import com.cydetec.nuwa.Hack;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * sp缓存
 */
public class SPCacheUtil<T> {
    private Class<?> cls;//保存对象类型
    private String key;//键
    private int limit;//缓存长度(超过将删除多余的数据)
    /**
     * The DESC default is always overwritten by the constructor with builder.order, which is 0
     * unless setOrder was called.
     */
    private int order = ISortOrder.DESC;//顺序

    static {
        // Boolean.FALSE unboxes to false, so this body never runs; it only keeps a reference to
        // Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public interface ISortOrder {
        int DESC = 1;
        int ASC = 2;
        boolean begin$ = begin$();

        static boolean begin$() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
            return true;
        }
    }

    /**
     * 数据缓存
     *
     * @param builder
     */
    private SPCacheUtil(Builder builder) {
        cls = builder.cls;
        key = builder.key;
        limit = builder.limit;
        order = builder.order;
    }

    public SPCacheUtil() {
        // An empty Builder leaves cls and key null and limit and order 0.
        this(new Builder());
    }

    /**
     * Returns String.valueOf of the last field carrying SPAnnotation, so a null field value
     * becomes the text "null". Returns null when cls is null, no field is annotated, or every read
     * throws, because exceptions are swallowed.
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
            // A match is removed and reinserted at index 0, so the list size does not change.
            if (matchIndex >= 0) {
                originList.remove(matchIndex);
                originList.add(0, (T) object);
                PersonalConfigSP.getInstance().getmPersonalConfigSPM().save(key, originList);
            } else {
                if (originList.size() < limit) {
                    originList.add(0, (T) object);
                    PersonalConfigSP.getInstance().getmPersonalConfigSPM().save(key, originList);
                } else {
                    // At the limit, the entry at index limit-1 is dropped before prepending: with
                    // limit 3 and [a, b, c], adding d gives [d, a, b].
                    originList.remove(limit - 1);//删除多余
                    originList.add(0, (T) object);
                    PersonalConfigSP.getInstance().getmPersonalConfigSPM().save(key, originList);
                }
            }
        } else {
            // With no stored list the object becomes a one-element list, regardless of limit.
            ArrayList<T> originList1 = new ArrayList<T>();
            originList1.add((T) object);
            PersonalConfigSP.getInstance().getmPersonalConfigSPM().save(key, originList1);
        }
        // Returns false on every path.
        return false;
    }

    private int containsKeyIndex(List<T> originList, String key) {
        int i = -1;
        for (T info : originList) {
            i++;
            // A null key never matches, so an object without a readable key is always inserted as
            // new.
            if (key != null && key.equals(getPrimaryKey(cls, info))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 获取缓存
     *
     * @return 缓存
     */
    public <T> List getList() {
        return PersonalConfigSP.getInstance().getmPersonalConfigSPM().getList(key, cls);
    }

    /**
     * 清除列表
     */
    public boolean clearAll() {
        // Clears by saving an empty string in place of the list under the same key.
        return PersonalConfigSP.getInstance().getmPersonalConfigSPM().save(key, "");
    }


    /**
     * 数据实体创建
     */
    public final static class Builder {
        private Class<?> cls;
        private String key;
        private int limit;
        private int order;

        static {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public Builder() {
        }

        public SPCacheUtil build() {
            return new SPCacheUtil(this);
        }

        /**
         * 设置保存对象
         *
         * @return Builder
         */
        public Builder setClass(Class<?> cls) {
            this.cls = cls;
            return this;
        }

        /**
         * 设置键
         *
         * @return Builder
         */
        public Builder setKey(String key) {
            this.key = key;
            return this;
        }

        /**
         * 设置缓存长度上限
         *
         * @return Builder
         */
        public Builder setLimit(int limit) {
            this.limit = limit;
            return this;
        }

        /**
         * 设置顺序
         *
         * @return Builder
         */
        public Builder setOrder(int order) {
            this.order = order;
            return this;
        }

    }

}
