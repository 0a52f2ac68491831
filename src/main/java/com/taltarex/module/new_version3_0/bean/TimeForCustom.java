package com.taltarex.module.new_version3_0.bean;

/**
 * Reply of workday/list, the customer-service hours; nothing of it is read.
 */
public class TimeForCustom {
}
