package com.baidu.ala.challenge.data;

/**
 * Challenge state shared by the model and its callers.
 */
public class ChallenfeInfoData {
    /**
     * NONE: no match and no challenge. MATCHING: a random or direct match is waiting for a rival.
     * CHALLENGING: a challenge is running and its info is polled.
     */
    public enum ChallengeStatus {
        CHALLENGE_STAGE_NONE,
        CHALLENGE_STAGE_MATCHING,
        CHALLENGE_STAGE_CHALLENGING
    }
}
