/*
 * Lets the user pick a group member to mention. It reads the group ID and owner CID from the
 * intent extras, loads that group's members off the UI thread, and lists them sorted, with a
 * letter side bar. The adapter is bound to the shared members list before MemberLoadTask starts,
 * and the task's onPostExecute refills that list in place and refreshes the adapter. Item clicks
 * go to AtMemberClickListener and side-bar letter changes go to LetterChangedListener. Static
 * accessors expose the list, adapter and ListView to other classes.
 */
package com.ralnevio.ui.groupchat;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnevio.R;
import com.ralnevio.platform.mode.GroupMemberMode;
import com.ralnevio.ui.home.ChanceBaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.views.SideBar;
import com.ralnevio.ui.widget.CircleImageView;

import unnamed.AtMemberClickListener;
import unnamed.CircleImageLoader;
import unnamed.CommonUtils;
import unnamed.DialogFactory;
import unnamed.GroupMember;
import unnamed.LetterChangedListener;
import unnamed.PinyinComparator;

public class AtGroupChatActivity extends ChanceBaseActivity implements View.OnClickListener {

    private String tag = AtGroupChatActivity.class.getSimpleName();
    private ImageView backButton, hiddenIcon;
    private TextView letterHint;
    private TextView title;
    private ListView memberList;

    private SideBar sideBar;            //字母索引

    /**
     * The adapter holds this same list instance, so it must be refilled in place with clear and
     * addAll. Assigning a new list here would leave the adapter showing stale data.
     */
    private ArrayList<GroupMember> members = new ArrayList<GroupMember>();
    private MemberAdapter adapter;

    private AtGroupChatActivity activity;

    public static ArrayList<GroupMember> getMembers(AtGroupChatActivity activity) {
        return activity.members;
    }

    public static MemberAdapter getAdapter(AtGroupChatActivity activity) {
        return activity.adapter;
    }

    public static ListView getMemberList(AtGroupChatActivity activity) {
        return activity.memberList;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.at_group_member_view);

        title = (TextView) findViewById(R.id.tvTitlebarFrmClipArea);
        backButton = (ImageView) findViewById(R.id.ivBackTitleBar);
        hiddenIcon = (ImageView) findViewById(R.id.ivNoBackgroundTitleBar);
        memberList = (ListView) findViewById(R.id.lvPersonList);
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        letterHint = (TextView) findViewById(R.id.dialog);

        Bundle bundle = getIntent().getExtras();
        // getInt yields 0 when a key is missing, so a missing extra loads the pair (0, 0) rather
        // than failing.
        int groupId = bundle.getInt("groupID");
        int groupOwnerCid = bundle.getInt("groupOwnerCID");

        activity = this;
        title.setText("选择提醒的人");
        hiddenIcon.setVisibility(View.INVISIBLE);
        adapter = new MemberAdapter(activity, members);
        memberList.setAdapter(adapter);

        // The task starts only after the adapter is attached, because onPostExecute calls
        // notifyDataSetChanged on it.
        CommonUtils.executeTask(new MemberLoadTask(activity, groupId, groupOwnerCid));

        sideBar.setTextView(letterHint);

        backButton.setOnClickListener(this);
        memberList.setOnItemClickListener(new AtMemberClickListener(this));

