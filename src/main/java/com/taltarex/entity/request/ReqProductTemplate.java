/*
 * Carries one param String, which this class's own code never sets.
 */
package com.taltarex.entity.request;

public class ReqProductTemplate {

    private String param;

    public String getParam() {
        return param;
    }
}
