/*
 * Serializable configuration node that forms a tree through children. The type field names one of
 * four input kinds given by the TYPE_ constants, and Ext carries max and min bounds and a unit as
 * strings. The KEY_ constants give three fixed key values.
 */
package com.torneza.newlink.libcore.model.bean;

import android.support.annotation.StringDef;

import java.io.Serializable;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.ArrayList;

public class ConfigVo implements Serializable {

  public String id;
  public String key;
  public String type;
  public String name;
  public int position;
  public String value;
  public String defaultValue;
  public String exclusiveId;
  public Ext ext;
  public ArrayList<ConfigVo> children;

  public static final String KEY_WAIT = "wait";
  public static final String KEY_CONTRACT = "contract";
  public static final String KEY_FINISH = "finish";

  public static final String TYPE_RANGE = "range";
  public static final String TYPE_DATE = "date";
  public static final String TYPE_CHECKBOX = "checkbox";
  public static final String TYPE_RADIO = "radio";

  /**
   * Source-only StringDef that limits annotated String fields to the four TYPE_ constants; lint
   * checks it and nothing is kept at runtime.
   */
  @Retention(RetentionPolicy.SOURCE)
  @Target(ElementType.FIELD)
  @StringDef({TYPE_RANGE, TYPE_DATE, TYPE_CHECKBOX, TYPE_RADIO})
  @interface TYPE {
  }

  /**
   * Bounds are kept as strings, so any numeric use needs parsing by the caller.
   */
  public static class Ext implements Serializable {
    public String max;
    public String min;
    public String unit;

    private static final long serialVersionUID = 6361975672050042773L;
  }

  private static final long serialVersionUID = -2405384691108833066L;
}
