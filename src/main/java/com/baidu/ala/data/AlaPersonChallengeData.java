package com.baidu.ala.data;

/** A challenge of a person that can be opened again; the challenge area gives its fields. */
public class AlaPersonChallengeData {
    public long challengeId;
}
