/*
 * Drives the credit flow from the room side through bus messages. prepareForCredit posts the
 * anchor id under 2921354. enterCreditPage opens the credit page through command 2001447 and
 * records that it did so. notifyGetCreditInfo later posts 2921355 with true, but only once per
 * page entry. The static methods classify a status code.
 */
package com.baidu.ala.credit;

import com.baidu.tbadk.core.util.UtilHelper;
import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.adp.lib.util.DeviceUtils;
import com.baidu.adp.lib.util.StringUtils;
import com.baidu.ala.credit.data.AlaCreditInfo;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tieba.pluginAla.R;

public class AlaCreditHelper {

    private boolean isEnterCreditPage;

    public static boolean isCreditSucc(int status) {
        return AlaCreditInfo.CREDIT_ST_SUCC == status;
    }

    /**
     * True for any code other than 1 and 2, so 3 and also 0, which optInt yields for a missing
     * field, both count as on.
     */
    public static boolean isCreditSwitchOn(int status) {
        return AlaCreditInfo.CREDIT_ST_SUCC != status &&
                AlaCreditInfo.CREDIT_ST_FAIL != status;
    }

    public void prepareForCredit (String anchorId) {
        sendPrepareCreditInfoMessage(anchorId);
    }

    public void enterCreditPage(String anchorId) {
        if (!StringUtils.isNull(anchorId)) {
            // Only sends when some handler answers command 2001447; otherwise a toast with the
            // wallet-not-found text is shown instead.
            if (TbadkCoreApplication.getInst().appResponseToCmd(2001447)) {
                MessageManager.getInstance().sendMessage(new CustomMessage(2001447, anchorId));
                isEnterCreditPage = true;
            } else {
                UtilHelper.showToast(TbadkCoreApplication.getInst().getContext(), R.string.plugin_pay_wallet_not_found);
            }
        }
    }

    public void notifyGetCreditInfo() {
        if (isEnterCreditPage) {
            // The flag is cleared before sending, so repeated calls after one page entry post the
            // message once.
            isEnterCreditPage = false;
            sendGetCreditInfoMessage();
        }
    }

    private void sendGetCreditInfoMessage() {
        CustomResponsedMessage customResponsedMessage = new CustomResponsedMessage(2921355, Boolean.valueOf(true));
        MessageManager.getInstance().dispatchResponsedMessage(customResponsedMessage);
    }

    private void sendPrepareCreditInfoMessage(String anchorId) {
        if (!StringUtils.isNull(anchorId)) {
            CustomResponsedMessage customResponsedMessage = new CustomResponsedMessage(2921354, anchorId);
            MessageManager.getInstance().dispatchResponsedMessage(customResponsedMessage);
        }
    }
}
