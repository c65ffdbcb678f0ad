package com.telrirel.users;

import android.support.v7.widget.RecyclerView;

import java.util.Arrays;

/**
 * Row 0 lets the person start, row 1 Android; the adapter stores the pick on the playing user.
 */
public class ChooseStartFirstActivity extends ChooseActivity
{
	@Override
	protected String getTitleText()
	{
		return "Who starts";
	}

	@Override
	protected RecyclerView.Adapter<?> createAdapter()
	{
		StartFirstRecyclerViewAdapter adapter = new StartFirstRecyclerViewAdapter(Arrays.asList("I start", "Android starts"), this);
		// With no extra the person starts, so row 0 is checked.
		adapter.setLastSelectedPosition(getIntent().getBooleanExtra("Is_android_starts_first", false) ? 1 : 0);
		return adapter;
	}
}
