/*
 * Builds CustomerListFilterVo trees by hand and checks two consumers of them.
 * SelectionTabFilterPresenter must turn each top-level filter into one tab and put each filter's
 * default into its parameter map under that filter's key. GroupTagsPopWindowFactory must update a
 * boolean state array as tags are selected. The state array starts empty, convertToGroupData fills
 * it, and the test then reads it directly after each select.
 */
package com.torneza.newlink.libcore.view.selection;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.torneza.newlink.libcore.model.bean.CustomerListFilterVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** The customer lists' filter tabs: the server's configuration, its defaults and choice rules. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SelectionFilterRulesTest {

    /**
     * Leaf tags set type and value, while group filters set key and defaultValue and carry the
     * tags as children.
     */
    private static CustomerListFilterVo filter(String id, String name, String key, String type, String value,
                                               String defaultValue, CustomerListFilterVo... children) {
        CustomerListFilterVo vo = new CustomerListFilterVo();
        vo.id = id;
        vo.name = name;
        vo.key = key;
        vo.type = type;
        vo.value = value;
        vo.defaultValue = defaultValue;
        // No children gives null rather than an empty list, so leaf filters carry null children.
        vo.children = children.length == 0 ? null : new ArrayList<>(Arrays.asList(children));
        return vo;
    }

    @Test
    public void eachFilterIsATabAndItsDefaultsAreTheStartingParameters() {
        Application app = RuntimeEnvironment.getApplication();
        // The null attribute set builds the tab group from code alone, without an XML layout.
        SelectionTabGroup tabs = new SelectionTabGroup(app, null);
        List<CustomerListFilterVo> config = new ArrayList<>();
        config.add(filter("s", "状态", "status", null, null, "2",
                filter("s1", "跟进中", null, CustomerListFilterVo.TYPE_SINGLE, "1", null),
                filter("s2", "已成交", null, CustomerListFilterVo.TYPE_SINGLE, "2", null)));
        config.add(filter("t", "标签", "tags", null, null, null,
                filter("t1", "学区", null, CustomerListFilterVo.TYPE_MULT, "7", null),
                filter("t2", "地铁", null, CustomerListFilterVo.TYPE_MULT, "8", null)));

        SelectionTabFilterPresenter presenter = new SelectionTabFilterPresenter();
        presenter.setData(app, tabs, config);

        // Two top-level filters give two tabs; the children become options, not tabs.
        assertEquals(2, tabs.getChildCount());
        Map<String, String> parameter = presenter.getParameter();
        assertEquals("2", parameter.get("status"));
        // The tags filter has no default, and its parameter is an empty string, not null or a
        // missing key.
        assertEquals("", parameter.get("tags"));
    }

    @Test
    public void aRadioTagIsChosenAloneAndACheckboxLeavesTheTagsItExcludes() {
        CustomerListFilterVo all = filter("a", "不限", null, CustomerListFilterVo.TYPE_SINGLE, "", null);
        CustomerListFilterVo school = filter("b", "学区", null, CustomerListFilterVo.TYPE_MULT, "7", null);
        CustomerListFilterVo noSchool = filter("c", "非学区", null, CustomerListFilterVo.TYPE_MULT, "9", null);
        // The non-school tag names the school tag's id "b" as excluded.
        noSchool.exclusiveIdList = Collections.singletonList("b");
        List<CustomerListFilterVo> groups = Collections.singletonList(
                filter("g", "学区", "school", null, null, "", all, school, noSchool));
        // One row per group; the assertions below show that convertToGroupData fills states[0]
        // with one flag per tag, three here.
        boolean[][] states = new boolean[1][];
        GroupTagsPopWindowFactory factory = new GroupTagsPopWindowFactory(RuntimeEnvironment.getApplication(), "学区",
                CustomerListFilterVo.convertToGroupData(groups, states), states, null);
        // select is only called after getPopWindow has built the window.
        factory.getPopWindow();

        // Selecting the school tag (index 1) sets only that flag: false, true, false.
        factory.select(0, 1, true);
        assertArrayEquals(new boolean[]{false, true, false}, states[0]);
        // Index 2 excludes b, so selecting it clears index 1: false, false, true.
        factory.select(0, 2, true);
        assertArrayEquals(new boolean[]{false, false, true}, states[0]);
        factory.select(0, 1, true);
        // The single-type tag at index 0 clears every other flag in the group, leaving true,
        // false, false.
        factory.select(0, 0, true);
        assertArrayEquals(new boolean[]{true, false, false}, states[0]);
    }
}
