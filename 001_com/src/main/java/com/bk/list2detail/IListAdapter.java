/*
 * Exposes all of a list's items as one untyped list.
 */
package com.bk.list2detail;

import java.util.List;

public interface IListAdapter {
    List<Object> getAllData();
}
