package com.baidu.ala.data;

/**
 * The challenge a person's live is in, 0 when none.
 */
public class AlaPersonChallengeData {
    public long challengeId;
}
