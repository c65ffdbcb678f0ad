/*
 * Two user-list actions; the remove screen's adapter receives REMOVE_FROM_SETTINGS.
 */
package com.telrirel.users;

public enum UserProcessCommand
{
	REMOVE_FROM_SETTINGS,
	SET_AS_GAME_PLAYER;
}
