/*
 * Static helpers for collections that accept null: emptiness checks, chunking a list, copying an
 * array from an offset, substituting an empty list for null, reading public fields into a string
 * map, and flattening a SparseArray. isNotEmpty and split build on isEmpty, and the one-argument
 * asList delegates to the indexed one. Every method except checkListNull first lets PatchProxy
 * supply the result.
 */
package com.cydetec.alliance.share.util;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseArray;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Title: CollectionUtil  <br/>
 * Description: 集合相关工具类  <br/>
 */
public class CollectionUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 防止实例化
     */
    private CollectionUtil() {
        // Throwing here also stops instantiation through reflection, not just through a normal
        // constructor call.
        throw new IllegalStateException("Do not need instantiate!");
    }

    /**
     * 判断给定集合{@link Collection} 是否为空，为了方便判断，所以形参上定义为了 Nullable.
     *
     * @param collection 要判断的集合
     * @return 集合中有值则返回false， 集合为空或者null ，则返回 true.
     */
    public static boolean isEmpty(@Nullable Collection collection) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{collection}, null, changeQuickRedirect, true, 3581, new Class[]{Collection.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        return collection == null || collection.isEmpty();
    }

    /**
     * 判断给定集合{@link Collection }是否不为空，为了方便判断，因此形参上定义为了Nullable.
     *
     * @param collection 要判断的集合.
     * @return 集合中有值则返回 true， 集合为空 或者 null ，则返回false.
     */
    public static boolean isNotEmpty(@Nullable Collection collection) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{collection}, null, changeQuickRedirect, true, 3582, new Class[]{Collection.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // Because this negates isEmpty, a null collection counts as empty and yields false.
        return !isEmpty(collection);
    }

    /**
     * 将给定的List集合 按指定大小拆分成 分段List .
     *
     * @param list     要拆分的list.
     * @param sizeEach 每段list的size.
     * @return 返回拆分后的 分段list.
     */
    public static List[] split(@Nullable List list, int sizeEach) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{list, sizeEach}, null, changeQuickRedirect, true, 3583, new Class[]{List.class, int.class}, List[].class);
        if (proxyResult.isSupported) {
            return (List[]) proxyResult.result;
        }
        // Stays null when the list is null or empty or sizeEach is zero or negative, so callers
        // get null rather than an empty array.
        List[] subs = null;
        if (isNotEmpty(list) && sizeEach > 0) {
            // Ceiling division: for 10 items and sizeEach 3, 10 % 3 is 1, so there are 10 / 3 + 1
            // = 4 chunks, covering indices 0–3, 3–6, 6–9 and 9–10.
            int remainder = list.size() % sizeEach == 0 ? 0 : 1;
            int size = list.size() / sizeEach + remainder;
            subs = new ArrayList[size];
            for (int i = 0; i < size; i++) {
                int fromIndex = i * sizeEach;
                int toIndex = (i + 1) * sizeEach;
                // The last chunk is clamped to the list size so that a short final chunk does not
                // run past the end; for an even split the two values are equal anyway.
                if ((i + 1) == size) {
                    toIndex = list.size();
                }
                // Copying each subList makes every chunk its own ArrayList instead of a view
                // backed by the source list.
                subs[i] = new ArrayList(list.subList(fromIndex, toIndex));
            }
        }
        return subs;
    }

    public static <T> List<T> asList(@Nullable T[] array) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{array}, null, changeQuickRedirect, true, 3584, new Class[]{Object[].class}, List.class);
        if (proxyResult.isSupported) {
            return (List<T>) proxyResult.result;
        }
        return asList(0, array);
    }

    /**
     * 取给定数组的指定下标为起始index的list.
     * 举例说明：
     * 给定一个数组 arr = {2 ,3 ,7 ,54, 11, 5 ,1 ,0};
     * 调用 CollectionUtil.asList(2,arr) ; 返回的list 就应该为  [7 ,54 ,11 ,5 ,1 ,0] ;
     *
     * @param index 开始下标.
     * @param array 数组.
     * @return 返回 给定index之后的集合.
     */
    public static <T> List<T> asList(int index, @Nullable T[] array) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{index, array}, null, changeQuickRedirect, true, 3585, new Class[]{int.class, Object[].class}, List.class);
        if (proxyResult.isSupported) {
            return (List<T>) proxyResult.result;
        }
        List<T> result = new ArrayList<>();
        if (array != null) {
            // index doubles as the loop counter. An index at or past the length gives an empty
            // list, a negative index throws on array access, and a null array gives an empty list.
            for (; index < array.length; index++) {
                result.add(array[index]);
            }
        }
        return result;
    }


    /**
     * 取一个非空的 {@link ArrayList} .
     * 若给定的ArrayList 为 空 （ null ），则会实例化一个
     * 并返回。
     *
     * @param arrayList 给定的ArrayList .
     * @param <T>       集合泛型.
     * @return 返回非空的 ArrayList.
     */
    public static <T> ArrayList<T> getNotNullArrayList(@Nullable ArrayList<T> arrayList) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{arrayList}, null, changeQuickRedirect, true, 3586, new Class[]{ArrayList.class}, ArrayList.class);
        if (proxyResult.isSupported) {
            return (ArrayList<T>) proxyResult.result;
        }
        ArrayList<T> result;
        if (arrayList == null) {
            result = new ArrayList<T>();
        } else {
            // The same instance is returned when it is non-null, so later changes reach the
            // caller's list.
            result = arrayList;
        }
        return result;
    }

    /**
     * 若给定List 为空，则返回 给定class所对应的 实例. class需要是List的实现类 （ 必须有一个无参的构造方法 ）
     */
    public static <T, L extends List<T>> List<T> getNotNullList(@Nullable List<T> list, @NonNull Class<L> clazz) throws InstantiationException, IllegalAccessException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{list, clazz}, null, changeQuickRedirect, true, 3587, new Class[]{List.class, Class.class}, List.class);
        if (proxyResult.isSupported) {
            return (List<T>) proxyResult.result;
        }
        List<T> result;
        if (list == null) {
            // clazz needs an accessible no-argument constructor; a failure surfaces as the
            // declared InstantiationException or IllegalAccessException.
            result = clazz.newInstance();
        } else {
            result = list;
        }
        return result;
    }

    /**
     * Null-to-empty substitution for any List; unlike the methods around it, this one makes no
     * PatchProxy call.
     */
    public static <T> List<T> checkListNull(List<T> list) {
        if (list == null) {
            return new ArrayList<>();
        } else {
            return list;
        }
    }

    /**
     * 将一实体类属性转换地图
     */
    public static Map<String, String> parseBean2Map(Object o) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{o}, null, changeQuickRedirect, true, 3588, new Class[]{Object.class}, Map.class);
        if (proxyResult.isSupported) {
            return (Map<String, String>) proxyResult.result;
        }
        Map<String, String> map = new HashMap<>();
        if (o == null) {
            return map;
        }
        Field fields[];
        Class clazz = o.getClass();
        // getFields returns only public fields, inherited ones included, so private and protected
        // fields never appear in the map.
        fields = clazz.getFields();
        for (int i = 0; i < fields.length; i++) {
            try {
                Field field = fields[i];
                Object bject = field.get(o);
                // Fields holding null are left out rather than stored. Other values are stored by
                // their toString(), and a failure on one field is printed without stopping the
                // loop.
                if (bject != null)
                    map.put(field.getName(), bject.toString());
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
        return map;
    }

    public static <T> List<T> sparseArrayToList(@NonNull SparseArray<T> data) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 3589, new Class[]{SparseArray.class}, List.class);
        if (proxyResult.isSupported) {
            return (List<T>) proxyResult.result;
        }
        int length = data.size();
        // Values are copied in index order, which for a SparseArray is ascending key order, and
        // the keys are dropped; a null data throws on size().
        List<T> list = new ArrayList<>(length);
        for (int i = 0; i < length; i++) {
            list.add(data.valueAt(i));
        }
        return list;
    }

}
