/*
 * Turns JSON text into objects, using Gson for single objects and fastjson for lists, with helpers
 * that read the JSON from bundled asset files as UTF-8. Parse and read failures are logged or
 * printed and yield null rather than throwing.
 */
package com.torneza.util;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.torneza.model.bean.LoanRateInfo;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

public class DataUtil {
    private static final String TAG = DataUtil.class.getSimpleName();
    /**
     * A single shared Gson instance, created once in the static block and used by getData.
     */
    public static Gson mGson;

    static {
        mGson = new Gson();
    }

    public DataUtil() {

    }

    public static <T> T getData(String data, Class<T> clazz) {
        T t = null;
        try {
            JsonReader reader = new JsonReader(new StringReader(Tools.trim(data)));
            // Lenient mode accepts JSON that strict parsing rejects, such as unquoted names; any
            // other failure is logged and null is returned.
            reader.setLenient(true);
            t = mGson.fromJson(reader, clazz);
        } catch (Exception e) {
            LogUtil.e(TAG, "getData error msg is " + e.getMessage());
        }
        return t;
    }

    /**
     * 用FastJSON解析列表，空串返回空列表，解析失败返回null
     **/
    public <T> List<T> getListData(String data, Class<T> clazz) {
        List<T> list = null;
        if (TextUtils.isEmpty(data)) {
            list = new ArrayList<>();
        } else {
            try {
                list = JSON.parseArray(Tools.trim(data), clazz);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return list;
    }

    public List<LoanRateInfo> getLoanRateInfo(Context context) {
        InputStream is = null;
        List<LoanRateInfo> galleryBeans = null;
        try {
            is = UIUtils.getAssets().open("loanRateInfo.txt");
            byte[] infos = Tools.streamToBytes(is);
            String str = new String(infos, "utf-8");
            LogUtil.e("getLoanRateInfo:", str);
            // Parses through getListData, so an empty file gives an empty list and malformed
            // content gives null.
            galleryBeans = getListData(str, LoanRateInfo.class);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                // A failure to close returns null from the finally block and discards any list
                // already parsed.
                return null;
            }
        }
        return galleryBeans;
    }

    public static <T> T getObjectFromAssets(Class<T> clazz, String fileName) {
        T t = null;
        try {
            InputStream is = UIUtils.getAssets().open(fileName);
            byte[] infos = Tools.streamToBytes(is);
            String str = new String(infos, "utf-8");
            // Any IOException while opening or reading leaves the result null; parse errors are
            // already handled inside getData.
            t = getData(str, clazz);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return t;
    }
}
