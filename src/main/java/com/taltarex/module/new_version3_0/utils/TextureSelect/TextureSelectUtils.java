/*
 * Keeps a selection grid of a product's property options and enables only the options that still
 * lead to some listed style combination. initData turns each style into an underscore-joined id
 * string in texture_ids_list and each property into a DataListInfo row in datass, then initUI
 * refreshes the states and prints them. Each onClick toggles one option in one row and records
 * that row's selected position. It then recomputes every option's state against the combinations
 * and pushes the rows to the PrintUIImpl callback and to standard output. The position of an id
 * inside a combination string must equal the row index in datass, because isArrAvailable compares
 * them index by index.
 */
package com.taltarex.module.new_version3_0.utils.TextureSelect;

import com.taltarex.module.new_version3_0.bean.DiygoodsInfo;

import java.util.ArrayList;
import java.util.List;

public class TextureSelectUtils {


    /**
     * Receives the row list after each refresh; PrintUI passes the same datass list every time.
     */
    public interface PrintUIImpl {
        void reFreshChooseUI(List<DataListInfo> datass);
    }

    /**
     * Set only by initData when its bean is non-null; PrintUI skips the callback while it is null.
     */
    private PrintUIImpl Impl;

    /**
     * One property row: its options and the index of the selected option, or -1 when none is
     * selected.
     */
    public static class DataListInfo {

        /**
         * Set by onClick to the clicked option's id as text, whether or not the click changed the
         * selection.
         */
        private String id;

        public DataListInfo() {
        }

        public DataListInfo(int currSelectPosition, List<Data> datas) {
            this.currSelectPosition = currSelectPosition;
            this.datas = datas;
        }

        public DataListInfo(List<Data> datas) {
            this.datas = datas;
        }

        private int currSelectPosition = -1;

        private String currSelectName = "";

        @Override
        public String toString() {
            return "DataListInfo [currSelectPosition=" + currSelectPosition
                    + ", datas=" + datas
                    + "]";
        }

        /**
         * Derives the name from the selected position, not from the stored currSelectName;
         * currSelectPosition must be -1 or a valid index into datas.
         */
        public String getCurrSelectName() {
            if (currSelectPosition == -1 || datas == null || datas.size() == 0) {
                return "";
            }

            return datas.get(currSelectPosition).getName();
        }

        public void setCurrSelectName(String currSelectName) {
            this.currSelectName = currSelectName;
        }

        public int getCurrSelectPosition() {
            return currSelectPosition;
        }

        public void setCurrSelectPosition(int currSelectPosition) {
            this.currSelectPosition = currSelectPosition;
        }

        public List<Data> getDatas() {
            return datas;
        }

        public void setDatas(List<Data> datas) {
            this.datas = datas;
        }

        private List<Data> datas;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    /**
     * One option, with its numeric id, its display name and its selection state.
     */
    public static class Data {

        /**
         * A null state keeps the default of disabled, which is how initData creates every option
         * before the first refresh enables the reachable ones.
         */
        public Data(int id, CHOOSE_STATE currState, String name) {
            if (currState != null) this.currState = currState;
            this.id = id;
            this.name = name;
        }

        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public enum CHOOSE_STATE {
            choose, unchoose, disabled
        }

        @Override
        public String toString() {
            return "Data [currState=" + currState + ", id=" + id + "]";
        }

        private CHOOSE_STATE currState = CHOOSE_STATE.disabled;

        /**
         * Renders the id for the text grid: a chosen 5 prints as [5], a disabled one as *5*, and
         * an unchoose one padded with spaces.
         */
        public String getIdPrintStr() {
            return currState == CHOOSE_STATE.choose ? ("[" + id + "]") : currState == CHOOSE_STATE.disabled ? ("*" + id + "*") : (" " + id + " ");
        }

        private int id;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public CHOOSE_STATE getCurrState() {
            return currState;
        }

        public void setCurrState(CHOOSE_STATE currState) {
            this.currState = currState;
        }

    }

    /**
     * One entry per style, holding that style's option ids joined by underscores, such as "12_30";
     * together these are the allowed combinations.
     */
    private List<String> texture_ids_list = new ArrayList<>();
    private List<DataListInfo> datass = new ArrayList<>();
    Boolean deselect = false;

