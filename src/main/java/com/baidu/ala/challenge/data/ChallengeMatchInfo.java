package com.baidu.ala.challenge.data;

/** A challenge match; the challenge area gives its fields. */
public class ChallengeMatchInfo {
}
