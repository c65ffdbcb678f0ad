/*
 * Shows figure images as rows with radio buttons and stores which figure the human plays. A tap
 * records the row, rebinds all rows so that only it stays checked, and maps row 0 to CellType.X
 * and any other row to CellType.Zero. processUser turns that choice into the playing user's
 * isAndroidPlaysZero flag, saves the user through UserStorsge and returns to MainActivity with
 * FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.telrirel.users;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.telrirel.helper.CellType;
import com.telrirel.main.MainActivity;
import com.telrirel.main.R;

import java.util.List;

public class FigureRecyclerViewAdapter extends RecyclerView.Adapter<FigureRecyclerViewAdapter.ViewHolder>
{
	/**
	 * Drawable resource ids, since they go to setImageResource; their order matters because index
	 * 0 is taken as X.
	 */
	private List<Integer> figureList;
	private int lastSelectedPosition = -1;
	private Context context;

	public class ViewHolder extends RecyclerView.ViewHolder
	{
		public ImageView figureImage;
		public RadioButton selectionState;

		public ViewHolder(View view)
		{
			super(view);
			figureImage = view.findViewById(R.id.ivFigure);
			selectionState = view.findViewById(R.id.figure_select);
			selectionState.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					lastSelectedPosition = getAdapterPosition();
					notifyDataSetChanged();
					// -1 while the row is mid-layout: the tap is ignored.
					if (lastSelectedPosition == RecyclerView.NO_POSITION)
						return;
					// Row 0 gives X, so Android plays Zero (flag true); row 1 or any later row
					// gives Zero, so the flag is false.
					if (lastSelectedPosition == 0)
					{
						processUser(CellType.X);
					}
					else
					{
						processUser(CellType.Zero);
					}
				}
			});
		}

		private void processUser(CellType being)
		{
			User playingUser = UserStorsge.getPlayingUser(context);
			boolean androidPlaysZero = false;
			// The figure passed in is the human's, so Android gets the other one: X for the human
			// means Zero for Android.
			if (being == CellType.X)
				androidPlaysZero = true;
			playingUser.setAndroidPlaysZero(androidPlaysZero);
			UserStorsge.savePreferenceUserPlayng(context, playingUser);
			Intent mainIntent = new Intent(context, MainActivity.class);
			mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(mainIntent);
		}
	}

	public FigureRecyclerViewAdapter(List<Integer> listData, Context context)
	{
		this.figureList = listData;
		this.context = context;
	}

	public void setLastSelectedPosition(int lastSelectedPosition)
	{
		this.lastSelectedPosition = lastSelectedPosition;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.figure_listview, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position)
	{
		holder.figureImage.setImageResource(figureList.get(position));
		// Same rule as the other list adapters: only the row equal to lastSelectedPosition is
		// checked, and -1 checks none.
		holder.selectionState.setChecked(lastSelectedPosition == position);
	}

	@Override
	public int getItemCount()
	{
		return figureList.size();
	}
}
