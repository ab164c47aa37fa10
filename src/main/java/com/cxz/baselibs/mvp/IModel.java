/*
 * A marker interface with no methods; BasePresenter bounds its model type by it.
 */
package com.cxz.baselibs.mvp;

public interface IModel {
}
