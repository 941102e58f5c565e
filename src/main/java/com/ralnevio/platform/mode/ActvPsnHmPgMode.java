/*
 * Bundles bonus totals, a score entry, an account string and a list of completed items into one
 * model. It passes them through an Android Parcel by nesting the other Parcelable models. The
 * write side and the read side follow the same four-step order.
 */
package com.ralnevio.platform.mode;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ActvPsnHmPgMode implements Parcelable {

	private ActivityMoneyMode moneyMode;// 活动获得奖金统计

	private ActivityOrItemScoreMode scoreMode;// 积分榜

	private String alipayNum;// 支付宝账号

	private List<HisCmplTask> cmplTask;// 已完成店件

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Each nested model is written with its class name, so a null moneyMode or scoreMode is
		// allowed and reads back as null.
		dest.writeParcelable(getMoneyMode(), flags);
		dest.writeParcelable(getScoreMode(), flags);
		dest.writeString(getAlipayNum());
		dest.writeList(getCmplTask());
	}

	public static final Creator<ActvPsnHmPgMode> CREATOR = new Creator<ActvPsnHmPgMode>() {
		public final ActvPsnHmPgMode createFromParcel(Parcel source) {
			return new ActvPsnHmPgMode(source);
		}

		public final ActvPsnHmPgMode[] newArray(int size) {
			return new ActvPsnHmPgMode[size];
		}
	};

	public ActvPsnHmPgMode() {
		super();
	}

	public ActvPsnHmPgMode(Parcel in) {
		// Each nested read uses the loader of the expected class so that class can be found when
		// the Parcel is unpacked in another component.
		setMoneyMode((ActivityMoneyMode) in.readParcelable(ActivityMoneyMode.class.getClassLoader()));
		setScoreMode((ActivityOrItemScoreMode) in.readParcelable(ActivityOrItemScoreMode.class.getClassLoader()));
		setAlipayNum(in.readString());
		setCmplTask(in.readArrayList(HisCmplTask.class.getClassLoader()));
	}

	public ActivityMoneyMode getMoneyMode() {
		return moneyMode;
	}

	public void setMoneyMode(ActivityMoneyMode moneyMode) {
		this.moneyMode = moneyMode;
	}

	public ActivityOrItemScoreMode getScoreMode() {
		return scoreMode;
	}

	public void setScoreMode(ActivityOrItemScoreMode scoreMode) {
		this.scoreMode = scoreMode;
	}

	public String getAlipayNum() {
		return alipayNum;
	}

	public void setAlipayNum(String alipayNum) {
		this.alipayNum = alipayNum;
	}

	public List<HisCmplTask> getCmplTask() {
		return cmplTask;
	}

	public void setCmplTask(List<HisCmplTask> cmplTask) {
		this.cmplTask = cmplTask;
	}

}
