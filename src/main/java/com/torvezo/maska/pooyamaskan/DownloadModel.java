/*
 * One downloadable entry; DownloadAdapter shows DateErsal and Comments and opens DownloadLink.
 */
package com.torvezo.maska.pooyamaskan;

public class DownloadModel {
    public int MemberID;
    public int AttachementID;
    public String DownloadLink;
    public String DateErsal;
    public  String Comments;
}
