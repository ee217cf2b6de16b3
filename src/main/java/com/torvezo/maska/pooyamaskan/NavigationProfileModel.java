/*
 * Plain holder of three public string fields, Img, ShParvandeh and FullName, with no behavior.
 */
package com.torvezo.maska.pooyamaskan;

public class NavigationProfileModel {
    public String Img;
    public String ShParvandeh;
    public String FullName;
}