    /**
     * Does nothing when dataBean is null, which leaves Impl unset. A second call appends to both
     * lists instead of replacing them.
     */
    public void initData(PrintUIImpl Impl, DiygoodsInfo.DataBean dataBean) {
        if (dataBean != null) {
            this.Impl = Impl;
            List<DiygoodsInfo.DataBean.StyleListBean> styleList = dataBean.getStyleList();
            for (int i = 0; i < styleList.size(); i++) {
                List<DiygoodsInfo.DataBean.StyleListBean.PropertyOptionListBean> propertyOptionList = styleList.get(i).getPropertyOptionList();
                // The first id is taken as it is and each later id gets an underscore prefix, so
                // ids 12 and 30 give "12_30".
                String ids = "";
                for (int j = 0; j < propertyOptionList.size(); j++) {
                    DiygoodsInfo.DataBean.StyleListBean.PropertyOptionListBean propertyOptionListBean = propertyOptionList.get(j);
                    String goodsPropertyOptionId = propertyOptionListBean.getGoodsPropertyOptionId() + "";
                    if (ids != "") {
                        ids += "_" + goodsPropertyOptionId;
                    } else {
                        ids = goodsPropertyOptionId;
                    }
                }
                texture_ids_list.add(ids);
            }

            List<DiygoodsInfo.DataBean.PropertyListBean> propertyList = dataBean.getPropertyList();
            for (int i = 0; i < propertyList.size(); i++) {
                List<DiygoodsInfo.DataBean.PropertyListBean.OptionListBean> optionList = propertyList.get(i).getOptionList();
                List<Data> datas = new ArrayList<>();

                for (int j = 0; j < optionList.size(); j++) {
                    datas.add(new Data(optionList.get(j).getId(), null, optionList.get(j).getName()));
                }

                DataListInfo dataListInfo = new DataListInfo(datas);
                datass.add(dataListInfo);
            }

            initUI();
        }

    }

    public void initUI() {
        freshUIData();
        PrintUI(datass);
    }

    /**
     * texturei picks the row and texturej picks the option within it; both must be in range.
     */
    public void onClick(int texturei, int texturej) {

        List<Data> datas1 = datass.get(texturei).getDatas();
        Data data1 = datas1.get(texturej);
        datass.get(texturei).setId(data1.getId() + "");

        if (data1.currState == Data.CHOOSE_STATE.disabled) {
            System.out.println(data1.getIdPrintStr() + "该材质已经为disabled不可选状态");
        } else if (data1.currState == Data.CHOOSE_STATE.unchoose) { // 选中
            // Clearing the row first keeps at most one chosen option per row before the new one is
            // marked.
            ClearChoosed(datas1);
            data1.setCurrState(Data.CHOOSE_STATE.choose);
            datass.get(texturei).setCurrSelectPosition(texturej);
            freshUIData();
            PrintUI(datass);
            System.out.println("选择成功，界面已经变化，请继续选择：");
        } else {
            // The clicked option was already chosen, so this click deselects it and the row's
            // position goes back to -1.
            ClearChoosed(datas1);
            data1.setCurrState(Data.CHOOSE_STATE.unchoose);
            datass.get(texturei).setCurrSelectPosition(-1);
            freshUIData();
            PrintUI(datass);
            System.out.println("取消选择，界面已经变化，请继续选择：");
        }
    }

