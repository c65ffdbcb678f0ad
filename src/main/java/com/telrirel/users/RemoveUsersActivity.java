package com.telrirel.users;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;

import com.telrirel.controller.GameController;
import com.telrirel.main.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the stored users; the button removes the one picked by radio button, then starts a new
 * game and closes.
 */
public class RemoveUsersActivity extends AppCompatActivity
{
	private RecyclerView usersRecyclerView;
	private Context context;
	private ImageButton removeUserButton;
	/**
	 * Static so the list adapter can set the choice without a reference to this activity; it is
	 * cleared when the screen is created and after a removal.
	 */
	private static String userSelectedFromRadioBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// No user is picked when the screen opens, whatever an earlier visit left.
		userSelectedFromRadioBtn = null;
		// The application context is kept because it outlives this activity.
		context = getApplicationContext();
		setContentView(R.layout.remove_user_list);
		final Toolbar toolbar = findViewById(R.id.toolbar);
		toolbar.setBackground(getResources().getDrawable(R.drawable.bg_buttons1));
		toolbar.setTitle(getString(R.string.remove_user_word));
		toolbar.setTitleTextColor(getResources().getColor(R.color.blueIcon));
		toolbar.setNavigationIcon(R.drawable.ic_arrow_back_blue_24dp);
		toolbar.setNavigationOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});

		usersRecyclerView = findViewById(R.id.users_lst_recicle_view);
		LinearLayoutManager recyclerViewLayoutManager = new LinearLayoutManager(this);
		usersRecyclerView.setLayoutManager(recyclerViewLayoutManager);
		DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(usersRecyclerView.getContext(), recyclerViewLayoutManager.getOrientation());
		usersRecyclerView.addItemDecoration(dividerItemDecoration);
		removeUserButton = findViewById(R.id.button1);
		removeUserButton.setImageResource(R.drawable.remove_user_btn_selector);

		UsersRecyclerViewAdapter itemAdapter = new UsersRecyclerViewAdapter(getUsers(), this, UserProcessCommand.REMOVE_FROM_SETTINGS);
		usersRecyclerView.setAdapter(itemAdapter);

		removeUserButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (userSelectedFromRadioBtn != null)
				{
					//check if the removed user is the one currently playing
					User playing = UserStorsge.getPlayingUser(context);
					// Before removal, another user becomes the player so the saved playing user
					// never names a deleted entry.
					if (playing != null && playing.getName().equals(userSelectedFromRadioBtn))
					{
						ArrayList<User> usersArray = UserStorsge.getUsersArray(context);
						// Takes the first stored user other than the one being removed, if there is
						// another; get(0) throws on an empty list.
						int next = usersArray.size() > 1 && usersArray.get(0).getName().equals(userSelectedFromRadioBtn) ? 1 : 0;
						UserStorsge.setUserAsPlayer(context, usersArray.get(next).getName());
					}
					UserStorsge.removeFromSettings(context, userSelectedFromRadioBtn);
					// Cleared so a later visit does not act on a stale pick.
					userSelectedFromRadioBtn = null;
				}
				// A new game starts even when nothing was selected.
				GameController.getController().newGame();
				RemoveUsersActivity.this.finish();
			}
		});
	}

	private List<User> getUsers()
	{
		return UserStorsge.getUsersArray(getApplicationContext());
	}

	public static void setUserSelectedFromRadioBtn(String userSelectedFromRadioBtn)
	{
		RemoveUsersActivity.userSelectedFromRadioBtn = userSelectedFromRadioBtn;
	}
}
