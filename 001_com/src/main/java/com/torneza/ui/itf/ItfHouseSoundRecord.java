/*
 * Empty marker interface that declares no methods for implementers.
 */
package com.torneza.ui.itf;

public interface ItfHouseSoundRecord{
}
