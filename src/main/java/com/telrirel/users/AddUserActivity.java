/*
 * Builds the add-user screen from the add_user layout and the shared toolbar helper, listing the
 * names UserStorsge returns in a plain one-line list. A tap stores the trimmed name as a new user,
 * with 0, 0 and null for its other fields, then makes that name the playing user, and a CLEAR_TOP
 * intent brings back the main screen before this one finishes.
 */
package com.telrirel.users;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import com.telrirel.main.MainActivity;
import com.telrirel.main.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the stored users' names; the button adds the typed name, makes it the playing user and
 * returns to the main screen. An empty name is ignored.
 */
public class AddUserActivity extends AppCompatActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_user);
		ChooseActivity.setToolbar(this, "Add user");
		List<String> names = new ArrayList<>();
		for (User user : UserStorsge.getUsersArray(this))
			names.add(user.getName());
		((ListView) findViewById(R.id.listView1)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
		final EditText nameText = findViewById(R.id.editText1);
		ImageButton addButton = findViewById(R.id.button1);
		addButton.setImageResource(R.drawable.add_user_btn_selector);
		addButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Trimming means a name of only spaces counts as empty and is ignored.
				String name = nameText.getText().toString().trim();
				if (name.isEmpty())
					return;
				UserStorsge.addUser(AddUserActivity.this, new User(name, 0, 0, null));
				UserStorsge.setUserAsPlayer(AddUserActivity.this, name);
				// FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing MainActivity in
				// the task instead of stacking a new one on top.
				startActivity(new Intent(AddUserActivity.this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
				finish();
			}
		});
	}
}
