/*
 * Plain holder of three public string fields filled from a login response: Token, Message, and
 * Price, which loginUser parses as an int.
 */
package com.torvezo.maska.pooyamaskan;

public class LoginModel {
    public String Token;
    public String Message;
    public String Price;
}
