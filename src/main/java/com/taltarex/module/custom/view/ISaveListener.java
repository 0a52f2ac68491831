/*
 * A callback base class whose default bodies only log, so a subclass overrides just the steps it
 * needs; the synthesis default also accepts a null list.
 */
package com.taltarex.module.custom.view;

import com.addbean.autils.utils.ALog;

import java.util.List;

/**
 * 定制内容保存、合成预览图的回调，按需覆盖
 */
public class ISaveListener {

    /** 定制面板保存成图片 */
    public void onItemSaveSuccess(List<String> paths) {
        ALog.e("保存成功：" + paths);
    }

    /** 保存失败 */
    public void onItemSaveFailed(List<String> paths) {
        ALog.e("保存失败：" + paths);
    }

    /** 合成全部图片（预览图、原图） */
    public void onSynMultiImagesSuccess(List<ImageModel> models) {
        ALog.e("合成图片：" + (models == null ? 0 : models.size()));
    }
}
