/*
 * Plain holder for a login-check reply: payment, member id, token, message.
 */
package com.torvezo.maska.pooyamaskan;

public class CheckLoginModel {
    public boolean Payed;
    public long MemberID;
    public boolean SaledByCompany;
    public String Token;
    public String Message;
}
