package com.cxz.baselibs.bean;

import java.io.Serializable;

/**
 * Base of the app's Gson beans; Serializable so beans can travel in bundles.
 */
public class BaseBean implements Serializable {
}
