/*
 * Adapter that reads menu.leaderboardEntries on each call, so the list shows the current entries
 * once it is notified of a change. getView chooses between two row layouts according to
 * menu.contestId.
 */
package com.torvaren.API;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import org.json.JSONObject;

/**
 * Rows of the leaderboard page, one a leaderboard entry (keys rank, nickname, score, prize).
 */
final class RankListAdapter extends BaseAdapter
{
	final Context context;
	final ViewMenu menu;

	RankListAdapter(Context context, ViewMenu menu)
	{
		this.context = context;
		this.menu = menu;
	}

	public final int getCount()
	{
		return menu.leaderboardEntries.size();
	}

	public final Object getItem(int position)
	{
		return menu.leaderboardEntries.get(position);
	}

	public final long getItemId(int position)
	{
		// The position doubles as the id, because the entries have no stable ids.
		return position;
	}

	public final View getView(int position, View view, ViewGroup parent)
	{
		// Every entry is cast to JSONObject, and optString gives an empty string for a missing
		// key, so an entry without a prize shows a blank column.
		JSONObject entry = (JSONObject) getItem(position);
		LayoutInflater inflater = LayoutInflater.from(context);
		// A contest shows name, score and prize in columns; the plain board one line a player.
		if (menu.contestId == -1)
		{
			// A new row is inflated on every call and the recycled view is ignored; rank 3,
			// nickname ab and score 120 show as "3. ab  120".
			view = inflater.inflate(LayoutIds.infinitgame_leaderboard_rankitem_api, parent, false);
			((TextView) view.findViewById(ViewIds.list_item_rank_api)).setText(entry.optString("rank") + ". "
					+ entry.optString("nickname") + "  " + entry.optString("score"));
		}
		else
		{
			// Any contestId other than -1 uses the four-column layout, which includes the prize.
			view = inflater.inflate(LayoutIds.infinitgame_leaderboardcontest_rankitem_api, parent, false);
			((TextView) view.findViewById(ViewIds.contest_item_rank_api)).setText(entry.optString("rank"));
			((TextView) view.findViewById(ViewIds.contest_item_rank_name_api)).setText(entry.optString("nickname"));
			((TextView) view.findViewById(ViewIds.contest_item_rank_score_api)).setText(entry.optString("score"));
			((TextView) view.findViewById(ViewIds.contest_item_rank_prize_api)).setText(entry.optString("prize"));
		}
		return view;
	}
}
