/*
 * Shows the logged-in user's contacts as a list with a checkbox on each row for choosing several
 * people. onCreate reads the person type and selection mode from the intent, wires the close and
 * confirm listeners and starts LoadPersonsTask. On a background thread the task loads and parses
 * the contacts, sorts them with PinyinComparator and builds a map from each person's genderCode
 * string to false. onPostExecute refills the shared persons list under LOCK and installs that map
 * as the adapter's checked states. The adapter's notifyDataSetChanged then gathers the checked
 * people into selectedPersons.
 */
package com.ralnevio.ui.shop.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.home.ChanceBaseActivity;
import com.ralnevio.ui.widget.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppConstants;
import unnamed.CircleImageLoader;
import unnamed.CheckBoxSelectListener;
import unnamed.ChoosePersonCloseListener;
import unnamed.ChoosePersonConfirmListener;
import unnamed.CommonUtils;
import unnamed.CustomToast;
import unnamed.FriendStore;
import unnamed.LoadingDialogs;
import unnamed.PinyinComparator;
import unnamed.ProfileUtils;
import unnamed.UserProfileBean;

/**
 * 选择多人
 *
 */
public class ChoosePersonActivity extends ChanceBaseActivity {
    /**
     * Static, so one lock covers every instance; it guards the clear and refill of persons.
     */
    private static final Object LOCK = new Object();
    private ChoosePersonActivity self;
    private ImageView headerImage;
    private ImageView footerImage;
    private TextView titleView;
    private CircleImageLoader imageLoader;
    private int selectionMode;
    private int userId;
    private int personType = 0;
    /**
     * The adapter is given this same list object, so refilling it in place is what changes the
     * rows shown.
     */
    private ArrayList persons = new ArrayList();
    private ListView personList;
    public PersonAdapter adapter = null;
    private Dialog progressDialog;

    public static ChoosePersonActivity getSelf(ChoosePersonActivity o) {
        return o.self;
    }

    public static int getPersonType(ChoosePersonActivity o) {
        return o.personType;
    }

    public static ArrayList getPersons(ChoosePersonActivity o) {
        return o.persons;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);

        self = this;
        headerImage = (ImageView) findViewById(R.id.list_header_image);
        footerImage = (ImageView) findViewById(R.id.list_footer_image);
        titleView = (TextView) findViewById(R.id.title_name);
        personList = (ListView) findViewById(R.id.content_list);

        imageLoader = CircleImageLoader.getInstance(self);
        // Integer.valueOf throws NumberFormatException if the login id is not numeric.
        userId = Integer.valueOf(ChanceApplication.getLoginId());

        // The intent must carry extras; getInt returns 0 when "type" is absent.
        personType = getIntent().getExtras().getInt("type");
        adapter = new PersonAdapter(self, persons, personList);
        personList.setAdapter(adapter);

        selectionMode = getIntent().getIntExtra(AppConstants.typeKey, 0);
        titleView.setText(R.string.choosePeople);
        headerImage.setOnClickListener(new ChoosePersonCloseListener(this));
        footerImage.setOnClickListener(new ChoosePersonConfirmListener(this));
        // Contacts are loaded by the task rather than inside onCreate.
        CommonUtils.executeTask(new LoadPersonsTask(self));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Binds each person to a row with avatar, name and checkbox. Checked state is held in
     * checkedStates, keyed by the string form of genderCode.
     */
    public final class PersonAdapter extends BaseAdapter {
        public Context context = null;
        public ArrayList selectedPersons = null;
        private List<UserProfileBean> persons;
        private LayoutInflater inflater;
        public Map<String, Boolean> checkedStates;
        private ViewHolder holder;
        private ListView listView;

        public PersonAdapter(Context context, List<UserProfileBean> persons, ListView listView) {
            this.context = context;
            this.persons = persons;
            this.inflater = LayoutInflater.from(this.context);
            this.selectedPersons = new ArrayList();
            this.checkedStates = new HashMap<>();
            this.listView = listView;
        }

        public final int getCount() {
            if (persons != null) {
                return persons.size();
            } else {
                return 0;
            }

        }

        public final Object getItem(int position) {
            // Returns null for every position; rows are read straight from persons by index.
            return null;
        }

        public final long getItemId(int position) {
            return position;
        }

