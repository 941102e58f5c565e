package com.ralnevio.ui.team;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnevio.platform.mode.TmCnlMode;
import com.ralnevio.platform.mode.TmCnlOpRtMode;
import com.ralnevio.platform.mode.TmMemMode;
import com.ralnevio.platform.mode.TmMode;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.home.ChanceBaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CustomToast;
import unnamed.GroupToggleListener;
import unnamed.ListChoiceDialog;
import unnamed.NeighborInfoDao;
import unnamed.NoticeItem2;
import unnamed.NoticeStore;
import unnamed.OpenPublicChatListener2;
import unnamed.OpenTeamChatListener;
import unnamed.PicassoImageLoader;
import unnamed.PublicChatLongClickListener;
import unnamed.TeamGroupDeleteListener;
import unnamed.TeamItemClickListener2;
import unnamed.TeamItemLongClickListener;
import unnamed.TeamMessageDao;
import unnamed.TeamNoticeHandler;

/**
 * The team chat list: one group per team, under it one row per topic with its latest message and
 * its unread count, read from the stored chat list. New team messages arrive through
 * sActiveHandler while the screen is shown.
 */
public class TeamNoticeActivity extends ChanceBaseActivity {

    /** Set while the screen is shown; TeamMsgRecv posts each new team message to it. */
    public static Handler sActiveHandler;

