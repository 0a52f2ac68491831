/*
 * A single-method contract whose result lists the paths of saved image files.
 */
package com.taltarex.module.custom.edit;

import java.util.List;

/**
 * 把定制面板上的内容保存成图片，返回图片路径
 */
public interface ISave {
    List<String> saveItemsList();
}
