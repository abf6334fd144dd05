package com.baidu.ala.service;

/**
 * The synced settings. Times are in milliseconds.
 */
public class AlaSyncData {
    /** The zip of challenge animation frames and its MD5. */
    public String challengeResUrl;
    public String challengeResMd5;
    public String alaChallengeDescriptionUrl;
    public String alaChallengeEntryUrl;
    public String alaPkEntryUrl;
    public boolean isAlaLivePkOpen;
    public long alaLivePkMatchTimeOut = 60000;
    public long alaLivePkCheckInterval = 5000;
}
