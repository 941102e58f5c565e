/*
 * Holds a group join list with three parts: a flag telling whether the list holds invited members
 * rather than applicants, the inviting member, and the member list. All three pass through an
 * Android Parcel in that order.
 */
package com.ralnevio.platform.mode;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ApplyForJoinGroupMode implements Parcelable {

	// 判断该列表是否是被邀请入群员列表
	private boolean beInvited = false;

	private GroupMemberMode inviter;// 邀请人

	private List<GroupMemberMode> applicants;// 申请（被邀请）列表

	public boolean isBeInvited() {
		return beInvited;
	}

	public void setBeInvited(boolean beInvited) {
		this.beInvited = beInvited;
	}

	public GroupMemberMode getInviter() {
		return inviter;
	}

	public void setInviter(GroupMemberMode inviter) {
		this.inviter = inviter;
	}

	public List<GroupMemberMode> getApplicants() {
		return applicants;
	}

	public void setApplicants(List<GroupMemberMode> applicants) {
		this.applicants = applicants;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The flag travels as a one-element boolean array. The constructor must read it back with
		// an array of exactly one slot before it reads the inviter.
		dest.writeBooleanArray(new boolean[] { isBeInvited() });
		dest.writeParcelable(getInviter(), flags);
		dest.writeList(getApplicants());
	}

	public static final Creator<ApplyForJoinGroupMode> CREATOR = new Creator<ApplyForJoinGroupMode>() {
		public final ApplyForJoinGroupMode createFromParcel(Parcel source) {
			return new ApplyForJoinGroupMode(source);
		}

		public final ApplyForJoinGroupMode[] newArray(int size) {
			return new ApplyForJoinGroupMode[size];
		}
	};

	public ApplyForJoinGroupMode() {
		super();
	}

	public ApplyForJoinGroupMode(Parcel in) {
		// readBooleanArray fills the given array and expects its length to match what was written,
		// so this array must stay sized 1.
		boolean[] b = new boolean[1];
		in.readBooleanArray(b);
		setBeInvited(b[0]);
		setInviter((GroupMemberMode) in.readParcelable(GroupMemberMode.class.getClassLoader()));
		setApplicants(in.readArrayList(GroupMemberMode.class.getClassLoader()));
	}
}
