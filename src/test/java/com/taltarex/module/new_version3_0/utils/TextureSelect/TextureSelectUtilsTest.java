/*
 * Builds TextureSelectUtils from a two-row goods JSON with only two existing styles, then clicks
 * options by row and position. After each click it compares a printed picture of every option's
 * state. The rows reach the test through the initData callback, so every assertion reads the live
 * state.
 */
package com.taltarex.module.new_version3_0.utils.TextureSelect;

import com.google.gson.Gson;
import com.taltarex.module.new_version3_0.bean.DiygoodsInfo;
import com.taltarex.module.new_version3_0.utils.TextureSelect.TextureSelectUtils.Data.CHOOSE_STATE;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * An option can be chosen only while it still forms an existing style with the options
 * chosen in the other rows.
 */
public class TextureSelectUtilsTest {

    /** 颜色 红(1)/蓝(2)，尺寸 小(3)/大(4)；只有 红+小、蓝+大 两种款式 */
    private static final String GOODS = "{\"propertyList\":["
            + "{\"name\":\"颜色\",\"optionList\":[{\"id\":1,\"name\":\"红\"},{\"id\":2,\"name\":\"蓝\"}]},"
            + "{\"name\":\"尺寸\",\"optionList\":[{\"id\":3,\"name\":\"小\"},{\"id\":4,\"name\":\"大\"}]}],"
            + "\"styleList\":["
            + "{\"id\":11,\"propertyOptionList\":[{\"goodsPropertyOptionId\":1},{\"goodsPropertyOptionId\":3}]},"
            + "{\"id\":12,\"propertyOptionList\":[{\"goodsPropertyOptionId\":2},{\"goodsPropertyOptionId\":4}]}]}";

    private List<TextureSelectUtils.DataListInfo> mRows;

    /**
     * Joins each option's print form row by row, ending each row with '|'. From the assertions, a
     * plain option prints as ' 1 ', a chosen one as '[1]' and a disabled one as '*4*'.
     */
    private String states() {
        StringBuilder s = new StringBuilder();
        for (TextureSelectUtils.DataListInfo row : mRows) {
            for (TextureSelectUtils.Data data : row.getDatas()) {
                s.append(data.getIdPrintStr());
            }
            s.append('|');
        }
        return s.toString();
    }

    @Test
    public void choosingAnOption_disablesTheOnesWithNoStyle_andUnchoosingFreesThem() {
        TextureSelectUtils utils = new TextureSelectUtils();
        // initData hands the row list to the callback, and the list is kept in mRows so states()
        // sees each later change.
        utils.initData(datas -> mRows = datas, new Gson().fromJson(GOODS, DiygoodsInfo.DataBean.class));
        assertEquals(" 1  2 | 3  4 |", states());

        // Choosing red (row 0, position 0) leaves only style 11, red with small, so large (4) is
        // disabled.
        utils.onClick(0, 0);
        assertEquals("[1] 2 | 3 *4*|", states());
        assertEquals("红", mRows.get(0).getCurrSelectName());

        // 不可选的选项点了不变
        utils.onClick(1, 1);
        assertEquals(CHOOSE_STATE.disabled, mRows.get(1).getDatas().get(1).getCurrState());
        // -1 means nothing is selected in the size row.
        assertEquals(-1, mRows.get(1).getCurrSelectPosition());

        // Choosing small then disables blue, because no style pairs blue with small.
        utils.onClick(1, 0);
        assertEquals("[1]*2*|[3]*4*|", states());

        // 取消红色后，大号又可选（蓝+大），蓝色配已选的小号没有款式，仍不可选
        utils.onClick(0, 0);
        assertEquals(" 1 *2*|[3] 4 |", states());
        // With nothing chosen in a row, its selected name is the empty string.
        assertEquals("", mRows.get(0).getCurrSelectName());
    }
}
