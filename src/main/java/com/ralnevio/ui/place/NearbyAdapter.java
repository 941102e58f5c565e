/*
 * Feeds a nearby list that mixes two kinds of entries: people, which are NeighborInfo, and
 * recommended groups, which are any other BaseNeighbor cast to RcmTmInfo. getItemViewType splits
 * them into types 0 and 1, so each kind recycles its own row layout and holder. getView fills the
 * row and attaches an ItemClickListener that opens either a user profile or a group page,
 * depending on the type. A group row's join button starts JoinTeamTask, which sends a join request
 * in the background and reports the outcome with a toast.
 */
package com.ralnevio.ui.place;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnevio.R;
import com.ralnevio.platform.mode.BaseNeighbor;
import com.ralnevio.platform.mode.NeighborInfo;
import com.ralnevio.platform.mode.RcmTmInfo;
import com.ralnevio.platform.mode.TmMemMode;
import com.ralnevio.platform.mode.TmMode;
import com.ralnevio.platform.mode.TmOpRtMode;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.team.TeamInfoActivity;
import com.ralnevio.ui.tools.MarqueeTextView;
import com.ralnevio.ui.widget.CircleImageView;

import java.util.List;

import unnamed.CircleImageLoader;
import unnamed.CommonUtils;
import unnamed.CustomToast;
import unnamed.FieldAnnotation;
import unnamed.Injection;
import unnamed.ListLayoutManager;
import unnamed.MessageStore2;
import unnamed.NeighborInfoDao;
import unnamed.PicassoImageLoader;
import unnamed.TeamListAdapter;
import unnamed.UserInfoLauncher;

public final class NearbyAdapter extends BaseAdapter {

    private LayoutInflater inflater = null;
    private NeighborHolder neighborHolder = null;
    /**
     * Assigned directly by the owner; getCount treats null as an empty list.
     */
    public List<BaseNeighbor> neighbors;
    private FragmentActivity activity;
    private MessageStore2 loader;

    public NearbyAdapter(final FragmentActivity activity) {
        inflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.loader = new MessageStore2(this.activity);
    }

    @Override
    public int getCount() {
        if (null == neighbors) {
            return 0;
        }
        return neighbors.size();
    }

