package com.baidu.ala.resource;

/** Where the live features keep downloaded resources. */
public class AlaResourceHelper {
    public static final String CHALLENGE_ZIP_RES_DIR = "ala_challenge_res";
}
