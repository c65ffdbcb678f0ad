package com.telrirel.users;

import android.support.v7.widget.RecyclerView;

import com.telrirel.skinfactory.SkinFactory;

import java.util.Arrays;

/**
 * Shows the current skin's X (row 0) and O; the adapter stores the pick on the playing user.
 */
public class ChooseFigureActivity extends ChooseActivity
{
	@Override
	protected String getTitleText()
	{
		return "Figure";
	}

	@Override
	protected RecyclerView.Adapter<?> createAdapter()
	{
		// Row 0 shows the skin's X image, row 1 its O image, matching the checked row picked
		// below.
		FigureRecyclerViewAdapter adapter = new FigureRecyclerViewAdapter(Arrays.asList(SkinFactory.getSkinFactory().getXCellId(), SkinFactory.getSkinFactory().getZeroCellId()), this);
		// Android playing zero leaves X, row 0, to the person.
		adapter.setLastSelectedPosition(getIntent().getBooleanExtra("Is_Android_figure_zero", true) ? 0 : 1);
		return adapter;
	}
}
