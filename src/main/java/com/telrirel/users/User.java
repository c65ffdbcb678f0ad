/*
 * A player record that is stored as Gson JSON through UserStorsge, both in the user list and as
 * the current player. It holds the name, scores, level, last play time, field size and two flags
 * for Android's side and turn. equals and hashCode cover the same eight fields. mergeUserScore and
 * copyFrom work as a pair in UserStorsge.addUser: the incoming user first takes the higher scores
 * of the stored one, then the stored one copies everything except name and time from it.
 * getUserStatusString builds the score line shown to the player, ordered for the locale's text
 * direction.
 */
package com.telrirel.users;

import android.text.TextUtils;
import android.view.View;

import com.telrirel.controller.GameController;
import com.telrirel.main.MainActivity;
import com.telrirel.main.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class User
{
	private String name;
	private int points;
	private int record;
	private int gameLevel;
	private String lastTimePlay;
	private int fieldSize;
	boolean isAndroidStarts;
	/**
	 * True unless set otherwise, so a new user has Android playing Zero by default.
	 */
	boolean isAndroidPlaysZero = true;

	/**
	 * Gson can use this constructor when reading stored JSON, so field initializers such as
	 * isAndroidPlaysZero = true apply to keys the JSON lacks.
	 */
	public User()
	{

	}

	public User(String name, int points, int record, String lastTimePlay)
	{
		this.name = name;
		this.points = points;
		this.record = record;
		// The play time is stamped at creation, and the field size starts at
		// MainActivity.DEFAULT_FIELD_SIZE; gameLevel and isAndroidStarts keep their zero and false
		// defaults.
		this.lastTimePlay = getCurrentTimeStamp();
		fieldSize = MainActivity.DEFAULT_FIELD_SIZE;
	}

	public static String getCurrentTimeStamp()
	{
		// Uses the default locale with millisecond resolution; a new formatter is built on each
		// call.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
		return dateFormat.format(new Date());
	}

	@Override
	public boolean equals(Object o)
	{
		if (this == o) return true;
		// Compares the same fields that hashCode uses.
		if (o == null || getClass() != o.getClass()) return false;

		User user = (User) o;

		// Two users are equal only when all eight fields match, last play time included.
		if (points != user.points) return false;
		if (record != user.record) return false;
		if (gameLevel != user.gameLevel) return false;
		if (fieldSize != user.fieldSize) return false;
		if (isAndroidStarts != user.isAndroidStarts) return false;
		if (isAndroidPlaysZero != user.isAndroidPlaysZero) return false;
		if (lastTimePlay != null ? !lastTimePlay.equals(user.lastTimePlay) : user.lastTimePlay != null) return false;
		return name != null ? name.equals(user.name) : user.name == null;

	}

	@Override
	public int hashCode()
	{
		// Combines the same eight fields as equals with the usual multiplier of 31, so users that
		// are equal have equal hashes.
		int result = name != null ? name.hashCode() : 0;
		result = 31 * result + points;
		result = 31 * result + record;
		result = 31 * result + (lastTimePlay != null ? lastTimePlay.hashCode() : 0);
		result = 31 * result + gameLevel;
		result = 31 * result + fieldSize;
		result = 31 * result + (isAndroidStarts ? 1 : 0);
		result = 31 * result + (isAndroidPlaysZero ? 1 : 0);
		return result;
	}

	public int getGameLevel()
	{
		return gameLevel;
	}

	public int getFieldSize()
	{
		return fieldSize;
	}

	public boolean isAndroidStarts()
	{
		return isAndroidStarts;
	}

	public boolean isAndroidPlaysZero()
	{
		return isAndroidPlaysZero;
	}

	public void setGameLevel(int gameLevel)
	{
		this.gameLevel = gameLevel;
	}

	public void setFieldSize(int fieldSize)
	{
		this.fieldSize = fieldSize;
	}

	public void setAndroidStarts(boolean androidStarts)
	{
		isAndroidStarts = androidStarts;
	}

	public void setAndroidPlaysZero(boolean androidPlaysZero)
	{
		isAndroidPlaysZero = androidPlaysZero;
	}

	public String getName()
	{
		return name;
	}

	public int getPoints()
	{
		return points;
	}

	public int getRecord()
	{
		return record;
	}

	public String getLastTimePlay()
	{
		return lastTimePlay;
	}

	public void setPoints(int points)
	{
		this.points = points;
	}

	public void setRecord(int record)
	{
		this.record = record;
	}

	public void setLastTimePlay(String lastTimePlay)
	{
		this.lastTimePlay = lastTimePlay;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getUserStatusString()
	{
		String result ;
		final int layoutDir = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault());
		if (layoutDir == View.LAYOUT_DIRECTION_RTL)
		{
			// In right-to-left locales each number is put before its word. For points 5 and record
			// 9, other locales give score_word + "5   " + best_result_word + "9".
			result = points + GameController.getController().getContext().getString(R.string.score_word) + "   " + record + GameController.getController().getContext().getString(R.string.best_result_word);
		}
		else
		{
			result = GameController.getController().getContext().getString(R.string.score_word) + points + "   " + GameController.getController().getContext().getString(R.string.best_result_word) + record;
		}
		return result;
	}

	/**
	* merge two user as one; one is this one, another is the attached one.
	* the merging assume that both user has the same name
	*/
	public void mergeUserScore(User with)
	{
		// With a different name nothing changes.
		if (!name.equals(with.getName())) return;
		// Only raises values: with points 3 here and 7 in with, points becomes 7; with 9 here and
		// 4 in with, 9 stays.
		if (points < with.getPoints()) points = with.getPoints();
		if (record < with.getRecord()) record = with.getRecord();
	}

	/**
	 * In UserStorsge.addUser the stored entry calls this after the incoming user has merged the
	 * best scores, so the entry ends up with the higher scores and the incoming settings.
	 */
	public void copyFrom(User with)
	{
		//copies score and game settings, but not the name or the last play time
		record = with.getRecord();
		points = with.getPoints();
		setAndroidPlaysZero(with.isAndroidPlaysZero());
		setAndroidStarts(with.isAndroidStarts());
		setGameLevel(with.getGameLevel());
		setFieldSize(with.getFieldSize());
	}
}
