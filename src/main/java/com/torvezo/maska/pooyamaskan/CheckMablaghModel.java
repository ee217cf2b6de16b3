/*
 * One deposit or cheque row from the list reply parsed by JsonHelper.CheckMabalegh; the adapter
 * reads its fields directly.
 */
package com.torvezo.maska.pooyamaskan;

public class CheckMablaghModel {
    public long RowNumber;
    public String CheckDate;
    public long IDMab;
    public long MemberID;
    public String DateVariz;
    public String Score;
    public String NameProject;
    /**
     * Its sign picks the adapter's colour: zero or more success, negative error.
     */
    public long MabFishCheck;
    public String NameBank;
    public int IDCheck;
    public String ShFishCheck;
    public String TypeMab;
    public int IDTypeMab;
    public int ModdateVariz;
    public String Sharh;
    public boolean TayidShode;
}
