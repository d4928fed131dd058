/*
 * Serializable holder for one file URL string.
 */
package com.example.rczyclientapp.model;

import java.io.Serializable;

public class UploadBean implements Serializable {
    public String fileUrl;


}
