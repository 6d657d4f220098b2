/*
 * Keeps the app's settings and cached objects in the private SharedPreferences file "config", read
 * through one SharedPreferences and written through one shared Editor. Most setters commit at
 * once. Object values go in as Gson JSON strings and come back through DataUtil.getData or
 * getListData. The push-feed entries and the useful expressions build their keys from the agent id
 * in the stored login info, so they follow whoever setLoginResultInfo last saved. With no login
 * saved, those keys end in an empty suffix. Getters fall back to fixed defaults when a key is
 * missing, and some of them rebuild default objects.
 */
package com.torneza.config;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.im.sdk.bean.WorkmateListInfo;
import com.torneza.model.bean.AgentInfoVo;
import com.torneza.model.bean.CityCodeBean;
import com.torneza.model.bean.LoanRateInfo;
import com.torneza.model.bean.MsgPushFeedBean;
import com.torneza.model.bean.UsefulExpressionInfo;
import com.torneza.model.bean.UserStoreVo;
import com.torneza.newhouse.model.response.NewHouseMainResponse;
import com.torneza.ui.app.calculator.model.LoanRateInfoList;
import com.torneza.util.DataUtil;
import com.torneza.util.UIUtils;
import com.cydetec.nuwa.Hack;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 本地保存数据，仅限于本应用内
 *
 */
public class BaseSharedPreferences {

	/**
	 * Opened once in the constructor; every getter reads from this instance.
	 */
	private SharedPreferences sp;
	/**
	 * One Editor shared by all setters, so any setter's commit also writes puts that a caller left
	 * pending through getEditor().
	 */
	private SharedPreferences.Editor editor;
	private static final String KEY_UUID = "UUID";
	private DataUtil mDataUtil = new DataUtil();
	/**
	 * Lock used only by getUUID for its double-checked creation of the id.
	 */
	private final Object syncObject = new Object();
	private static final String MODE = "current_position_type";
	private static final String BUY_OR_RENT = "current_cus_house_pos_type";
	private static final String NEWHOUSE_CARD_SWITCH_KEY  = "newhouse_card_switch";
	private static final String NEWHOUSE_MAIN_DATA_KEY  = "newhouse_main_data";
	/**
	 * 经纪人登录信息的key
	 */

	private static final String LINK_LOGIN_INFO_KEY = "com.torneza.config.LINK_LOGIN_INFO_KEY_212";
	/** 补丁包文件路径 */
	private static final String PATCH_FILE = "patchFile";
	private static final String PATCH_FILE_VERSION = "patchFileVersion";

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Opens the app-private file by name, so every instance built from any Context of this app
	 * reads and writes the same stored values.
	 */
	public BaseSharedPreferences(Context context) {
		sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		editor = sp.edit();
	}

	public SharedPreferences getSharedPreferences() {
		return sp;
	}

	public SharedPreferences.Editor getEditor() {
		return editor;
	}

	public boolean isNewHouseCardSwitchOpen(){

		return sp.getBoolean(NEWHOUSE_CARD_SWITCH_KEY, false);
	}

	public void setNewHouseCardSwitch(boolean isOpen){

		editor.putBoolean(NEWHOUSE_CARD_SWITCH_KEY, isOpen);
		editor.commit();
	}
	public void setNewHouseMainResult(NewHouseMainResponse response){

		if(response != null){
			// A null response is ignored, so the previously cached JSON stays in place rather than
			// being cleared.
			editor.putString(NEWHOUSE_MAIN_DATA_KEY, mDataUtil.mGson.toJson(response));
			editor.commit();
		}
	}

	public NewHouseMainResponse getNewHouseMainResult() {

		// Passes null to DataUtil.getData when nothing has been saved under the key.
		NewHouseMainResponse data = mDataUtil.getData(sp.getString(NEWHOUSE_MAIN_DATA_KEY, null), NewHouseMainResponse.class);
		return data;
	}

	public void setToken(String token) {
		editor.putString("token", token);
		editor.commit();
	}

	public String getToken() {
		return sp.getString("token", null);
	}

	public void setUUID(String token) {
		editor.putString(KEY_UUID, token);
		editor.commit();
	}

	/**
	 * Creates a random UUID on first use and persists it, so later calls return the same string;
	 * the second read inside the lock stops two threads on this instance from each writing a
	 * different id.
	 */
	public String getUUID() {
		String uuid = sp.getString(KEY_UUID, null);
		if(TextUtils.isEmpty(uuid)) {
			synchronized(syncObject) {
				uuid = sp.getString(KEY_UUID, null);
				if(TextUtils.isEmpty(uuid)) {
					uuid = String.valueOf(UUID.randomUUID());
					setUUID(uuid);
				}
			}
		}
		return uuid;
	}