    // 刷新
    private void freshUIData() {
        // Setting every non-chosen option to disabled first means only the availability pass below
        // can re-enable an option; chosen options stay as they are.
        for (int i = 0; i < datass.size(); i++) {
            for (int j = 0; j < datass.get(i).datas.size(); j++) {
                if (datass.get(i).datas.get(j).getCurrState() != Data.CHOOSE_STATE.choose) {
                    datass.get(i).datas.get(j).setCurrState(Data.CHOOSE_STATE.disabled);
                }
            }
        }

        // 初始化一个基础选择数组
        int[] selectArr = new int[datass.size()];

        // Each slot holds the id of that row's chosen option, or -1 when the row has no selection.
        for (int texturei = 0; texturei < datass.size(); texturei++) {
            selectArr[texturei] = datass.get(texturei).getCurrSelectPosition() == -1 ? -1 : datass.get(texturei).getDatas().get(datass.get(texturei).getCurrSelectPosition()).getId();
        }

        // Each option is tested by putting its id into its own row of the current selection. With
        // combinations "1_3" and "2_4" and option 1 chosen in row 0, row 1 tests [1,3], which
        // matches, so option 3 becomes unchoose. It also tests [1,4], which matches nothing, so
        // option 4 stays disabled. Row 0 tests [2,-1], which matches "2_4", so option 2 stays
        // selectable as a switch.
        for (int texturei = 0; texturei < datass.size(); texturei++) {
            for (int j = 0; j < datass.get(texturei).datas.size(); j++) {
                // Cloned so that each trial leaves the base selection unchanged for the next
                // option.
                int[] selectArr2 = selectArr.clone();
                selectArr2[texturei] = datass.get(texturei).getDatas().get(j).getId(); // 填充待检测的选择数据
                boolean available = isArrAvailable(selectArr2);
                // After the reset above, each option here is either disabled or chosen, and a
                // chosen option is never changed by this check.
                if (available && datass.get(texturei).getDatas().get(j).getCurrState() == Data.CHOOSE_STATE.disabled) {
                    datass.get(texturei).getDatas().get(j).setCurrState(Data.CHOOSE_STATE.unchoose);
                } else {
                    if (datass.get(texturei).getDatas().get(j).getCurrState() == Data.CHOOSE_STATE.unchoose) {
                        datass.get(texturei).getDatas().get(j).setCurrState(Data.CHOOSE_STATE.disabled);
                    }
                }
            }
        }


        // Logs every allowed combination on each refresh.
        for (int i = 0; i < texture_ids_list.size(); i++) {
            System.out.println("--->" + texture_ids_list.get(i));
        }


    }

    /**
     * Returns true when at least one combination agrees with selectArr at each of its positions,
     * with -1 acting as a wildcard. The Integer from valueOf is unboxed, so ids are compared by
     * value. A combination shorter than selectArr checks only its own positions.
     */
    private boolean isArrAvailable(int[] selectArr) {
        boolean b = false;
        for (int i = 0; i < texture_ids_list.size(); i++) {
            String s = texture_ids_list.get(i);
            String[] texture_idsplit;
            if (s.contains("_")) {
                texture_idsplit = s.split("_");
            } else { //只有一维
                texture_idsplit = new String[1];
                texture_idsplit[0] = s;
            }
            // -1 表示该维度未选择，与任何值都匹配
            boolean matched = true;
            for (int j = 0; j < texture_idsplit.length; j++) {
                if (selectArr[j] == -1) continue;
                if (Integer.valueOf(texture_idsplit[j]) != selectArr[j]) {
                    matched = false;
                    break;
                }
            }
            if (matched) {
                b = true;
                break;
            }
        }
        // Logs the trial selection that matched no combination.
        if (!b) {
            for (int i = 0; i < selectArr.length; i++) {
                System.out.print(selectArr[i] + ",");
            }
            System.out.println("不匹配");
        }
        return b;
    }

    /**
     * Calls the callback first, then prints one line per row using each option's getIdPrintStr.
     */
    private void PrintUI(List<DataListInfo> datass) {
        if (Impl != null) Impl.reFreshChooseUI(datass);

        for (int i = 0; i < datass.size(); i++) {
            for (int j = 0; j < datass.get(i).getDatas().size(); j++) {
                System.out.print(datass.get(i).getDatas().get(j).getIdPrintStr());
            }
            System.out.println();
        }
    }

    /**
     * Turns any chosen option in the list back to unchoose; both selecting and deselecting call
     * it, so a row never ends with two chosen options.
     */
    private void ClearChoosed(List<Data> datas) {
        for (int j = 0; j < datas.size(); j++) {
            if (datas.get(j).getCurrState() == Data.CHOOSE_STATE.choose) {
                datas.get(j).setCurrState(Data.CHOOSE_STATE.unchoose);
            }
        }
    }
}
