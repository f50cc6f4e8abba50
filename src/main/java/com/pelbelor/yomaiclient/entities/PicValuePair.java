/*
 * Mutable holder that pairs a string key with a picture File. The constructor sets both fields,
 * and the setters can replace either one later without any null checks.
 */
package com.pelbelor.yomaiclient.entities;

import java.io.File;

/**
 * Key and file pair for a picture
 */
@SuppressWarnings("unused")
public class PicValuePair{
    private String key;
    private File picFile;


    public PicValuePair(final String key, final File picFile) {
        super();
        this.key = key;
        this.picFile = picFile;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }


    public File getPicFile() {
        return picFile;
    }

    public void setPicFile(File picFile) {
        this.picFile = picFile;
    }
}
