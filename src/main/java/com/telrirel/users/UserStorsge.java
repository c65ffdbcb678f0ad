package com.telrirel.users;

import android.content.Context;

import java.util.ArrayList;

/**
 * Keeps all users under one key and the current player under another, each saved as JSON.
 */
public class UserStorsge
{
	private static final String usersPreferenceSrtring = "USERS_STORAGE_ARRAY";
	private static final String userPlayingPreferenceSrtring = "USERS_PLAYING_NOW";

/**
 * get the array of users stored ar ScharedPreference storage
 *
 * @param context
 * @return  array  of all users added to a game
 */
	public static ArrayList<User> getUsersArray(Context context)
	{
		return PreferencesManager.loadUserArry(context, usersPreferenceSrtring, User.class);
	}

	/**
	* checks if the UsersArray already have such a user. If so then merge points get
	* a highest value from , a new one and ared one
	* @param context
	* @param newUser
	*/
	public static void addUser(Context context, User newUser)
	{
		if (newUser == null) return;
		ArrayList<User> usersArray = getUsersArray(context);
		User foundUser = null;
		if (usersArray == null)
		{
			usersArray = new ArrayList<>(4);
		}
		else
		{
			foundUser = findUserByName(usersArray, newUser.getName());
		}
		// For a known name the stored entry takes the new user's settings and the higher score of
		// both; otherwise the user is added.
		if (foundUser != null )
		{
			//if the player already here then we need to merge min and max stored and a new one values
			newUser.mergeUserScore(foundUser);
			foundUser.copyFrom(newUser);
		}
		else usersArray.add(newUser);
		PreferencesManager.saveObject(context, usersPreferenceSrtring, usersArray);
	}

	/**
	 * select the record # pretendent as a player in the game
	 * @param context
	 * @param name
	 */
	public static void setUserAsPlayer(Context context, String name)
	{
		ArrayList<User> usersArray = getUsersArray(context);
		User playerUser =  findUserByName(usersArray, name);
		if (playerUser == null)
		{
			// With no match, a null name is searched as "Guest"; if no guest exists yet one is
			// created and saved.
			playerUser = findUserByName(usersArray, null);
			if (playerUser == null)
			{
				playerUser = new User("Guest", 0, 0, null);
				addUser(context, playerUser);
			}
		}
		 // A copy is saved under its own key, so later changes to the list entry do not reach the
		 // playing user.
		 savePreferenceUserPlayng(context, playerUser);
	}

	public static User getPreferenceUserPlaying(Context context)
	{
		return PreferencesManager.loadObject(context, userPlayingPreferenceSrtring, User.class, null);
	}

	private static User findUserByName(ArrayList<User> usersArray, String name)
	{
		// A null name stands for the guest entry.
		if (name == null)
		{
			name = "Guest";
		}
		if (usersArray == null || usersArray.size() == 0) return null;
		for (User user : usersArray)
		{
			if (name.equals(user.getName()))
			{
				return user;
			}
		}
		return null;
	}

	public static void removeFromSettings(Context context, String name)
	{
		ArrayList<User> usersArray = getUsersArray(context);
		User foundUser = findUserByName(usersArray, name);
		if (foundUser == null) return;
		// remove() matches with User.equals, which compares every field, not only the name.
		usersArray.remove(foundUser);
		PreferencesManager.saveObject(context, usersPreferenceSrtring, usersArray);
	}

	public static void savePreferenceUserPlayng(Context context, User userPlaying)
	{
		PreferencesManager.saveObject(context, userPlayingPreferenceSrtring, userPlaying);
	}

	public static String getUserPlayingStatus(Context context)
	{
		User userPlaying = getPreferenceUserPlaying(context);
		if (userPlaying == null)
		{
			userPlaying = createGuestUser(context);
		}
		return userPlaying.getUserStatusString();
	}

	public static User getPlayingUser(Context context)
	{
		User userPlaying = getPreferenceUserPlaying(context);
		if (userPlaying == null)
		{
			return createGuestUser(context);
		}
		return userPlaying;
	}

	private static User createGuestUser(Context context)
	{
		// Saves a guest as the player, then reads it back so the caller gets the stored copy.
		setUserAsPlayer(context, null);
		return getPreferenceUserPlaying(context);
	}
}
