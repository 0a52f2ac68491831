/*
 * Turns a region JSON string into WheelModel lists for wheel pickers. One call reads a top-level
 * list by key. The other reads an object keyed by parent id and builds a map from each parent id
 * to its child list. Both calls share parseArray for the item conversion. Neither call throws: a
 * null string, a missing key or malformed JSON gives an empty or partly filled result.
 */
package com.taltarex.widgets.address;

import com.uq.utils.views.wheel.WheelModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 解析地区json（assets/region_test.json）
 * 一级列表：{"area2":[{"id":..,"name":..},..]}
 * 按上级id分组：{"area0":{"上级id":[{"id":..,"name":..},..]}}
 */
public class JSONParser {

    /**
     * 取出key对应的列表，json为空或没有这个key时返回空列表
     */
    public List<WheelModel> getJSONParserResultArray(String json, String key) {
        List<WheelModel> result = new ArrayList<>();
        if (json == null) return result;
        try {
            // optJSONArray returns null when the key is missing or its value is not an array, and
            // in that case the empty list is returned.
            JSONArray array = new JSONObject(json).optJSONArray(key);
            // result is replaced only after parseArray finishes, so a bad item leaves result as
            // the empty list and never as a half-parsed list.
            if (array != null) result = parseArray(array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 取出key对应的分组：上级id -> 下级列表
     */
    public HashMap<String, List<WheelModel>> getJSONParserResult(String json, String key) {
        HashMap<String, List<WheelModel>> result = new HashMap<>();
        if (json == null) return result;
        try {
            JSONObject groups = new JSONObject(json).optJSONObject(key);
            // A missing key, or a key whose value is not an object, gives an empty map.
            if (groups == null) return result;
            Iterator<String> ids = groups.keys();
            while (ids.hasNext()) {
                String id = ids.next();
                // getJSONArray throws when one group's value is not an array. The catch then
                // returns the map with the groups read before it, and the groups after it are
                // missing.
                result.put(id, parseArray(groups.getJSONArray(id)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    private List<WheelModel> parseArray(JSONArray array) throws JSONException {
        List<WheelModel> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            // WheelModel takes the name first and the id second. An item without "name" or "id"
            // throws, which aborts the whole parse.
            list.add(new WheelModel(item.getString("name"), item.getString("id")));
        }
        return list;
    }
}
