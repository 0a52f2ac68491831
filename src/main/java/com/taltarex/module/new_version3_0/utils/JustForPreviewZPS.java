package com.taltarex.module.new_version3_0.utils;

/**
 * 只是做效果预览用的
 */
public class JustForPreviewZPS {
}
