// Stands in for the host app's framework data: how a config's intent is started.
package com.baidu.tbadk.core.frameworkData;

public enum IntentAction {
    Activity, ActivityForResult
}
