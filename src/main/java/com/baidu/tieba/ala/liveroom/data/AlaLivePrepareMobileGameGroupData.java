package com.baidu.tieba.ala.liveroom.data;

/**
 * One row of the game picker: up to four games, a missing one is null.
 */
public class AlaLivePrepareMobileGameGroupData {
    public AlaLivePrepareMobileGameData firstGame;
    public AlaLivePrepareMobileGameData secondGame;
    public AlaLivePrepareMobileGameData thirdGame;
    public AlaLivePrepareMobileGameData fourthGame;
}
