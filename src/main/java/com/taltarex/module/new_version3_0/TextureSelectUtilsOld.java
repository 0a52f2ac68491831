/*
 * Works out which product property options can still be picked so that only combinations found in
 * stock stay selectable. initData turns each stock style into an underscore-joined string of
 * option ids and builds one DataListInfo per property, with every option starting disabled. Each
 * click in onClick toggles one option; freshUIData then recomputes every option's state by testing
 * whether putting it into its group's slot of the current selections still matches a stock style.
 * PrintUI passes the groups to the PrintUIImpl callback. Style strings and property groups are
 * matched by position, so the j-th id in a style string is compared with the j-th group.
 */
package com.taltarex.module.new_version3_0;

import com.taltarex.entity.response.InventoryInfo;

import java.util.ArrayList;
import java.util.List;

public class TextureSelectUtilsOld{
  
	/**
	 * Set by initData; PrintUI skips the callback while it is null.
	 */
	private PrintUIImpl Impl;//接口回调
	/**
	 * One entry per stock style. For example, options 3, 7 and 12 become "3_7_12".
	 */
	private List<String> texture_ids_list = new ArrayList();
	private List<DataListInfo> datass = new ArrayList<DataListInfo>();
	Boolean deselect = false;
	
    public void initData(PrintUIImpl Impl,InventoryInfo.DataBean textureDatas){
    	//传入库存数据，判断逻辑
    	if(textureDatas == null){
    		return;
    	}
    	
    	this.Impl = Impl;
    	
    	//按款式收集属性选项id组合，用_连接
    	texture_ids_list.clear();
    	datass.clear();
    	List<InventoryInfo.DataBean.StyleListBean> styleList = textureDatas.getStyleList();
    	for(int i=0,len = styleList.size();i<len;i++){
    		List<InventoryInfo.DataBean.StyleListBean.PropertyOptionListBean> propertyOptionList = styleList.get(i).getPropertyOptionList();
    		String ids = "";
			for (int j = 0; j < propertyOptionList.size(); j++) {
				InventoryInfo.DataBean.StyleListBean.PropertyOptionListBean propertyOptionListBean = propertyOptionList.get(j);
				String goodsPropertyOptionId = propertyOptionListBean.getGoodsPropertyOptionId();
				// The first id is stored bare, and each later id is joined with "_".
				if (ids != ""){
					ids = ids + "_" + goodsPropertyOptionId;
				} else{
					ids = goodsPropertyOptionId;
				}
			}
			texture_ids_list.add(ids);
    	}
    	List<InventoryInfo.DataBean.PropertyListBean> propertyList = textureDatas.getPropertyList();
    	for(int i=0;i<propertyList.size();i++){
    		List<InventoryInfo.DataBean.PropertyListBean.OptionListBean> optionList = propertyList.get(i).getOptionList();
    		List<Data> datas = new ArrayList<Data>();
    		for(int j=0;j<optionList.size();j++){
    			// A null state leaves the Data default of disabled; initUI then unlocks the
    			// options that are valid.
    			datas.add(new Data(optionList.get(j).getId(), null, optionList.get(j).getName()));
    		}
    		DataListInfo dataListInfo = new DataListInfo(datas);//currSelectPosition默认是-1
    		datass.add(dataListInfo);
    	}
    	
        // Without this step every option would stay disabled and the UI would get no first
        // callback.
        initUI();
    }
    
    public void initUI(){
    	//刷新所有选项的可选状态，再回调界面
		freshUIData();

        PrintUI(datass);
    }
    
