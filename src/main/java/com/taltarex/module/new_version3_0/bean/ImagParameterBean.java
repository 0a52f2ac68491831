package com.taltarex.module.new_version3_0.bean;

/**
 * 图片相关参数
 */
public class ImagParameterBean {
}
