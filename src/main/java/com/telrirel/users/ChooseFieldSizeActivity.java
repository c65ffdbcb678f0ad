package com.telrirel.users;

import android.support.v7.widget.RecyclerView;

import com.telrirel.main.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lists the field sizes as "N x N"; the adapter stores the pick on the playing user.
 */
public class ChooseFieldSizeActivity extends ChooseActivity
{
	@Override
	protected String getTitleText()
	{
		return "Field size";
	}

	@Override
	protected RecyclerView.Adapter<?> createAdapter()
	{
		// Row order follows this list, so 15 is row 2; boxed Integers let indexOf below look up
		// the extra.
		List<Integer> sizes = Arrays.asList(3, 12, 15, 20, 25, 30);
		List<String> labels = new ArrayList<>();
		for (int size : sizes)
			labels.add(size + " x " + size);
		FieldSizeRecyclerViewAdapter adapter = new FieldSizeRecyclerViewAdapter(labels, this);
		// A size not in the list gives -1, so no row is checked.
		adapter.setLastSelectedPosition(sizes.indexOf(getIntent().getIntExtra("Field_Size", MainActivity.DEFAULT_FIELD_SIZE)));
		return adapter;
	}
}
