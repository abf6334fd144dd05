// Stands in for the host app's layout mode, which the host's skinning applies to inflated views; the stand-in
// keeps no skin, so the mode is only what subclasses make of it.
package com.baidu.tbadk.core;

public class LayoutMode {
}
