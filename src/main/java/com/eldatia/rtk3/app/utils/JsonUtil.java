package com.eldatia.rtk3.app.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import cn.net.liantigou.pdu.Pdu;

import java.util.ArrayList;
import java.util.List;

public class JsonUtil {
    /** The value at a dotted path of a JSON object text; "" when absent or not an object text. */
    public static String getJsonData(String json, String path) {
        return Pdu.dp.getJsonData(toJSONObject(json), path);
    }

    /** The JSON object of the text, or null when it is empty or not an object. */
    public static JSONObject toJSONObject(String json) {
        try {
            Object o = JSON.parse(json);
            return o instanceof JSONObject ? (JSONObject) o : null;
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> T toJSONObject(String json, Class<T> type) {
        JSONObject o = toJSONObject(json);
        return o == null ? null : o.toJavaObject(type);
    }

    /** The items of a JSON array text; an empty list when it is empty or not an array. */
    public static <T> List<T> toJSONArray(String json, Class<T> type) {
        try {
            List<T> list = JSON.parseArray(json, type);
            return list == null ? new ArrayList<>() : list;
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }
}
