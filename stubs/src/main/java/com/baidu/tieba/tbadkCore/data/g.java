// Stands in for the host app's purchase result (obfuscated name): which flow asked for the T-dou that were bought.
package com.baidu.tieba.tbadkCore.data;

public class g {
    private final int fromDecreaseGiftStepStrategy;

    public g(int fromDecreaseGiftStepStrategy) {
        this.fromDecreaseGiftStepStrategy = fromDecreaseGiftStepStrategy;
    }

    public int isFromDecreaseGiftStepStrategy() {
        return fromDecreaseGiftStepStrategy;
    }
}
