package com.taltarex.module.new_version3_0.bean;

import java.util.List;

/**
 * Reply of callback/question/list: the questions offered for an order. choose is set by the
 * app when a question is ticked.
 */
public class QuestionForCustomBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String questionName;
        private boolean choose;

        public String getQuestionName() {
            return questionName;
        }

        public boolean isChoose() {
            return choose;
        }

        public void setChoose(boolean choose) {
            this.choose = choose;
        }
    }
}