        sideBar.setOnTouchingLetterChangedListener(new LetterChangedListener(this));
    }

    @Override
    public void onClick(View view) {
        if (view == backButton) {
            finish();
        }
    }

    /**
     * Shows a progress dialog, fetches and sorts the members in doInBackground, then updates the
     * UI in onPostExecute on the main thread.
     */
    final class MemberLoadTask extends AsyncTask<Object, Object, List<GroupMember>> {

        private Dialog progressDialog;
        private int groupId;
        private int groupOwnerCid;
        private AtGroupChatActivity activity;
        /**
         * Set on the background thread and read in onPostExecute. AsyncTask orders these, so the
         * flag is visible when it is read.
         */
        private boolean loadFailed;

        public MemberLoadTask(AtGroupChatActivity activity, int groupId, int ownerCid) {
            this.activity = activity;
            this.groupId = groupId;
            this.groupOwnerCid = ownerCid;

            this.activity.getResources();
            // The dialog is built in the constructor, which runs on the UI thread in onCreate.
            // Touching outside it dismisses only the dialog; the task keeps running.
            progressDialog = DialogFactory.createProgressDialog(this.activity, "群成员信息加载中...");
            progressDialog.setCanceledOnTouchOutside(true);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (progressDialog != null) {
                progressDialog.show();
            }
        }

        @Override
        protected List<GroupMember> doInBackground(Object... params) {
            return loadMembers();
        }

        @Override
        protected void onPostExecute(List<GroupMember> memberList) {
            super.onPostExecute(memberList);

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            // On failure loadMembers returns an empty list, so the toast appears and the list
            // below is left unchanged.
            if (loadFailed) {
                Toast.makeText(activity, "群成员信息加载失败", Toast.LENGTH_SHORT).show();
            }

            // An empty or null result keeps whatever members were shown before (initially none),
            // rather than clearing the list.
            if (memberList != null && memberList.size() > 0) {
                members.clear();
                members.addAll(memberList);
                adapter.notifyDataSetChanged();
            }
        }

        /**
         * Converts each GroupMemberMode into a GroupMember, with both displayName and first
         * holding the member name. It never returns null. A null result from getListByPair gives
         * an empty list without setting loadFailed, so no toast is shown.
         */
        private ArrayList<GroupMember> loadMembers() {
            ArrayList<GroupMember> arrayList = new ArrayList<GroupMember>();
            List<GroupMemberMode> list = new ArrayList<GroupMemberMode>();
            try {
                list = ChanceApplication.getAccountInfo().getListByPair(groupOwnerCid, groupId);
            } catch (Exception e) {
                list = null;
                loadFailed = true;
            }

            if (list != null) {
                GroupMember member;
                for (int i = 0; i < list.size(); i++) {
                    member = new GroupMember();
                    member.cid = list.get(i).getMemberCID();
                    member.displayName = list.get(i).getMemberName();
                    member.first = list.get(i).getMemberName();

                    // The current user is not offered as a mention target
                    if (member.cid != ChanceApplication.getLoginId()) {
                        arrayList.add(member);
                    }
                }
            }

            // The sort letters are assigned to the exact list being sorted, before the sort runs.
            PinyinComparator comparator = PinyinComparator.getInstance(activity.getApplicationContext());
            comparator.assignSortLetters(arrayList);
            // Sorting relies on the letters assigned in the line above. With an empty list, both
            // calls do nothing.
            Collections.sort(arrayList, comparator);
            return arrayList;
        }
    }

    /**
     * getItem always returns null, so callers must read data by position. The item ID is simply
     * the position.
     */
    public final class MemberAdapter extends BaseAdapter {

        private Context context;
        public List<GroupMember> data;

        private LayoutInflater inflater = null;
        /**
         * One holder field is shared across getView calls and is reassigned on every call, so it
         * is valid only within a single call.
         */
        private ViewHolder holder = null;

        public MemberAdapter(Context c, List<GroupMember> members) {
            this.inflater = LayoutInflater.from(c);
            this.context = c;
            this.data = members;
        }

        @Override
        public final int getCount() {
            return data == null ? 0 : data.size();
        }

        @Override
        public final Object getItem(int position) {
            return null;
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.invited_friend_contact_list, null);
                holder.nameView = (TextView) convertView.findViewById(R.id.tvFriendName);
                holder.avatar = (CircleImageView) convertView.findViewById(R.id.ivFriendAvatar);
                holder.badge = (ImageView) convertView.findViewById(R.id.ivRingerOff);

                convertView.setTag(holder);
            }
            else {
                holder = (ViewHolder) convertView.getTag();
            }

            GroupMember member = null;
            // An out-of-range position is caught and the row is returned as is. A recycled view
            // then keeps its previous name and avatar.
            try {
                member = data.get(position);
            } catch (final Exception e) {
                member = null;
            }

            if (member != null) {
                holder.nameView.setText(member.displayName);

                int senderCID = member.cid;
                // The avatar is looked up by member CID, and the badge icon is hidden on every
                // bound row.
                CircleImageLoader.getInstance(context.getApplicationContext()).bind(senderCID, false, holder.avatar);
                holder.badge.setVisibility(View.INVISIBLE);
            }

            return convertView;
        }

        public final class ViewHolder {
            TextView nameView;
            CircleImageView avatar;
            ImageView badge;
        }
    }
}