	/**
	 * The broadcast goes out before the new value is committed. Passing null removes the key, and
	 * the per-agent keys below then fall back to the empty id suffix.
	 */
	public void setLoginResultInfo(AgentInfoVo loginResultInfo) {
		// 发送广播通知
		Intent mIntent = new Intent();
		mIntent.setAction("com.torneza.link.login");
		MyApplication.getInstance().sendBroadcast(mIntent);

		editor.putString(LINK_LOGIN_INFO_KEY, loginResultInfo == null ? null : mDataUtil.mGson.toJson(loginResultInfo));
		editor.commit();
	}

	public AgentInfoVo getLoginResultInfo() {
		return mDataUtil.getData(sp.getString(LINK_LOGIN_INFO_KEY, null), AgentInfoVo.class);
	}

	public void setModel(int mode) {
		editor.putInt(MODE, mode);
		editor.commit();
	}

	public int getMode() {
		// Defaults to 1 when no mode has been saved, as getBuyOrRent does for its own key.
		return sp.getInt(MODE, 1);
	}

	public void setBuyOrRent(int buyOrRent) {
		editor.putInt(BUY_OR_RENT, buyOrRent);
		editor.commit();
	}

	public int getBuyOrRent() {
		return sp.getInt(BUY_OR_RENT, 1);
	}

	public void setUsername(String username) {
		editor.putString("username", username);
		editor.commit();
	}

	public String getUsername() {
		return sp.getString("username", "");
	}

	public void setPassword(String password) {
		editor.putString("password", password);
		editor.commit();
	}

	public String getPassword() {
		return sp.getString("password", "");
	}

	public void setCityCode(CityCodeBean cityCode)
	{
		editor.putString("cityCode", mDataUtil.mGson.toJson(cityCode));
		editor.commit();
	}

	public CityCodeBean getCityCode()
	{
		// Uses "" rather than null as the missing default, so DataUtil.getData receives an empty
		// string when no city was saved.
		return mDataUtil.getData(sp.getString("cityCode", ""), CityCodeBean.class);
	}

	public void setLogin(boolean isLogin) {
		editor.putBoolean("isLogin", isLogin);
		editor.commit();
	}

	public boolean isLogin() {
		return sp.getBoolean("isLogin", false);
	}

	public void setAgentInfo(WorkmateListInfo agentInfo) {
		// Each colleague is cached under "agentInfo_" plus its uc_id, so entries don't overwrite
		// each other; a null agentInfo throws NullPointerException here.
		editor.putString("agentInfo_" + agentInfo.getUc_id(), mDataUtil.mGson.toJson(agentInfo));
		editor.commit();
	}

	public WorkmateListInfo getAgentInfo(String agentCode) {
		return mDataUtil.getData(sp.getString("agentInfo_" + agentCode, null), WorkmateListInfo.class);
	}

	public void setLoanRateData(List<LoanRateInfo> loanRateData){
		editor.putString("loanRateData", mDataUtil.mGson.toJson(loanRateData));
		editor.commit();
	}

	/**
	 * If the saved list is missing or empty, DataUtil builds default loan rates from the
	 * application context; these defaults are returned but not saved.
	 */
	public List<LoanRateInfo> getLoanRateData() {
		List<LoanRateInfo> data = mDataUtil.getListData(sp.getString("loanRateData", null),
				LoanRateInfo.class);
		// 没有保存的利率数据时使用默认利率
		if (data == null || data.isEmpty()) {
			data = new DataUtil().getLoanRateInfo(MyApplication.getInstance());
		}
		return data;
	}

	/**
	 * Key is the prefix plus the logged-in agent id, e.g. id "42" gives "house_pushFeed_42", and
	 * with no login it is "house_pushFeed_"; the customer, new-house and tuoke variants below use
	 * the same scheme with their own prefixes.
	 */
	public void setHousePushFeedData(MsgPushFeedBean bean){
		String uc_id = "";
		AgentInfoVo mAgentInfo = getLoginResultInfo();
		if(null != mAgentInfo){
			uc_id = mAgentInfo.id;
		}
		editor.putString("house_pushFeed_"+uc_id, mDataUtil.mGson.toJson(bean));
		editor.commit();
	}

