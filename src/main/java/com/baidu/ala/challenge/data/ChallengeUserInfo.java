package com.baidu.ala.challenge.data;

/** An anchor to challenge; the challenge area gives its fields. */
public class ChallengeUserInfo {
}
