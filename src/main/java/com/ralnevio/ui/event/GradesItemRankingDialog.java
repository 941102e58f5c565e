package com.ralnevio.ui.event;

import android.graphics.drawable.ColorDrawable;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnevio.platform.mode.ActivityItemMode;
import com.ralnevio.ui.home.ChanceApplication;

import java.util.ArrayList;

import unnamed.ListLayoutManager;
import unnamed.RankingDismissListener;
import unnamed.RankingItemListener;
import unnamed.ScoreRankAdapter;

/**
 * The ranking of one activity item: the scores that ScoreFragment loaded, under the item's title.
 * A row opens that person's page; the button closes the dialog.
 */
public class GradesItemRankingDialog extends DialogFragment {
	private FragmentActivity activity;
	private ArrayList scoreList;
	private ActivityItemMode item;
	private int loginId;

	public GradesItemRankingDialog() {
	}

	public GradesItemRankingDialog(FragmentActivity activity, ArrayList scoreList, ActivityItemMode item) {
		this.activity = activity;
		this.scoreList = scoreList;
		this.item = item;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loginId = ChanceApplication.getLoginId();
		setCancelable(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.grades_ranking_view, container);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (item == null) {
			// restored by the manager without its scores: closed, with no window to fill
			setShowsDialog(false);
			dismissAllowingStateLoss();
			return;
		}
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		getDialog().setCanceledOnTouchOutside(true);
		((TextView) view.findViewById(R.id.grade_ranking_title)).setText(item.getTitle());
		view.findViewById(R.id.ranking_empty).setVisibility(View.GONE);
		RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_grades_ranking);
		recyclerView.setLayoutManager(new ListLayoutManager());
		ScoreRankAdapter adapter = new ScoreRankAdapter(activity, scoreList, recyclerView);
		adapter.itemClickListener = new RankingItemListener(this);
		recyclerView.setAdapter(adapter);
		view.findViewById(R.id.grade_ranking_more).setOnClickListener(new RankingDismissListener(this));
	}

	/** Closes the dialog; allowStateLoss closes it even after the host saved its state. */
	public void closeDialog(boolean allowStateLoss) {
		if (allowStateLoss) {
			dismissAllowingStateLoss();
		} else {
			dismiss();
		}
	}

	public static FragmentActivity getHostActivity(GradesItemRankingDialog dialog) {
		return dialog.activity;
	}

	public static ArrayList getScoreList(GradesItemRankingDialog dialog) {
		return dialog.scoreList;
	}

	public static int getLoginId(GradesItemRankingDialog dialog) {
		return dialog.loginId;
	}
}
