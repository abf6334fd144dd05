// Stands in for the host app's switch widget (com.baidu.adp): only its on and off states are used.
package com.baidu.adp.widget.BdSwitchView;

public class BdSwitchView {
    public enum SwitchState { ON, OFF }
}