    @Override
    public Object getItem(int position) {
        return neighbors.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Any entry that is not a NeighborInfo becomes a group row, and getView casts it to
        // RcmTmInfo.
        if (neighbors.get(position) instanceof NeighborInfo) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Matches the two values from getItemViewType, so the list keeps a separate recycle pool
        // per type and a convertView always carries the holder its row expects.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        switch (getItemViewType(position)) {
            case 1:
                RcmTmInfo rcmTmInfo = (RcmTmInfo) neighbors.get(position);
                ViewHolder holder;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_nearby_team, parent, false);
                    // The holder finds its views once and is stored as the row's tag, so recycled
                    // rows skip the lookups.
                    holder = new ViewHolder(convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                holder.mTvItemPlaceNickname.setText(rcmTmInfo.getTmName());
                holder.mTvPlaceItemSign.setText(rcmTmInfo.getBultnBoard());
                // A new listener is made on every bind, so a recycled row's button always joins
                // the group it currently shows.
                holder.mBtnJoinTeam.setOnClickListener(new JoinClickListener(activity, rcmTmInfo.getTmID()));

                PicassoImageLoader.getInstance(activity).bind(rcmTmInfo.getTmID(), false, holder.mIvItemPlaceAvatar);

                break;
            default:
                if (convertView == null) {
                    neighborHolder = new NeighborHolder();
                    convertView = inflater.inflate(R.layout.nearby_listitem, null);
                    neighborHolder.avatar = (CircleImageView) convertView.findViewById(R.id.person_head);
                    neighborHolder.nickname = (TextView) convertView
                            .findViewById(R.id.person_name);
                    neighborHolder.status = (TextView) convertView
                            .findViewById(R.id.tv_status);
                    neighborHolder.distanceView = (TextView) convertView
                            .findViewById(R.id.person_distance);
                    neighborHolder.tagList = (RecyclerView) convertView
                            .findViewById(R.id.tag_list);
                    ListLayoutManager layoutManager = new ListLayoutManager();
                    // Each row's group tags scroll horizontally.
                    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    neighborHolder.tagList.setLayoutManager(layoutManager);
                    convertView.setTag(neighborHolder);
                } else {
                    neighborHolder = (NeighborHolder) convertView.getTag();
                }
                /**
                 * 将数据映射到view
                 */
                NeighborInfo neighbor = (NeighborInfo)neighbors.get(position);
                if (neighbor != null) {
                    // A sex value of 0 picks one icon, and every other value picks the other.
                    if (neighbor.getC_Brief_Sex() == 0) {
                        neighborHolder.distanceView.setCompoundDrawablesWithIntrinsicBounds(
                                activity.getResources().getDrawable(R.drawable.ic_nearby_sex_0),
                                null, null, null);
                    } else {
                        neighborHolder.distanceView.setCompoundDrawablesWithIntrinsicBounds(
                                activity.getResources().getDrawable(R.drawable.ic_nearby_sex_1),
                                null, null, null);
                    }
                    neighborHolder.nickname.setText(neighbor.getC_Brief_NickName());
                    neighborHolder.status.setText(neighbor.getC_Brief_Status());
                    float distance = neighbor.getC_Brief_MeetOrDistance();
                    String distanceText = "";
                    // Values under 100 show as 0.1km. Larger values are cut to whole tens and
                    // divided by 1000, so 1234.7 becomes 123, then 1230, then 1.23km.
                    if (distance < 100) {
                        distanceText = "0.1km";
                    } else {
                        distanceText = ((int) (distance / 10)) * 10 / 1000.0f + "km";
                    }
                    neighborHolder.distanceView.setText(distanceText);
                    // The avatar is loaded by the neighbor's id through the shared circle image
                    // loader.
                    CircleImageLoader.getInstance(activity.getApplicationContext()).bind(neighbors.get(position).getId(), false, neighborHolder.avatar);
                }
                // A fresh TeamListAdapter on each bind shows this neighbor's group ids as tags.
                neighborHolder.tagList.setAdapter(new TeamListAdapter(activity, neighbor.getTmIDs(), neighborHolder.tagList));
                break;
        }
        // Rebuilt on every bind with the entry's id and view type, so a recycled row never opens
        // the previous entry.
        convertView.setOnClickListener(new ItemClickListener(neighbors.get(position).getId(), activity, getItemViewType(position)));
        return convertView;
    }

    static class ViewHolder {
        @FieldAnnotation
        CircleImageView        mIvItemPlaceAvatar;
        @FieldAnnotation
        MarqueeTextView       mTvItemPlaceNickname;
        @FieldAnnotation
        TextView mTvPlaceItemSign;
        @FieldAnnotation
        TextView mBtnJoinTeam;
        ViewHolder(View view) {
            Injection.inject(this, view);
        }
    }

    static final class NeighborHolder {
        CircleImageView           avatar;
        TextView     nickname;
        TextView     status;
        TextView     distanceView;
        RecyclerView tagList;
    }

    static final class ItemClickListener implements View.OnClickListener {

        private int id;
        private FragmentActivity activity;
        private ChanceApplication app;
        private int type;

        public ItemClickListener(int id, FragmentActivity activity,int type) {
            this.id = id;
            this.type = type;
            this.activity = activity;
            app = (ChanceApplication) this.activity.getApplicationContext();
        }

        @Override
        public void onClick(View v) {
            // Type 1 opens TeamInfoActivity for the id with its join button shown, and any other
            // type treats the id as a user id.
            switch (type){
                case 1:
                    Bundle bundle = new Bundle();
                    bundle.putInt(TeamInfoActivity.teamIdKey, id);
                    bundle.putBoolean(TeamInfoActivity.showJoinButtonKey,true);
                    Intent intent = new Intent(activity, TeamInfoActivity.class);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                    break;
                default:
                    new UserInfoLauncher(activity, id).openUserInfo();
                    break;
            }
        }
    }

    static final class JoinClickListener implements View.OnClickListener {
        private FragmentActivity activity;
        private int teamId;

        public JoinClickListener(FragmentActivity activity, int teamId) {
            this.teamId = teamId;
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            CommonUtils.executeTask(new JoinTeamTask(activity, teamId));
        }
    }

    static final class JoinTeamTask extends AsyncTask {

        private Context context;
        private ChanceApplication application;
        private int teamId;
        /**
         * Written by joinTeam on the worker thread and also returned as the task's result.
         */
        private TmOpRtMode result = null;

        public JoinTeamTask(FragmentActivity activity, int teamId) {
            this.context = activity;
            application = (ChanceApplication) context.getApplicationContext();
            this.teamId = teamId;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return joinTeam();
        }

        @Override
        protected void onPostExecute(Object obj) {
            TmOpRtMode result = (TmOpRtMode) obj;
            if (null != result) {
                // Code 5 shows the toast for the user's group limit and code 1 the one for the
                // group's member limit. Any other code counts as a request sent and awaiting
                // approval, and null counts as a failed send.
                if (result.getErrorCode() == 5) {
                    CustomToast.makeToast(context, "加入小组达到上限", Toast.LENGTH_SHORT).show();
                } else if (result.getErrorCode() == 1) {
                    CustomToast.makeToast(context, "小组成员达到上限", Toast.LENGTH_SHORT).show();
                } else {
                    CustomToast.makeToast(context, "发送成功，等待通过", Toast.LENGTH_SHORT).show();
                }
            } else {
                CustomToast.makeToast(context, "发送失败", Toast.LENGTH_SHORT).show();
            }
        }

        private TmOpRtMode joinTeam() {
            try {
                TmMode tmMode = new TmMode();
                tmMode.setTmID(teamId);
                TmMemMode memMode = new TmMemMode();
                memMode.setmCId(ChanceApplication.getLoginId());
                // 昵称未缓存时从本地查询
                if (TextUtils.isEmpty(ChanceApplication.getNickname())) {
                    // The value read is stored in ChanceApplication for later calls.
                    ChanceApplication.setNickname(NeighborInfoDao.getNickName(context, ChanceApplication.getLoginId()));
                }
                memMode.setmName(ChanceApplication.getNickname());
                // Any exception, including one from the account lookup, turns into null, which
                // onPostExecute reports as a failed send.
                result = ChanceApplication.getAccountInfo().applyToJoin(tmMode, memMode, "申请加入小组");

            } catch (Exception e) {
                result = null;
            }
            return result;
        }
    }
}
