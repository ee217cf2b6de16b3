/*
 * Holds one member's profile as public fields filled by JsonHelper.EditProfile; the edit screen
 * shows the first record's fields, and MemberID, UserName, Password, ShParvandeh and PublishDate
 * are not read there.
 */
package com.torvezo.maska.pooyamaskan;

public class EditProfileModel
{
    public long MemberID;
    public String UserName;
    public String Password;
    public String NameOzv;
    public String Family;
    public String FatherName;
    public String ShSh;
    public String CodeMelli;
    public String Birthday;
    public String Mobile;
    public String Tel;
    public String CodePosti;
    public String Address;
    public String Email;
    public String ShPersoneli;
    public String ShParvandeh;
    public String CodeOzviyat;
    public String PublishDate;
}
