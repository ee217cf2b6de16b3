/*
 * Plain data holder pairing a boolean result with a member ID string.
 */
package com.torvezo.maska.pooyamaskan;

public class CheckPayModel {
    public boolean Result;
    public String MemberID;
}