	/**
	 * Never returns null: when nothing decodes under the agent's key, a fresh MsgPushFeedBean is
	 * returned without being saved.
	 */
	public MsgPushFeedBean getHousePushFeedData(){
		String uc_id = "";
		AgentInfoVo mAgentInfo = getLoginResultInfo();
		if(null != mAgentInfo){
			uc_id = mAgentInfo.id;
		}
		MsgPushFeedBean bean = mDataUtil.getData(sp.getString("house_pushFeed_"+uc_id, null), MsgPushFeedBean.class);
		if(null == bean){
			bean = new MsgPushFeedBean();
		}
		return bean;
	}

	public void setCustomerPushFeedData(MsgPushFeedBean bean){
		String uc_id = "";
		AgentInfoVo mAgentInfo = getLoginResultInfo();
		if(null != mAgentInfo){
			uc_id = mAgentInfo.id;
		}
		editor.putString("customer_pushFeed_"+uc_id, mDataUtil.mGson.toJson(bean));
		editor.commit();
	}

	public void setNewHouseCustomerPushFeedData(MsgPushFeedBean bean){

		String uc_id = "";
		AgentInfoVo mAgentInfo = getLoginResultInfo();
		if(null != mAgentInfo){
			uc_id = mAgentInfo.id;
		}
		editor.putString("newhouse_customer_pushFeed_"+uc_id, mDataUtil.mGson.toJson(bean));
		editor.commit();
	}

	/**
	 * Reads the key written by setCustomerPushFeedData for the current agent, returning a fresh
	 * bean when none decodes.
	 */
	public MsgPushFeedBean getCustomerPushFeedData(){
		String uc_id = "";
		AgentInfoVo mAgentInfo = getLoginResultInfo();
		if(null != mAgentInfo){
			uc_id = mAgentInfo.id;
		}
		MsgPushFeedBean bean = mDataUtil.getData(sp.getString("customer_pushFeed_"+uc_id, null), MsgPushFeedBean.class);
		if(null == bean){
			bean = new MsgPushFeedBean();
		}
		return bean;
	}
	public MsgPushFeedBean getNewHouseCustomerPushFeedData(){
		String uc_id = "";
		AgentInfoVo mAgentInfo = getLoginResultInfo();
		if(null != mAgentInfo){
			uc_id = mAgentInfo.id;
		}
		MsgPushFeedBean bean = mDataUtil.getData(sp.getString("newhouse_customer_pushFeed_"+uc_id, null), MsgPushFeedBean.class);
		if(null == bean){
			bean = new MsgPushFeedBean();
		}
		return bean;
	}

	public void setNewhouseHousePushFeedData(MsgPushFeedBean bean){
		String uc_id = "";
		AgentInfoVo mAgentInfo = getLoginResultInfo();
		if(null != mAgentInfo){
			uc_id = mAgentInfo.id;
		}
		editor.putString("newhouse_house_pushFeed_"+uc_id, mDataUtil.mGson.toJson(bean));
		editor.commit();
	}

	public MsgPushFeedBean getNewhouseHousePushFeedData(){
		String uc_id = "";
		AgentInfoVo mAgentInfo = getLoginResultInfo();
		if(null != mAgentInfo){
			uc_id = mAgentInfo.id;
		}
		MsgPushFeedBean bean = mDataUtil.getData(sp.getString("newhouse_house_pushFeed_"+uc_id, null), MsgPushFeedBean.class);
		if(null == bean){
			bean = new MsgPushFeedBean();
		}
		return bean;
	}

	public void setNewhouseTuokePushFeedData(MsgPushFeedBean bean){
		String uc_id = "";
		AgentInfoVo mAgentInfo = getLoginResultInfo();
		if(null != mAgentInfo){
			uc_id = mAgentInfo.id;
		}
		editor.putString("newhouse_tuoke_pushFeed_"+uc_id, mDataUtil.mGson.toJson(bean));
		editor.commit();
	}

	public MsgPushFeedBean getNewhouseTuokePushFeedData(){
		String uc_id = "";
		AgentInfoVo mAgentInfo = getLoginResultInfo();
		if(null != mAgentInfo){
			uc_id = mAgentInfo.id;
		}
		MsgPushFeedBean bean = mDataUtil.getData(sp.getString("newhouse_tuoke_pushFeed_"+uc_id, null), MsgPushFeedBean.class);
		if(null == bean){
			bean = new MsgPushFeedBean();
		}
		return bean;
	}

	public void setUsefulExpression(List<UsefulExpressionInfo> expressionInfo){
		String uc_id = "";
		AgentInfoVo mAgentInfo = getLoginResultInfo();
		if(null != mAgentInfo){
			uc_id = mAgentInfo.id;
		}
		// A null list removes the key, so the next getUsefulExpression returns the default phrases
		// again. An empty list is stored as "[]" and reads back as an empty list.
		editor.putString("expressionInfo_"+uc_id, expressionInfo != null ? mDataUtil.mGson.toJson(expressionInfo) : null);
		editor.commit();
	}

