/*
 * Login request with getters and setters for code, phone and uuid, plus a password.
 */
package com.example.rczyclientapp.model;

public class LoginParam {


    /**
     * 验证码
     */
    public String code;
    /**
     * 手机号
     */
    public String userPhone;
    /**
     * 设备Id
     */
    public String uuid;

    /**
     * password has no accessor, so callers read and write this field directly.
     */
    public String password;

    public LoginParam() {
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

}
