/*
 * Response model whose data is a list of topics, each with an int id and a name. No code here
 * creates the list, so it is null unless filled from outside.
 */
package com.taltarex.entity.response;

import java.util.List;

public class AlbumtopicBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
