// Stands in for the host app's HTTP task; the common-param, tbs and session flags are the host's and kept as given, and
// the network stand-in answers a task that needs login, unsent, while nobody is signed in.
package com.baidu.tbadk.task;

import com.baidu.adp.framework.task.HttpMessageTask;

public class TbHttpMessageTask extends HttpMessageTask {
    private boolean isNeedLogin;
    private boolean isNeedAddCommenParam;
    private boolean isNeedTbs;
    private boolean isUseCurrentBDUSS;

    public TbHttpMessageTask(int cmd, String url) {
        super(cmd, url);
    }

    public void setIsNeedLogin(boolean isNeedLogin) {
        this.isNeedLogin = isNeedLogin;
    }

    public boolean isNeedLogin() {
        return isNeedLogin;
    }

    public void setIsNeedAddCommenParam(boolean isNeedAddCommenParam) {
        this.isNeedAddCommenParam = isNeedAddCommenParam;
    }

    public void setIsNeedTbs(boolean isNeedTbs) {
        this.isNeedTbs = isNeedTbs;
    }

    public void setIsUseCurrentBDUSS(boolean isUseCurrentBDUSS) {
        this.isUseCurrentBDUSS = isUseCurrentBDUSS;
    }
}
