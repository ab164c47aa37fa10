/*
 * An empty IModel implementation for model classes to extend.
 */
package com.cxz.baselibs.mvp;

public class BaseModel implements IModel {
}
