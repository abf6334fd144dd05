package com.baidu.ala.challenge.data;

/** A challenge between two lives; its stages. */
public class ChallenfeInfoData {
    public enum ChallengeStatus {
        CHALLENGE_STAGE_NONE, CHALLENGE_STAGE_CHALLENGING
    }
}
