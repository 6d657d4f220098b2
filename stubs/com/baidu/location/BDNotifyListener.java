/*
 * Stand-in for the Baidu location SDK (not served by any registry): a position reminder. No
 * device moves here, so no reminder fires.
 */
package com.baidu.location;

public abstract class BDNotifyListener {
}
