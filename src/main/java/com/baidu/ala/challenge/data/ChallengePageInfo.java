package com.baidu.ala.challenge.data;

/** A page of anchors to challenge; the challenge area gives its fields. */
public class ChallengePageInfo {
}
