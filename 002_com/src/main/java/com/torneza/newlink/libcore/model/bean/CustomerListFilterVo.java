/*
 * Describes a filter as a tree in which groups hold child options, and convertToGroupData turns it
 * into tag-grid data plus a parallel grid of initial check states. Each group becomes a category
 * title and a row of tags. Each child's type decides whether its tag is single-choice or
 * multi-choice, and a multi-choice tag can carry the indices of sibling tags it excludes.
 */
package com.torneza.newlink.libcore.model.bean;

import android.text.TextUtils;

import com.torneza.newlink.libcore.view.selection.GroupTagsPopWindowFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class CustomerListFilterVo {
    public static final String TYPE_MULT = "checkbox";
    public static final String TYPE_SINGLE = "radio";

    public String id;
    public String name;
    public String key;
    public String type;//多选：checkbox 单选：radio
    public String value;
    public String defaultValue;//default使用的是多选，为了统一，用逗号隔开的多个id
    public Map<String, String> ext;
    public List<CustomerListFilterVo> children;
    public List<String> exclusiveIdList;

    /**
     * Fills mGroupTagStates row by row, so the caller must pass an array with at least as many
     * rows as there are groups. Each group needs non-null children and defaultValue, or a
     * NullPointerException follows.
     */
    public static GroupTagsPopWindowFactory.GroupTagData convertToGroupData(List<CustomerListFilterVo> customerListFilterVos, boolean[][] mGroupTagStates) {
        GroupTagsPopWindowFactory.GroupTagData groupTagData = new GroupTagsPopWindowFactory.GroupTagData();

        int groupCount = customerListFilterVos.size();
        groupTagData.mCategory = new String[groupCount];
        groupTagData.mSubTags = new GroupTagsPopWindowFactory.GroupTagData.TagData[groupCount][];

        GroupTagsPopWindowFactory.GroupTagData.TagData tagData;
        for (int i = 0; i < groupCount; i++) {
            CustomerListFilterVo customerListFilterVo = customerListFilterVos.get(i);
            groupTagData.mCategory[i] = customerListFilterVo.name;
            groupTagData.mSubTags[i] = new GroupTagsPopWindowFactory.GroupTagData.TagData[customerListFilterVo.children.size()];

            // defaultValue is a comma-separated list; for example "a,c" marks the children whose
            // value is a or c as checked. Matching uses child.value, not child.id.
            List<String> defaultValueIds = Arrays.asList(customerListFilterVo.defaultValue.split(","));
            mGroupTagStates[i] = new boolean[customerListFilterVo.children.size()];
            for (int j = 0; j < customerListFilterVo.children.size(); j++) {
                CustomerListFilterVo child = customerListFilterVo.children.get(j);
                tagData = new GroupTagsPopWindowFactory.GroupTagData.TagData();
                tagData.mTitle = child.name;

                // -1 marks a single-choice tag and 1 a multi-choice tag; any other type leaves the
                // TagData default in place.
                if (TYPE_SINGLE.equals(child.type)) {
                    tagData.mStatusExclusion = -1;
                } else if (TYPE_MULT.equals(child.type)) {
                    tagData.mStatusExclusion = 1;
                    // Each listed id maps to the first sibling index with that id. Ids without a
                    // match are dropped, so the index array can be shorter than the id list.
                    if (child.exclusiveIdList != null && child.exclusiveIdList.size() > 0) {
                        List<Integer> exclusionIndexList = new ArrayList<>();
                        for (String exclusionId : child.exclusiveIdList) {
                            for (int n = 0; n < customerListFilterVo.children.size(); n++) {
                                if (TextUtils.equals(exclusionId, customerListFilterVo.children.get(n).id)) {
                                    exclusionIndexList.add(n);
                                    break;
                                }
                            }
                        }

                        tagData.mExclusionIndexList = new int[exclusionIndexList.size()];
                        for (int n = 0; n < exclusionIndexList.size(); n++) {
                            tagData.mExclusionIndexList[n] = exclusionIndexList.get(n);
                        }
                    }
                }
                groupTagData.mSubTags[i][j] = tagData;
                if (defaultValueIds.contains(child.value)) {
                    mGroupTagStates[i][j] = true;
                }
            }
        }

        return groupTagData;
    }
}
