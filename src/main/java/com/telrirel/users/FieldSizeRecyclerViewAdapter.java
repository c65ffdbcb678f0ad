/*
 * Shows field-size labels as rows, each with a radio button, and turns a tap into the playing
 * user's field size. The tap handler records the row in lastSelectedPosition and rebinds every
 * row, so onBindViewHolder leaves only that row checked. setFieldSize then parses the first number
 * in the label, saves it on the playing user through UserStorsge, and opens MainActivity with the
 * number under the "Field_Size" extra. setLastSelectedPosition lets the owner mark a row as
 * checked before the rows are bound.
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

public class FieldSizeRecyclerViewAdapter extends RecyclerView.Adapter<FieldSizeRecyclerViewAdapter.ViewHolder>
{
	private List<String> fieldSizeList;
	/**
	 * -1 matches no row index, so no radio is checked until a tap or setLastSelectedPosition sets
	 * a row.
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
					// getAdapterPosition() can be NO_POSITION (-1) while a layout is pending; the
					// bounds check in setFieldSize then ignores the tap.
					lastSelectedPosition = getAdapterPosition();
					// Rebinding every row clears the radio of the row chosen before, because each
					// bind checks only the row equal to lastSelectedPosition.
					notifyDataSetChanged();
					setFieldSize(lastSelectedPosition);
				}
			});
		}
	}


	public FieldSizeRecyclerViewAdapter(List<String> listData, Context context)
	{
		this.fieldSizeList = listData;
		this.context = context;
	}

	@Override
	public FieldSizeRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.start_first_listview, parent, false);

		return new FieldSizeRecyclerViewAdapter.ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position)
	{
		holder.itemName.setText(fieldSizeList.get(position));
		holder.selectionState.setChecked(lastSelectedPosition == position);
	}

	@Override
	public int getItemCount()
	{
		return fieldSizeList.size();
	}

	private void setFieldSize(int position)
	{
		if (position < 0 || position >= fieldSizeList.size())
			return;
		String size = fieldSizeList.get(position);
		// For the label "10 x 10" the digits start at index 0 and end at index 2, giving 10.
		int fSize = findFirstNumberinString(size);
		User playingUser = UserStorsge.getPlayingUser(context);
		// The stored user is loaded, changed in this one field and saved back whole, so its other
		// settings are kept.
		playingUser.setFieldSize(fSize);
		UserStorsge.savePreferenceUserPlayng(context, playingUser);
		Intent mainIntent = new Intent(context, MainActivity.class).putExtra ("Field_Size", fSize);
		// If MainActivity is already in the task, the activities above it are finished instead of
		// a second copy being stacked.
		mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(mainIntent);
	}

	// parses the first run of digits found in the string
	private int findFirstNumberinString(String size)
	{
		int startPos = 0;
		while (startPos < size.length())
		{
			if (Character.isDigit(size.charAt(startPos)))
				break;
			startPos++;
		}
		int endPos = startPos;
		// For "Field 15x15" the first loop stops at index 6 and this one at index 8, so "15" is
		// parsed. A label with no digits leaves an empty substring, and parseInt then throws
		// NumberFormatException.
		while (endPos < size.length())
		{
			if (!Character.isDigit(size.charAt(endPos)))
				break;
			endPos++;
		}
		return Integer.parseInt(size.substring(startPos, endPos));
	}

	/**
	 * Does not notify the adapter, so the change shows only when rows are next bound.
	 */
	public void setLastSelectedPosition(int lastSelectedPosition)
	{
		this.lastSelectedPosition = lastSelectedPosition;
	}
}
