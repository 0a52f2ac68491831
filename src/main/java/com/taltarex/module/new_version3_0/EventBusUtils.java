/*
 * Holds event types. EventHelp's RespUserInfo is fixed at construction and has no setter, so
 * subscribers see exactly the value the poster supplied.
 */
package com.taltarex.module.new_version3_0;

import com.taltarex.entity.response.RespUserInfo;

/**
 * The events posted on EventBus.
 */
public class EventBusUtils {

    /**
     * Posted when the logged-in user changed; MyFragment stores and shows it.
     */
    public static class EventHelp {
        private RespUserInfo userInfo;

        public EventHelp(RespUserInfo userInfo) {
            this.userInfo = userInfo;
        }

        public RespUserInfo getUserInfo() {
            return userInfo;
        }
    }
}