    /**
     * textureI is the group index and textureJ the option index within that group. The group's id
     * is set to the clicked option's id before the state check, so a click on a disabled option
     * still changes it.
     */
    public void onClick(int textureI,int textureJ){

    	//1，如果点击的是disabled，则不可点
    	//2，如果是unchoose，则变成choose
    	//3，如果该position已经是choose，则把它变出unchoose
    	List<Data> datas = datass.get(textureI).getDatas();
        Data item = datas.get(textureJ);
        datass.get(textureI).setId(""+item.getId());
        // A disabled option changes no state and sends no callback.
        if(item.currState == Data.CHOOSE_STATE.disabled){
    		System.out.println(item.getIdPrintStr()+"该材质已经为disabled不可选状态");
    	}else if(item.currState == Data.CHOOSE_STATE.unchoose){
    		
    		// Clears the group's other choice, so at most one option per group is chosen.
    		ClearChoosed(datas);
    		
    		item.setCurrState(Data.CHOOSE_STATE.choose);
    		datass.get(textureI).setCurrSelectPosition(textureJ);
    		freshUIData();
    		PrintUI(datass);
    		System.out.println("选择成功，界面已经变化，请继续选择：");
    	}else{	
    		// Clicking the chosen option deselects it and resets the group's position to -1, which
    		// makes it a wildcard in the availability check.
    		ClearChoosed(datas);
    		item.setCurrState(Data.CHOOSE_STATE.unchoose);
    		datass.get(textureI).setCurrSelectPosition(-1);
    		freshUIData();
    		PrintUI(datass);
    		System.out.println("取消选择，界面已经变化，请继续选择：");
    	}
    }

    /**
     * Three steps: every option that is not chosen becomes disabled, the current selection of each
     * group is collected, and each option is then re-tested against the stock combinations. Chosen
     * options keep their state throughout.
     */
    private void freshUIData() {

    	for(int i=0;i<datass.size(); i++){
    		for(int j=0;j<datass.get(i).datas.size(); j++){
    			if((datass.get(i).datas.get(j)).getCurrState() != Data.CHOOSE_STATE.choose){
        			(datass.get(i).datas.get(j)).setCurrState(Data.CHOOSE_STATE.disabled);
    			}
    		}
    	}//非选中的全部变成disabled,然后根据当前选中状态改变状态

    	//当前每一组选中的id，未选为-1
    	int[] selectArr = new int[datass.size()];
    	for(int i=0;i<datass.size();i++){
			selectArr[i] = datass.get(i).getCurrSelectPosition() == -1 ? -1 : datass.get(i).getDatas().get(datass.get(i).getCurrSelectPosition()).getId();
    	}
		
    	//判断其他disabled的数据是否可以组合成有效的数据组合
    	for(int i=0;i<datass.size(); i++){
    		for(int j=0;j<datass.get(i).datas.size(); j++){

    			// A fresh copy is made for each candidate so only group i is replaced. Example:
    			// selections [3, -1] and candidate 8 in group 1 give [3, 8].
    			int[] selectArr2 = selectArr.clone();
    			selectArr2[i] = (datass.get(i).getDatas().get(j)).getId();
    			boolean available = isArrAvailable(selectArr2);
    			// A disabled option that fits some style becomes unchoose, and an unchoose option
    			// that fits none becomes disabled.
    			if(available && (datass.get(i).getDatas().get(j)).getCurrState() == Data.CHOOSE_STATE.disabled){
    				(datass.get(i).getDatas().get(j)).setCurrState(Data.CHOOSE_STATE.unchoose);
    			}else{
					if((datass.get(i).getDatas().get(j)).getCurrState() == Data.CHOOSE_STATE.unchoose){
						(datass.get(i).getDatas().get(j)).setCurrState(Data.CHOOSE_STATE.disabled);
					}
				}
    		}
    	}
    	
    	for(int i=0;i<texture_ids_list.size();i++){
    		System.out.println("--->"+texture_ids_list.get(i));
    	}
	}

