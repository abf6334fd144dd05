// Stands in for the host app's activity transitions: the page opens and closes with the system's fade.
package com.baidu.tbadk;

public class ActivityPendingTransitionFactory {
    public static void enterExitAnimation(TbPageContext<?> pageContext, int type) {
        pageContext.getPageActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public static void closeAnimation(TbPageContext<?> pageContext, int type) {
        pageContext.getPageActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
