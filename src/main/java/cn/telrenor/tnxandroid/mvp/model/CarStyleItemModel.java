/*
 * Adds nothing to BaseModel; it only satisfies the car style item model contract.
 */
package cn.telrenor.tnxandroid.mvp.model;

import cn.telrenor.tnxandroid.mvp.contract.CarStyleItemContract;

import com.cxz.baselibs.mvp.BaseModel;

public class CarStyleItemModel extends BaseModel implements CarStyleItemContract.Model {
}
