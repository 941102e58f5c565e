package com.ralnevio.ui.msg;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralnevio.R;
import com.ralnevio.ui.home.BaseFragment;
import com.ralnevio.ui.home.ChanceApplication;

import java.util.ArrayList;
import java.util.Collections;

import unnamed.CommonUtils;
import unnamed.MarkStatsReporter;
import unnamed.MessageStore;
import unnamed.MsgHandler;
import unnamed.MsgItemClickListener;
import unnamed.MsgItemLongClickListener;
import unnamed.MsgListAdapter;
import unnamed.SelectableItem;

public class MsgFragment extends BaseFragment implements View.OnClickListener{

    /**
     * 消息记录
     */
    public ArrayList<SelectableItem> messages = new ArrayList<SelectableItem>();
    /**
     * 列表载入等待UI
     */
    private ProgressBar progressBar;
    /**
     * 列表无数据UI
     */
    private View emptyView;
    private TextView loadingText;
    private ListView listView;
    public MsgListAdapter adapter;
    /**
     * 顶部未读消息条数显示
     */
    private TextView countText;
    /**
     * 右击按钮
     */
    public String[] menuTitles;
    public String[] menuTitlesAll;
    /**
     * 登录用户ID
     */
    public int userId;
    private NotificationManager notificationManager;
    private static boolean inForeground = true;
    public static MsgHandler sharedHandler = null;
    MsgHandler handler;

    /**
     * 当前所在Activity的引用
     */
    public FragmentActivity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this.getActivity();
        userId = ChanceApplication.getLoginId();

        // 页面右击菜单
        menuTitles = new String[] { getResources().getString(R.string.popwin_msg_menu_read) };
        menuTitlesAll = new String[] { getResources().getString(R.string.popwin_msg_menu_read), getResources().getString(R.string.popwin_msg_menu_remove_all) };
        notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void initViews(View contentView, LayoutInflater inflater) {
        contentView.findViewById(R.id.msg_add_meet).setOnClickListener(this);
        contentView.findViewById(R.id.msg_jump_top).setOnClickListener(this);

        emptyView = contentView.findViewById(R.id.msg_page_empty);
        progressBar = (ProgressBar) contentView.findViewById(R.id.msg_page_loading_progress);
        loadingText = (TextView) contentView.findViewById(R.id.msg_page_loading_text);
        listView = (ListView) contentView.findViewById(R.id.msg_list_content);
        countText = (TextView) contentView.findViewById(R.id.msg_jump_count);
        adapter = new MsgListAdapter(activity, messages, listView);
        // 加载通知数据
        adapter.items = messages;
        Collections.sort(adapter.items, adapter.comparator);
        listView.setEmptyView(emptyView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new MsgItemClickListener(this));
        listView.setOnItemLongClickListener(new MsgItemLongClickListener(this));

        CommonUtils.executeTask(new MessageLoadTask());
        new UnreadCountThread().start();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_msg_list;
    }

    @Override
    public void loadLazyContent() {
        CommonUtils.executeTask(new MessageLoadTask());
        new UnreadCountThread().start();
    }

    public static boolean isInForeground() {
        return inForeground;
    }

    @Override
    public void onResume() {
        super.onResume();
        inForeground = false;
        CommonUtils.executeTask(new MessageLoadTask());
        new UnreadCountThread().start();
        // 进入消息页面即取消通知栏
        notificationManager.cancel(1);
        if (handler == null) {
            handler = new MsgHandler(this);
            sharedHandler = handler;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        inForeground = true;
    }

    @Override
    public void onDestroy() {
        sharedHandler = null;
        handler = null;
        notificationManager = null;
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 启动遇见页面，不传递任何值
            case R.id.msg_add_meet:
                Intent intent = new Intent(activity, MeetActivity.class);
                startActivity(intent);
                break;

            // 返回列表顶部
            case R.id.msg_jump_top:
                listView.smoothScrollBy(0, 0);
                listView.setSelection(0);
                break;
        }
    }

    /**
     * 加载消息列表
     */
    public final class MessageListTask extends AsyncTask {
        private int pageIndex;
        private FragmentActivity context;

        public MessageListTask(FragmentActivity context, int page) {
            this.context = context;
            this.pageIndex = page;
        }

        @Override
        protected final Object doInBackground(Object[] params) {
            return MessageStore.load(context, pageIndex);
        }

        @SuppressWarnings("unchecked")
        @Override
        protected final void onPostExecute(Object result) {
            ArrayList<SelectableItem> accounts = (ArrayList<SelectableItem>) result;
            super.onPostExecute(accounts);
            messages = accounts;
            adapter.items = messages;
            Collections.sort(adapter.items, adapter.comparator);
            adapter.notifyDataSetChanged();
        }
    }

    final class MessageLoadTask extends AsyncTask {

        @Override
        protected final void onPreExecute() {
            super.onPreExecute();
        }

        @SuppressWarnings("unchecked")
        @Override
        protected final Object doInBackground(Object[] params) {
            return MessageStore.load(getFragmentActivity(MsgFragment.this), getUserId(MsgFragment.this));
        }

        @Override
        protected final void onPostExecute(Object result) {
            ArrayList<SelectableItem> accounts = (ArrayList<SelectableItem>) result;
            super.onPostExecute(accounts);
            messages = accounts;
            adapter.items = messages;
            Collections.sort(adapter.items, adapter.comparator);
            adapter.notifyDataSetChanged();
            progressBar.setVisibility(View.GONE);
            loadingText.setText(R.string.user_list_ajax_empty_text);
        }
    }

    /**
     * 线程加载未读消息数量
     */
    public final class UnreadCountThread extends Thread {

        public UnreadCountThread() {
        }

        @Override
        public final void run() {
            int number = MarkStatsReporter.getUnreadCount(activity, ChanceApplication.getLoginId());
            Message msg = new Message();
            msg.what = 162;
            msg.obj = number;
            if (handler != null) {
                handler.sendMessage(msg);
            }
        }
    }

    public static FragmentActivity getFragmentActivity(MsgFragment instance) {
        return instance.activity;
    }

    public static TextView getCountText(MsgFragment instance) {
        return instance.countText;
    }

    public static int getUserId(MsgFragment instance) {
        return instance.userId;
    }
}
