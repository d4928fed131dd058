/*
 * Groups the user id, auth token, key and token header name that are kept after login.
 */
package com.example.rczyclientapp.model;

public class LoginData {

    //用户登录后的Id
    public String id;
    //鉴权token
    public String token;
    //密钥
    public String aesKey;
    //鉴权请求头
    public String tokenHead;

}