    public NoticeAdapter mAdapter;
    private TeamNoticeActivity activity;
    private ExpandableListView noticeList;
    private ArrayList<TmMode> groups = new ArrayList<TmMode>();
    private HashMap<Integer, List<NoticeItem2>> noticesByTeam = new HashMap<Integer, List<NoticeItem2>>();
    private int userId;
    private String teamKey;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_notice);
        activity = this;
        userId = ChanceApplication.getLoginId();
        teamKey = NeighborInfoDao.getNickName(this, userId);
        ((TextView) findViewById(R.id.team_notice_title)).setText(R.string.team_notice_title);
        findViewById(R.id.team_notice_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        noticeList = (ExpandableListView) findViewById(R.id.team_notice_list);
        mAdapter = new NoticeAdapter(this);
        noticeList.setAdapter(mAdapter);
        loadNotices();
    }

    @Override
    public void onResume() {
        super.onResume();
        sActiveHandler = new TeamNoticeHandler(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        sActiveHandler = null;
    }

    /** Rebuilds the groups and their topics from the stored chat list, latest first. */
    private void loadNotices() {
        groups.clear();
        noticesByTeam.clear();
        HashMap unread = TeamMessageDao.getUnreadCounts(this, userId);
        Cursor cursor = getContentResolver().query(NoticeStore.CHAT_LIST_URI, null, "field1=?",
                new String[] {String.valueOf(userId)}, "field6 desc");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                NoticeItem2 item = new NoticeItem2();
                item.userId = userId;
                item.tmId = cursor.getInt(cursor.getColumnIndex("field2"));
                item.tmName = cursor.getString(cursor.getColumnIndex("field3"));
                item.tcId = cursor.getInt(cursor.getColumnIndex("field4"));
                item.tcName = cursor.getString(cursor.getColumnIndex("field5"));
                item.time = cursor.getLong(cursor.getColumnIndex("field6"));
                item.content = cursor.getString(cursor.getColumnIndex("field7"));
                Object count = unread.get(item.tmId + "-" + item.tcId);
                item.unreadCount = count == null ? 0 : (Integer) count;
                List<NoticeItem2> topics = noticesByTeam.get(item.tmId);
                if (topics == null) {
                    topics = new ArrayList<NoticeItem2>();
                    noticesByTeam.put(item.tmId, topics);
                    TmMode team = new TmMode();
                    team.setTmID(item.tmId);
                    team.setTmName(item.tmName);
                    groups.add(team);
                }
                topics.add(item);
            }
            cursor.close();
        }
        mAdapter.mGroups = groups;
        mAdapter.mChildMap = noticesByTeam;
        mAdapter.notifyDataSetChanged();
        for (int i = 0; i < groups.size(); i++) {
            noticeList.expandGroup(i);
        }
    }

    /** Topic menu: delete its messages, or leave the topic. */
    public static void showTopicMenu(TeamNoticeActivity owner, int tmId, int tcId) {
        ListChoiceDialog dialog = new ListChoiceDialog(owner, new String[] {
                owner.getResources().getString(R.string.clean_chat_history),
                owner.getResources().getString(R.string.team_quit_topic)});
        dialog.listView.setOnItemClickListener(new TeamItemClickListener2(owner, tmId, tcId, dialog));
    }

    /** Team menu: delete the team's messages and topics from the list. */
    public static void showGroupMenu(TeamNoticeActivity owner, int tmId) {
        ListChoiceDialog dialog = new ListChoiceDialog(owner, new String[] {
                owner.getResources().getString(R.string.clean_chat_history)});
        dialog.listView.setOnItemClickListener(new TeamGroupDeleteListener(owner, tmId, dialog));
    }

    public static TeamNoticeActivity getActivity(TeamNoticeActivity owner) {
        return owner.activity;
    }

    public static int getUserId(TeamNoticeActivity owner) {
        return owner.userId;
    }

    public static HashMap<Integer, List<NoticeItem2>> getNoticesByTeam(TeamNoticeActivity owner) {
        return owner.noticesByTeam;
    }

    public static ArrayList<TmMode> getGroups(TeamNoticeActivity owner) {
        return owner.groups;
    }

    public static String getTeamKey(TeamNoticeActivity owner) {
        return owner.teamKey;
    }

    public static ExpandableListView getNoticeList(TeamNoticeActivity owner) {
        return owner.noticeList;
    }

    /** Leaves a topic; on success the topic leaves the list. */
    public final class TopicMemberTask extends AsyncTask<Object, Object, TmCnlOpRtMode> {
        private final Context context;
        private final TmCnlMode topic;
        private final TmMemMode member;

        public TopicMemberTask(Context context, TmCnlMode topic, TmMemMode member) {
            this.context = context;
            this.topic = topic;
            this.member = member;
        }

        @Override
        protected TmCnlOpRtMode doInBackground(Object... params) {
            try {
                return ChanceApplication.getAccountInfo().quitChannel(topic, member);
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(TmCnlOpRtMode result) {
            if (result == null || !result.isOpSuc()) {
                CustomToast.makeToast(context, getResources().getString(R.string.team_operation_failed),
                        Toast.LENGTH_SHORT).show();
                return;
            }
            NoticeStore.removeNotice(context, userId, topic.getTmID(), topic.getTcID());
            List<NoticeItem2> topics = noticesByTeam.get(topic.getTmID());
            if (topics != null) {
                for (int i = 0; i < topics.size(); i++) {
                    if (topics.get(i).tcId == topic.getTcID()) {
                        topics.remove(i);
                        break;
                    }
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    public final class NoticeAdapter extends BaseExpandableListAdapter {
        public TeamNoticeActivity owner;
        public List<TmMode> mGroups = new ArrayList<TmMode>();
        public Map<Integer, List<NoticeItem2>> mChildMap = new HashMap<Integer, List<NoticeItem2>>();
        private final LayoutInflater inflater;

        NoticeAdapter(TeamNoticeActivity owner) {
            this.owner = owner;
            this.inflater = LayoutInflater.from(owner);
        }

        public static List<TmMode> getGroupsOf(NoticeAdapter adapter) {
            return adapter.mGroups;
        }

        public static Map<Integer, List<NoticeItem2>> getChildMapOf(NoticeAdapter adapter) {
            return adapter.mChildMap;
        }

        private List<NoticeItem2> topics(int groupPosition) {
            List<NoticeItem2> topics = mChildMap.get(mGroups.get(groupPosition).getTmID());
            return topics == null ? new ArrayList<NoticeItem2>() : topics;
        }

        @Override
        public int getGroupCount() {
            return mGroups.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return topics(groupPosition).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return mGroups.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return topics(groupPosition).get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_team_notice_group, parent, false);
            }
            TmMode team = mGroups.get(groupPosition);
            ((TextView) convertView.findViewById(R.id.team_notice_group_name)).setText(team.getTmName());
            ImageView icon = (ImageView) convertView.findViewById(R.id.team_notice_group_icon);
            PicassoImageLoader.getInstance(owner).bind(team.getTmID(), false, icon);
            icon.setOnClickListener(new OpenTeamChatListener(this, groupPosition));
            convertView.setOnClickListener(new GroupToggleListener(this, groupPosition));
            convertView.setOnLongClickListener(new TeamItemLongClickListener(this, groupPosition));
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                View convertView, ViewGroup parent) {
            ChildViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_team_notice_child, parent, false);
                holder = new ChildViewHolder();
                holder.nameText = (TextView) convertView.findViewById(R.id.team_notice_topic_name);
                holder.contentText = (TextView) convertView.findViewById(R.id.team_notice_topic_content);
                holder.badgeText = (TextView) convertView.findViewById(R.id.team_notice_topic_badge);
                convertView.setTag(holder);
            } else {
                holder = (ChildViewHolder) convertView.getTag();
            }
            NoticeItem2 item = topics(groupPosition).get(childPosition);
            holder.nameText.setText(item.tcName);
            holder.contentText.setText(item.content);
            holder.badgeText.setText(String.valueOf(item.unreadCount));
            holder.badgeText.setVisibility(item.unreadCount > 0 ? View.VISIBLE : View.GONE);
            convertView.setOnClickListener(new OpenPublicChatListener2(this, holder, groupPosition, childPosition));
            convertView.setOnLongClickListener(new PublicChatLongClickListener(this, groupPosition, childPosition));
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        public final class ChildViewHolder {
            public TextView nameText;
            public TextView contentText;
            public TextView badgeText;
        }
    }
}
