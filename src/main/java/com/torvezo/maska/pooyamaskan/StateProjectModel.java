/*
 * Holds one row parsed by JsonHelper.StateProject; the adapter displays seven of its ten fields.
 */
package com.torvezo.maska.pooyamaskan;

public class StateProjectModel {
    public String DateMohasebeh;
    public long MemberID;
    public String NameProject;
    public String Rotbeh;
    public long RowNumber;
    public String ScoreParameters;
    public long ScoreID;
    public String SumScore;
    public long SumVarizi;
    public String ScoreVarizi;
}
