package com.telrirel.users;

import android.support.v7.widget.RecyclerView;

/**
 * Lists the stored users; the adapter makes the picked one the playing user.
 */
public class ChooseUsersActivity extends ChooseActivity
{
	@Override
	protected String getTitleText()
	{
		return "Choose user";
	}

	@Override
	protected RecyclerView.Adapter<?> createAdapter()
	{
		// The users are read once, when the screen is created; SET_AS_GAME_PLAYER tells the
		// adapter what a tap does.
		return new UsersRecyclerViewAdapter(UserStorsge.getUsersArray(this), this, UserProcessCommand.SET_AS_GAME_PLAYER);
	}
}