	/**
	 * Returns true as soon as one style string agrees with every entry that is not -1, because -1
	 * acts as a wildcard. Example with styles "3_7" and "4_8": [3, -1] matches the first style,
	 * while [3, 8] matches neither and returns false.
	 */
	private boolean isArrAvailable(int[] selectArr) {
    	for(int i=0;i<texture_ids_list.size();i++){
    		String ids = texture_ids_list.get(i);
    		String[] texture_idsplit;
    		if (ids.contains("_")) {
    			texture_idsplit = ids.split("_");
			}else{
				texture_idsplit = new String[]{ids};
			}
    		boolean itemMatch = true;
    		//对比——如果一个没有不相等，就算作有效
    		for(int j=0;j<texture_idsplit.length;j++){
    			if(selectArr[j] != -1 && Integer.valueOf(texture_idsplit[j]) != selectArr[j]){
    				itemMatch = false;
    				break;
    			}
    		}
    		if(itemMatch == true){
    			return itemMatch;
    		}
    	}
		for (int i = 0; i < selectArr.length; i++) {
			System.out.print(selectArr[i]+",");
		}
    	System.out.println("不匹配");
    	return false;
    }

	//UI的回调
    private void PrintUI(List<DataListInfo> datass2) {
    	if(Impl != null){
    		Impl.reFreshChooseUI(datass2);
    	}
    	for(int i=0;i<datass2.size();i++){
    		for(int j=0;j<datass2.get(i).getDatas().size();j++){
    			System.out.print(datass2.get(i).getDatas().get(j).getIdPrintStr());
    		}
    		System.out.println();
    	}
	}

	private void ClearChoosed(List<Data> datas) {
    	for(int j=0;j<datas.size();j++){
    		Data data = datas.get(j);
    		if(data.getCurrState() == Data.CHOOSE_STATE.choose){
    			datas.get(j).setCurrState(Data.CHOOSE_STATE.unchoose);
    		}
    	}
	}

	/**
	 * One selectable option. Its state is disabled unless the constructor gets a non-null state.
	 */
	public static class Data{

    	public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		private String name;
    	private int id;
    	private CHOOSE_STATE currState = CHOOSE_STATE.disabled;
    	
		
		public Data(int id,CHOOSE_STATE currState,String name) {
			if(currState != null){
				this.currState = currState;
			}
			this.id = id;
			this.name = name;
		}
		@Override
		public String toString() {
			return "Data [currState=" + currState + ", id=" + id + "]";
		}
		public String getIdPrintStr() {
			// Chosen options print as [id], disabled ones as *id*, and the rest as the id padded
			// with spaces.
			return currState == Data.CHOOSE_STATE.choose ? ("["+id+"]") : (currState == Data.CHOOSE_STATE.disabled ? ("*"+id+"*") : (" "+id+" "));
		}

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
		public static enum CHOOSE_STATE{choose,unchoose,disabled}
	}
    
    /**
     * One property group. currSelectPosition is the index of the chosen option in datas, or -1
     * when none is chosen.
     */
    public static class DataListInfo{
		private int currSelectPosition = -1;
		/**
		 * The id of the option last clicked in this group, stored as a string by onClick.
		 */
		private String id;
		private String currSelectName = "";

		private List<Data> datas;
		public DataListInfo() {
			super();
		}

		public DataListInfo(int currSelectPosition, List<Data> datas) {
			super();
			this.currSelectPosition = currSelectPosition;
			this.datas = datas;
		}

		public DataListInfo(List<Data> datas) {
			super();
			this.datas = datas;
		}

		@Override
		public String toString() {
			return "DataListInfo [currSelectPosition=" + currSelectPosition + ", datas=" + datas + "]";
		}

		public String getCurrSelectName() {
			// The name is taken from datas at currSelectPosition, so the value stored by
			// setCurrSelectName is never read here.
			return (currSelectPosition == -1 || datas == null || datas.size() == 0) ? "" : datas.get(currSelectPosition).getName();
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

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}
	}

    /**
     * 根据选择变化的接口，最后更新到UI上
     *
     */
    public interface PrintUIImpl{
    	/**
    	 * Called after every state recomputation with the whole group list.
    	 */
    	void reFreshChooseUI(List<DataListInfo> datasslist);
    }

}
