/*
 * Fills the caller's class map with six route keys for this module's screens and leaves the method
 * map untouched. With no fields, every call writes the same pairs. Any key that another table also
 * writes ends up with whichever put ran last.
 */
package com.cydetec.router2;

import com.torneza.newlink.manager.ui.CustomerTransformedActivity;
import com.torneza.newlink.manager.ui.DealDataActivity;
import com.torneza.newlink.manager.ui.NewSignInActivity;
import com.torneza.newlink.manager.ui.ProjectDataActivity;
import com.torneza.newlink.manager.ui.RouteManageActivity;
import com.torneza.newlink.manager.ui.SelfAchievementActivity;

import java.lang.reflect.Method;
import java.util.Map;

public class Module_managerRouteTable implements RouteTable {
    @Override
    public void getClassMapping(Map<String, Class<?>> map) {
        map.put("lianjialink://xinxuan/agent/achievement", SelfAchievementActivity.class);
        map.put("lianjialink://xinxuan/manage/workloaddata", RouteManageActivity.class);
        map.put("lianjialink://xinxuan/signin/detail", NewSignInActivity.class);
        // Three keys share the manage/ prefix, yet each is an independent whole-string key with
        // its own class.
        map.put("lianjialink://xinxuan/manage/dealdata",DealDataActivity.class);
        map.put("lianjialink://xinxuan/manage/projectdata",ProjectDataActivity.class);
        map.put("lianjialink://xinxuan/manage/customertransform",CustomerTransformedActivity.class);

    }

    @Override
    public void getMethodMapping(Map<String, Method> map) {

    }
}
