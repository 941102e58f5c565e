/*
 * Shows the user's favorite shops as a list, with three more views: a circular spinner for
 * refreshing, a thin progress bar for loading and an empty-state panel. A presenter created in
 * onCreate drives the screen through the ListLoadView callbacks. The fragment reloads the
 * favorites on every resume, and the presenter is registered on the event bus only from onResume
 * to onPause. View fields are filled by ViewBinder.bind in onCreateView and released by
 * ViewBinder.unbind in onDestroyView.
 */
package com.ralnevio.ui.shop.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.ralnevio.platform.mode.ShopInfo;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.shop.activity.BaseShopActivity;
import com.ralnevio.ui.widget.CircleImageView;
import com.ralnevio.ui.widget.FontTextView;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;
import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.util.ArrayList;

import unnamed.CustomToast;
import unnamed.FavoriteShopClickListener;
import unnamed.FavoriteShopPresenter;
import unnamed.FavoriteShopScrollListener;
import unnamed.FieldAnnotation;
import unnamed.ListLoadView;
import unnamed.ViewBinder;

public class FavoriteShopFragment extends BaseFragment implements ListLoadView {

    /**
     * The annotated view fields are package-private so the generated injector in this package can
     * assign and clear them.
     */
    @FieldAnnotation
    CircularProgressBar progressBar;

    @FieldAnnotation
    SmoothProgressBar smoothProgressbar;

    @FieldAnnotation
    ListView listview;

    @FieldAnnotation
    LinearLayout llFavorNone;

    private FavoriteShopAdapter adapter;
    private FavoriteShopPresenter presenter;

    public static FavoriteShopPresenter getPresenter(FavoriteShopFragment fragment) {
        return fragment.presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter and presenter are created once per fragment instance, not once per view.
        // They survive view recreation, and the adapter exists before onViewCreated attaches it.
        adapter = new FavoriteShopAdapter();
        presenter = new FavoriteShopPresenter(this);
        // The presenter's dependencies are injected after construction; this must finish before
        // onResume calls registerEventBus and loadFavorites.
        ChanceApplication.getAppComponent().inject(presenter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_favorite_shop, container, false);
        ViewBinder.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // listview is already bound here because onCreateView ran ViewBinder.bind before returning
        // the view.
        listview.setAdapter(adapter);
        listview.setOnScrollListener(new FavoriteShopScrollListener(this));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((BaseShopActivity) getActivity()).getSupportActionBar().setTitle(R.string.favorite_shops_title);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration is paired with the unregister in onPause. Because loading runs on every
        // resume, coming back to this screen always reloads the favorites.
        presenter.registerEventBus();
        presenter.loadFavorites();
    }

    @Override
    public void onPause() {
        // Unregisters before super.onPause, so the presenter gets no bus events once the fragment
        // is leaving the foreground.
        presenter.unregisterEventBus();
        super.onPause();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Hides every menu item in group 0 while this fragment is shown; nothing is inflated.
        menu.setGroupVisible(0, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ViewBinder.unbind(this);
    }

    @Override
    public final void showItems(ArrayList items) {
        // The adapter keeps the caller's list object itself. setRefreshing(true) later clears that
        // same list in place.
        llFavorNone.setVisibility(View.GONE);
        adapter.items = items;
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void showEmpty() {
        // Only the empty panel is shown; any rows already in the adapter stay in the list.
        llFavorNone.setVisibility(View.VISIBLE);
    }

    @Override
    public final void setLoading(boolean loading) {
        if (loading) {
            smoothProgressbar.setVisibility(View.VISIBLE);
        } else {
            smoothProgressbar.setVisibility(View.GONE);
        }
    }

    @Override
    public final void setRefreshing(boolean refresh) {
        // On refresh, the current rows are cleared and redrawn so the list is blank behind the
        // spinner, and the empty panel is hidden. When refresh is false, only the spinner is
        // hidden.
        if (refresh) {
            if (adapter != null) {
                // Skips the case where items is null, which holds until the first showItems;
                // clearing an empty list would be harmless anyway.
                if (adapter.items != null && adapter.items.size() > 0) {
                    adapter.items.clear();
                }
                adapter.notifyDataSetChanged();
            }
            progressBar.setVisibility(View.VISIBLE);
            llFavorNone.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public final void showError() {
        CustomToast.makeToast(getActivity(), R.string.profile_not_loaded, Toast.LENGTH_SHORT).show();
    }

    /**
     * items stays null until showItems sets it, and getCount treats null as zero rows.
     */
    public final class FavoriteShopAdapter extends BaseAdapter {

        ArrayList<ShopInfo> items;
        public final FavoriteShopFragment fragment = FavoriteShopFragment.this;

        FavoriteShopAdapter() {}

        public static ArrayList<ShopInfo> getItems(FavoriteShopAdapter adapter) {
            return adapter.items;
        }

        @Override
        public final int getCount() {
            return items != null ? items.size() : 0;
        }

        @Override
        public final Object getItem(int position) {
            // Assumes items is non-null, which holds for any position below a nonzero getCount.
            return items.get(position);
        }

        @Override
        public final long getItemId(int position) {
            // The row position doubles as the id, so ids are not stable when the list changes.
            return position;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View view;
            // A new row inflates its layout and keeps its holder in the view tag. A recycled row
            // reuses that holder and skips the view lookups.
            if (convertView == null) {
                view = LayoutInflater.from(getActivity()).inflate(R.layout.item_favorite_shop, parent, false);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }

            //logo
            holder.ivShoplogo.loadCircle(items.get(position).getShopLOGO().get(0));
            //shopname
            holder.tvShopName.setText(items.get(position).getShopName());
            holder.tvShopSlogon.setText(items.get(position).getSlogan());

            // A new listener is attached on every bind, replacing the one on a recycled row, so a
            // click always reports the row's current position.
            view.setOnClickListener(new FavoriteShopClickListener(this, position));

            return view;
        }


        class ViewHolder {
            private FavoriteShopAdapter outerAdapter = FavoriteShopAdapter.this;

            @FieldAnnotation
            CircleImageView ivShoplogo;

            @FieldAnnotation
            FontTextView tvShopName;

            @FieldAnnotation
            FontTextView tvShopSlogon;

            /**
             * Binds the three row views by handing this holder and the row's view to ViewBinder.
             */
            ViewHolder(View view) {
                ViewBinder.bind(this, view);
            }
        }
    }
}
