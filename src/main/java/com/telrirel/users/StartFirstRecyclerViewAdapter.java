/*
 * Lists the choices for who moves first, as labels with radio buttons, and stores the choice on
 * the playing user. A tap records the row, rebinds all rows so only it stays checked, and maps row
 * 0 to the human starting and any other row to Android starting. processUser saves that flag
 * through UserStorsge and returns to MainActivity with FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.telrirel.users;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.telrirel.main.MainActivity;
import com.telrirel.main.R;

import java.util.List;

public class StartFirstRecyclerViewAdapter extends RecyclerView.Adapter<StartFirstRecyclerViewAdapter.ViewHolder>
{
	private List<String> startFirstList;
	/**
	 * -1 matches no row index, so nothing is checked at first.
	 */
	private int lastSelectedPosition = -1;
	private Context context;

	public class ViewHolder extends RecyclerView.ViewHolder
	{
		public TextView itemName;
		public RadioButton selectionState;

		public ViewHolder(View view)
		{
			super(view);
			itemName = view.findViewById(R.id.offer_name);
			selectionState = view.findViewById(R.id.start_first_select);
			selectionState.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// -1 if the row is mid-layout: then the tap is ignored.
					lastSelectedPosition = getAdapterPosition();
					notifyDataSetChanged();
					if (lastSelectedPosition == RecyclerView.NO_POSITION)
						return;
					// Row 0 sets isAndroidStarts to false, so the human starts; row 1 or any later
					// row sets it to true.
					if (lastSelectedPosition == 0)
					{
						processUser(false);
					}
					else
					{
						processUser(true);
					}
				}
			});
		}

		/**
		 * Loads the stored playing user fresh, changes only this flag and saves the whole object
		 * back, so its other settings are kept.
		 */
		private void processUser(boolean androidStarts)
		{
			User playingUser = UserStorsge.getPlayingUser(context);
			playingUser.setAndroidStarts(androidStarts);
			UserStorsge.savePreferenceUserPlayng(context, playingUser);
			Intent mainIntent = new Intent(context, MainActivity.class);
			mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(mainIntent);
		}
	}

	public StartFirstRecyclerViewAdapter(List<String> listData, Context context)
	{
		this.startFirstList = listData;
		this.context = context;
	}

	/**
	 * Does not notify the adapter; the checked row changes when rows are next bound.
	 */
	public void setLastSelectedPosition(int lastSelectedPosition)
	{
		this.lastSelectedPosition = lastSelectedPosition;
	}

	@Override
	public StartFirstRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		// Uses the same row layout and view ids as the field-size list.
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.start_first_listview, parent, false);
		return new StartFirstRecyclerViewAdapter.ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position)
	{
		holder.itemName.setText(startFirstList.get(position));
		holder.selectionState.setChecked(lastSelectedPosition == position);
	}

	@Override
	public int getItemCount()
	{
		return startFirstList.size();
	}
}
