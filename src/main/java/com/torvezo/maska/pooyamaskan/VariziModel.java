/*
 * Holds one list row as public fields; JsonHelper.Varizi returns lists of these, and VariziAdapter
 * reads them when binding.
 */
package com.torvezo.maska.pooyamaskan;

public class VariziModel {

    public long IDMab;
    public int IDTypeMab;
    public long MabFishCheck;
    public String ShFishCheck;
    public long MemberID;
    public int ModdateVariz;
    public String DateVariz;
    public String DateMoasser;
    public String NameProject;
    public String Score;
    public String NameBank;
    public String TypeMab;
}
