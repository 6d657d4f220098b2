/*
 * Callback that receives a telephone number string through onTelephoneClick.
 */
package com.torneza.newlink.libbase.analytics;

public interface DigOnTelephoneClickListener {
    void onTelephoneClick(String telephoneNumber);
}
