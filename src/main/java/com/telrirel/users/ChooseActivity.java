package com.telrirel.users;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.telrirel.main.R;

/**
 * Frame of the choice screens: a toolbar with a back arrow over a list; the subclass gives the
 * title and the list's adapter.
 */
public abstract class ChooseActivity extends AppCompatActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.remove_user_list);
		// Runs after setContentView, because setToolbar looks up R.id.toolbar in the content.
		setToolbar(this, getTitleText());
		// The shared layout carries a button the choice screens do not use.
		findViewById(R.id.button1).setVisibility(View.GONE);
		RecyclerView recyclerView = findViewById(R.id.users_lst_recicle_view);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
		recyclerView.setAdapter(createAdapter());
	}

	/**
	 * Styles the layout's toolbar like the other user screens; its back arrow closes the activity.
	 */
	static void setToolbar(final AppCompatActivity activity, String title)
	{
		Toolbar toolbar = activity.findViewById(R.id.toolbar);
		toolbar.setBackground(activity.getResources().getDrawable(R.drawable.bg_buttons1));
		toolbar.setTitle(title);
		toolbar.setTitleTextColor(activity.getResources().getColor(R.color.blueIcon));
		toolbar.setNavigationIcon(R.drawable.ic_arrow_back_blue_24dp);
		toolbar.setNavigationOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The arrow only finishes: nothing is stored, so the main screen stays as it was.
				activity.finish();
			}
		});
	}

	/**
	 * Both are called from onCreate after setContentView; they may read the intent's extras.
	 */
	protected abstract String getTitleText();

	protected abstract RecyclerView.Adapter<?> createAdapter();
}
