package com.cydetec.router2;

import com.torneza.newlink.libcore.bus.ErrorUpdateDialog;

import java.lang.reflect.Method;
import java.util.Map;

public class Lib_coreRouteTable implements RouteTable {
    @Override
    public void getClassMapping(Map<String, Class<?>> map) {
        map.put("local://xinxuan/dialog/error", ErrorUpdateDialog.class);
    }

    @Override
    public void getMethodMapping(Map<String, Method> map) {

    }
}
