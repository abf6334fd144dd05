// Stands in for the host app's browsing-history message: the host keeps each page it is handed.
package com.baidu.tbadk.core.message;

import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.tbadk.TbPageContext;

public class HistoryMessage extends CustomResponsedMessage<Object> {
    public TbPageContext<?> Activity;
    public int threadType;
    public String liveId;
    public String userName;
    public String forumName;
    public String description;

    public HistoryMessage() {
        super(2001178);
    }
}
