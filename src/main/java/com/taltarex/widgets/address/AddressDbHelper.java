/*
 * Loads a region JSON file from the app's assets when constructed and parses it into a list of
 * provinces and two maps. One map gives a province id's cities and the other gives a city id's
 * districts. The getters only read from these three structures, so the file is read and parsed
 * once per instance.
 */
package com.taltarex.widgets.address;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.uq.utils.views.wheel.WheelModel;
import com.taltarex.utils.FileUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AddressDbHelper {


    public static final String DB_NAME = "city_zone.db";//数据库的名字
    public static final String PACKAGE_NAME = "com.taltarex.market";//应用的包名

    /**
     * When getDataDirectory() is "/data", this yields "/data/data/com.taltarex.market".
     */
    public static final String DB_PATH = "/data"
            + Environment.getDataDirectory().getAbsolutePath() + "/"
            + PACKAGE_NAME;//在手机里存放数据库的位置 /data/data/应用的包名

    private final int BUFFER_SIZE = 400000;//缓冲区
    private SQLiteDatabase mDb;//数据库

    private Context context;
    private String area_str;

    private List<WheelModel> provincelist = new ArrayList<WheelModel>();
    private List<WheelModel> couny_list = new ArrayList<WheelModel>();
    /**
     * Cities keyed by province id, parsed from the "area0" key.
     */
    private HashMap<String, List<WheelModel>> city_list = new HashMap<String, List<WheelModel>>();
    /**
     * Districts keyed by city id, parsed from the "area1" key.
     */
    private HashMap<String, List<WheelModel>> couny_list1 = new HashMap<String, List<WheelModel>>();

    public AddressDbHelper(Context context) {
        this.context = context;
        try {
            // If the asset cannot be opened, the error is only printed and area_str stays null,
            // but it is still handed to the parser below.
            area_str = FileUtils.getResourceFromAssets(context.getResources().getAssets().open("region_test.json"));

        } catch (IOException e) {
            e.printStackTrace();
        }
        JSONParser parser = new JSONParser();
        provincelist = parser.getJSONParserResultArray(area_str, "area2");
        city_list = parser.getJSONParserResult(area_str, "area0");
        couny_list1 = parser.getJSONParserResult(area_str, "area1");
    }

    /**
     * 获取省份列表
     */
    public List<WheelModel> getProvinceList() {
        return provincelist;
    }

    /**
     * 获取城市列表
     */
    public List<WheelModel> getCityList(String provinceId) {
        city_list.toString();
        // Returns null for an id that has no entry.
        return city_list.get(provinceId);
    }

    /**
     * 获取区域列表
     */
    public List<WheelModel> getZoneList(String cityId) {
        // Returns null when cityId has no entry.
        return couny_list1.get(cityId);
    }

}