        /**
         * After the base refresh, each key mapped to true is parsed back to an int and every
         * person whose genderCode matches it is appended to selectedPersons.
         */
        public final void notifyDataSetChanged() {
            super.notifyDataSetChanged();
            for (String e : checkedStates.keySet()) {
                if (checkedStates.get(e) == true) {
                    for (int j = 0; j < persons.size(); j++) {
                        if (persons.get(j).genderCode == Integer.valueOf(e))
                            selectedPersons.add(persons.get(j));
                    }
                }
            }
        }

        public final View getView(int position, View convertView, ViewGroup parent) {
            int personId = 0;
            UserProfileBean su = (UserProfileBean) persons.get(position);
            personId = su.genderCode;

            // A new row is inflated only when no recycled view is given; otherwise the holder
            // stored in the view's tag is reused.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.view_item_choose_person, null);

                holder = new ViewHolder();

                holder.avatar = (CircleImageView) convertView.findViewById(R.id.avatar);
                holder.nameView = (TextView) convertView.findViewById(R.id.person_name);
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);

                convertView.setTag(holder);
            } else {
                // Get holder
                holder = (ViewHolder) convertView.getTag();
            }

            CircleImageLoader.getInstance(context).bind(personId, false, holder.avatar);
            // cityName is what the row shows as the person's name.
            holder.nameView.setText(su.cityName);

            // set checkstate
            if (checkedStates.containsKey(String.valueOf(personId))) {
                holder.checkBox.setChecked(checkedStates.get(String.valueOf(personId)));
            } else {
                holder.checkBox.setChecked(false);
            }

            // A fresh listener is attached on every bind so it carries this row's current
            // position.
            holder.checkBox.setOnClickListener(new CheckBoxSelectListener(this, position));

            return convertView;
        }

    }

    static final class ViewHolder {
        CircleImageView avatar;
        TextView nameView;
        CheckBox checkBox;
    }

    /**
     * Loads the contact list off the main thread, with a loading dialog shown from onPreExecute
     * until onPostExecute.
     */
    final class LoadPersonsTask extends AsyncTask {
        private ChoosePersonActivity outer;
        private ChoosePersonActivity activity;
        private ArrayList loadedPersons;

        public LoadPersonsTask(ChoosePersonActivity activity) {
            super();
            this.outer = ChoosePersonActivity.this;
            this.activity = activity;
        }

        @Override
        protected final void onPreExecute() {
            super.onPreExecute();
            // Created on the main thread before the background work starts; touching outside the
            // dialog closes it.
            outer.progressDialog = LoadingDialogs.DialogFactory.createDialog(activity, outer.getResources().getString(R.string.loading));
            outer.progressDialog.setCanceledOnTouchOutside(true);
            outer.progressDialog.show();
        }

        /**
         * Runs on the background thread. It assigns sort letters to the loaded list, then sorts
         * it with the same comparator; persons is replaced under LOCK in onPostExecute. It never
         * returns null, so the toast branch in onPostExecute is not reached from here.
         */
        private HashMap loadPersons() {
            ArrayList personList;
            // Only contacts stored for the current login id are loaded.
            personList = ProfileUtils.Parser.parse(FriendStore.loadNeighbors(activity, ChanceApplication.getLoginId()));

            PinyinComparator comparator = PinyinComparator.getInstance(outer.getApplicationContext());
            comparator.assignSortLetters(personList);
            Collections.sort(personList, comparator);
            HashMap selectedstat = new HashMap();
            for (int i = 0; i < personList.size(); i++) {
                // Every loaded person starts unchecked, using the same string keys that getView
                // looks up.
                selectedstat.put(String.valueOf(((UserProfileBean) personList.get(i)).genderCode), false);
            }
            // Kept on the task so onPostExecute can copy it into the activity's list on the main
            // thread.
            loadedPersons = personList;
            return selectedstat;
        }

        @Override
        protected final Object doInBackground(Object[] params) {
            return loadPersons();
        }

        @Override
        protected final void onPostExecute(Object result) {
            Map hashMap = (Map) result;
            if (hashMap == null) {
                CustomToast.makeToast(activity, R.string.notify_nonet3, Toast.LENGTH_SHORT);
            } else {
                // Clear and addAll work in place, so the list the adapter already holds stays
                // valid.
                synchronized (LOCK) {
                    outer.getPersons(outer).clear();
                    outer.getPersons(outer).addAll(loadedPersons);
                }
                // Replacing the map drops any choices made before this load.
                outer.adapter.checkedStates = hashMap;
                outer.adapter.notifyDataSetChanged();
            }
            // Dismissed on both branches, so the dialog is closed whether or not the load
            // succeeded.
            outer.progressDialog.dismiss();
        }

    }
}
