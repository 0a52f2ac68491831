/*
 * Builds the list of selectable fonts as name/path pairs. init rebuilds it from five bundled asset
 * paths plus every entry in the directory given by FileUtils.getFontUrl, add appends one more
 * pair, and getData returns that same list. The list is static, so all TtfBean instances share one
 * collection.
 */
package com.taltarex.module.new_version3_0.bean.resourceBean;

import com.uq.utils.tools.ULog;
import com.taltarex.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TtfBean {
    private static  TtfBean ttfBean;
    private static List<TtfData> ttfDatas =new ArrayList<>();
    public TtfBean() {
    }
    public static TtfBean getInstance(){
        if (ttfBean==null){
            return new TtfBean();
        }
        return ttfBean;
    }
    public List<TtfData> init(){
        // Clearing first stops repeated init calls from doubling the entries, but it also drops
        // pairs added through add since the last init.
        ttfDatas.clear();
        ttfDatas.addAll(Arrays.asList(new TtfData("方正卡通", "fonts/fz.ttf"),
                new TtfData("华康娃娃", "fonts/hy.ttf"),
                new TtfData("华文行楷", "fonts/ls.ttf"),
                new TtfData("胖头鱼", "fonts/xqn.ttf"),
                new TtfData("胖头鱼", "fonts/xs.ttf")));
        File mFile=new File(FileUtils.getFontUrl());
        if (mFile.exists()){
            // listFiles returns null when the path is not a readable directory. Subdirectories are
            // not filtered out. For example, two files there give seven entries, with the bundled
            // five first.
            File []mFiles= mFile.listFiles();
            if (mFiles!=null){
                for (int i = 0; i <mFiles.length ; i++) {
                    ULog.e(mFiles[i].getAbsolutePath());
                    ttfDatas.add(new TtfData(mFiles[i].getName(), mFiles[i].getAbsolutePath()));
                }
            }
        }
        return ttfDatas;
    }
    public void add(String name,String path){
        ttfDatas.add(new TtfData(name, path));
    }
    public List<TtfData> getData(){

        return ttfDatas;
    }
    public  class TtfData{
        private String name;
        private String path;

        public TtfData(String name, String path) {
            this.name = name;
            this.path = path;
        }
        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }
    }
}
