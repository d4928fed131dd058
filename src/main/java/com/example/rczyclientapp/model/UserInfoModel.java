/*
 * Response envelope with one extra flag that tells whether a key exists.
 */
package com.example.rczyclientapp.model;

public class UserInfoModel extends BaseModel {
    public boolean keyExist;
}
