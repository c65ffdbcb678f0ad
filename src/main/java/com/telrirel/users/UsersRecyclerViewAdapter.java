/*
 * Shows users as rows, each with a name and a radio button, and keeps at most one row checked.
 * Tapping a button records that row's position and redraws every row, so binding checks only the
 * recorded one. It then acts on the row's displayed name according to the command given at
 * construction: making that user the player and returning to MainActivity, or passing the name to
 * RemoveUsersActivity.
 */
package com.telrirel.users;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.telrirel.main.MainActivity;
import com.telrirel.main.R;

import java.util.List;

public class UsersRecyclerViewAdapter extends RecyclerView.Adapter<UsersRecyclerViewAdapter.ViewHolder> {

    private List<User> usersList;
    private Context context;
    /**
     * -1 matches no position, so every row starts unchecked.
     */
    private int lastSelectedPosition = -1;
    private UserProcessCommand userProcessCommand;

    public UsersRecyclerViewAdapter(List<User> usersList,Context context,UserProcessCommand userProcessCommand){
        this.usersList = usersList;
        this.context = context;
        this.userProcessCommand = userProcessCommand;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView userName;
        public RadioButton selectionState;

        public ViewHolder(View view) {
            super(view);
            userName = view.findViewById(R.id.offer_name);
            // Lets the name text scroll inside its view.
            userName.setMovementMethod(new ScrollingMovementMethod());
            selectionState = view.findViewById(R.id.user_select);
            selectionState.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    lastSelectedPosition = getAdapterPosition();
                    // A full refresh is needed so the previously checked row is rebound and
                    // unchecked, not just the tapped one.
                    notifyDataSetChanged();
                    processUser(userName.getText());
                }
            });
        }

        private void processUser(CharSequence userToSet ){


            switch (userProcessCommand){
                case SET_AS_GAME_PLAYER:
                    // The current playing user goes to addUser before the tapped name replaces it,
                    // and the resulting player is then saved as a preference.
                    UserStorsge.addUser(context, UserStorsge.getPlayingUser(context));
                    UserStorsge.setUserAsPlayer(context, userToSet.toString());
                    UserStorsge.savePreferenceUserPlayng(context,UserStorsge.getPlayingUser(context));
                    Intent nIntent = new Intent(context,MainActivity.class);
                    // If MainActivity is already in the task, the activities above it are closed
                    // instead of a new copy being stacked.
                    nIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(nIntent);
                    break;
                case REMOVE_FROM_SETTINGS:
                    RemoveUsersActivity.setUserSelectedFromRadioBtn(userToSet.toString());
                    break;
                default:
                    // Any other command value only shows a toast naming the holder class.
                    Toast.makeText(context,"Unsupported comand in " + getClass(),Toast.LENGTH_LONG).show();
            }
        }

    }

    @Override
    public UsersRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_listview, parent, false);

        return new ViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(UsersRecyclerViewAdapter.ViewHolder holder, int position) {
        User user = usersList.get(position);
        holder.userName.setText(user.getName());
        // After a tap on row 2, lastSelectedPosition is 2, so only position 2 binds as checked.
        holder.selectionState.setChecked(lastSelectedPosition == position);

    }

    @Override
    public int getItemCount() {
        return usersList.size();
    }

}
