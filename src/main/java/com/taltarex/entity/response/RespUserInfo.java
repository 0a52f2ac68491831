/*
 * Holds a response code plus one DataBean of account fields. Most fields are read-only. alias,
 * sex, mobilePhone, headImageUrl and the isDefault flag have setters, so those can be updated on
 * the held object after it is filled.
 */
package com.taltarex.entity.response;

public class RespUserInfo {

    /**
     * Defaults to 0 until filled; this class gives no meaning to its values.
     */
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String token;
        private boolean normalUser;
        /**
         * Defaults to false; it changes only through setIsDefault.
         */
        private boolean isDefault;
        private String alias;
        private String userName;
        private String sex;
        private String mobilePhone;
        private String headImageUrl;
        private String easeUsername;
        /**
         * Read-only here: neither easeUsername nor easePassword has a setter.
         */
        private String easePassword;

        public String getToken() {
            return token;
        }

        public boolean isNormalUser() {
            return normalUser;
        }

        /**
         * isIsDefault and isDefault both return the same isDefault field, so either getter reads
         * what setIsDefault last wrote.
         */
        public boolean isIsDefault() {
            return isDefault;
        }

        public boolean isDefault() {
            return isDefault;
        }

        public void setIsDefault(boolean isDefault) {
            this.isDefault = isDefault;
        }

        public String getAlias() {
            return alias;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }

        public String getUserName() {
            return userName;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getMobilePhone() {
            return mobilePhone;
        }

        public void setMobilePhone(String mobilePhone) {
            this.mobilePhone = mobilePhone;
        }

        public String getHeadImageUrl() {
            return headImageUrl;
        }

        public void setHeadImageUrl(String headImageUrl) {
            this.headImageUrl = headImageUrl;
        }

        public String getEaseUsername() {
            return easeUsername;
        }

        public String getEasePassword() {
            return easePassword;
        }
    }
}
