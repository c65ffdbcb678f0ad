package com.telrirel.users;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telrirel.controller.AlgorithmFactory;
import com.telrirel.main.MainActivity;

/**
 * Lists the level names; row n sets level n on the playing user and returns to the main screen.
 */
public class ChooseLevelActivity extends ChooseActivity
{
	@Override
	protected String getTitleText()
	{
		return "Level";
	}

	@Override
	protected RecyclerView.Adapter<?> createAdapter()
	{
		// Reuses the start-first rows; the click listener set at bind time replaces the adapter's own.
		StartFirstRecyclerViewAdapter adapter = new StartFirstRecyclerViewAdapter(AlgorithmFactory.getAlgorithmNames(), this)
		{
			// The position is captured at bind time; the names list does not change while the
			// screen shows, so it stays right.
			@Override
			public void onBindViewHolder(ViewHolder holder, final int position)
			{
				super.onBindViewHolder(holder, position);
				holder.selectionState.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						setGameLevel(position);
					}
				});
			}
		};
		// The level number is the row index; with no extra, row 0 is checked.
		adapter.setLastSelectedPosition(getIntent().getIntExtra("Game_level", 0));
		return adapter;
	}

	/**
	 * The screen is not finished here: when it was opened from the main screen, CLEAR_TOP closes
	 * it.
	 */
	private void setGameLevel(int level)
	{
		User playingUser = UserStorsge.getPlayingUser(this);
		playingUser.setGameLevel(level);
		// Saved before the main screen is started, so the new instance reads the new level.
		UserStorsge.savePreferenceUserPlayng(this, playingUser);
		startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
	}
}