	public List<UsefulExpressionInfo> getUsefulExpression(){
		String uc_id = "";
		AgentInfoVo mAgentInfo = getLoginResultInfo();
		if(null != mAgentInfo){
			uc_id = mAgentInfo.id;
		}

		List<UsefulExpressionInfo> expressionInfo = mDataUtil.getListData(sp.getString("expressionInfo_"+uc_id, null), UsefulExpressionInfo.class);
		// Defaults are built only when the key is absent and nothing decoded. Each default's id is
		// the agent id, "_" and the index, so agent "42" gets "42_0" and "42_1" for the first two
		// phrases in R.array.useful_expression_content.
		if(!sp.contains("expressionInfo_"+uc_id) && expressionInfo == null){
			String[] content = UIUtils.getStringArray(R.array.useful_expression_content);
			String ids[] =  new String[content.length];
			expressionInfo = new ArrayList<>();
			for(int i = 0;i<content.length;i++){
				ids[i] = new StringBuffer(uc_id).append("_").append(i).toString();
				expressionInfo.add(new UsefulExpressionInfo(ids[i], content[i]));
			}
		}
		// Handles a key that exists but yields no list, so callers always get a list, never null.
		if(expressionInfo == null){
			expressionInfo = new ArrayList<>();
		}
		return expressionInfo;
	}

	public void setShowAutoReplySettingInChat(boolean isShowed){
		editor.putBoolean("showAutoReplyInChat", isShowed);
		editor.commit();
	}

	public boolean getShowAutoReplySettingInChat(){
		// Defaults to true, so the auto-reply setting shows in chat until it is explicitly set to
		// false.
		return sp.getBoolean("showAutoReplyInChat", true);
	}

	public boolean putFirstGuideFlag(){
		editor.putBoolean("firstFlag", false);
		return editor.commit();
	}

	public boolean getFirstGuideFlag(){
		return sp.getBoolean("firstFlag", false);
	}

	/**
	 * 获取最近浏览地图上次的个数
	 */
	public int getMapRecentlyPointCount(){
		return sp.getInt("map_recently_point_count", 0);
	}

	/**
	 * Returns the result of commit(), so the caller can tell whether the write was persisted.
	 */
	public boolean putMapRecentlyPointCount(int count){
		editor.putInt("map_recently_point_count", count);
		return editor.commit();
	}

	/**
	 * pointKey is used as the raw preference key, so it shares the file's namespace with every
	 * other key here and must not collide with them.
	 */
	public String getMapRecentlyPoint(String pointKey){
		return sp.getString(pointKey, null);
	}

	public boolean putMapRecentlyPoint(String pointKey, String pointJson){
		editor.putString(pointKey, pointJson);
		return editor.commit();
	}

	public void setPatchFile(String patchFile) {
		if(editor != null) {
			editor.putString(PATCH_FILE, patchFile);
			editor.commit();
		}
	}

	/**
	 * Returns "" when no patch path has been saved.
	 */
	public String getPatchFile() {
		String patchFile = null;
		if(sp != null) {
			patchFile = sp.getString(PATCH_FILE, "");
		}
		return patchFile;
	}

	public void setPatchFileVersion(String patchFile) {
		if(editor != null) {
			editor.putString(PATCH_FILE_VERSION, patchFile);
			editor.commit();
		}
	}
	public String getPatchFileVersion() {
		String patchFile = null;
		if(sp != null) {
			patchFile = sp.getString(PATCH_FILE_VERSION,"");
		}
		return patchFile;
	}

	public void setLoanRateList(LoanRateInfoList loanRateList) {
		editor.putString("loanRateList", mDataUtil.mGson.toJson(loanRateList));
		editor.commit();
	}

	/**
	 * Unlike getLoanRateData, this supplies no default; it passes null to getData when nothing was
	 * saved.
	 */
	public LoanRateInfoList getLoanRateList() {
		LoanRateInfoList data = mDataUtil.getData(sp.getString("loanRateList", null),
				LoanRateInfoList.class);
		return data;
	}

	public void setUserStoreVo(UserStoreVo userStoreVo) {
		editor.putString("userstorevo", mDataUtil.mGson.toJson(userStoreVo));
		editor.commit();
	}

	/**
	 * Reads back the JSON written by setUserStoreVo.
	 */
	public UserStoreVo getUserStoreVo() {
		return  mDataUtil.getData(sp.getString("userstorevo", null), UserStoreVo.class);
	}
}
