package com.baidu.ala.challenge.data;

/** The state of a challenge; the challenge area gives its fields. */
public class ChallengeMetaInfo {
}
