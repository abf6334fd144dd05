/*
 * A model with no behaviour of its own: loading and cancelling both do nothing and return false.
 */
package com.baidu.tieba.ala.alasquare.dynamic.model;

import com.baidu.adp.base.BdBaseModel;

public class AlaSquareDynamicModel extends BdBaseModel {
    @Override
    protected boolean LoadData() {
        return false;
    }

    @Override
    public boolean cancelLoadData() {
        return false;
    }
}
