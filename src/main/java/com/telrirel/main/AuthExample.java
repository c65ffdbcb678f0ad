/*
 * Declares an empty public class with no members.
 */
package com.telrirel.main;

public class AuthExample {
}
