/*
 * Delegation options as a tree for the picker: each DelegateInfo shows text, returns value, and
 * exposes subs as its next level.
 */
package com.torneza.newlink.ui.customer.model;

import java.util.List;

import org.jaaksi.pickerview.dataset.OptionDataSet;

public class CustomerDelegateResult {

    public List<DelegateInfo> self_input_type;

    public static class DelegateInfo implements OptionDataSet {

        public String text;
        public String value;
        public List<DelegateInfo> subs;

        @Override
        public List<? extends OptionDataSet> getSubs() {
            return subs;
        }

        @Override
        public CharSequence getCharSequence() {
            return text;
        }

        @Override
        public String getValue() {
            return value;
        }
    }
}
