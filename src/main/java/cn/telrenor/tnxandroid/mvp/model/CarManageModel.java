/*
 * Implements the car manage model contract with no methods of its own.
 */
package cn.telrenor.tnxandroid.mvp.model;

import cn.telrenor.tnxandroid.mvp.contract.CarManageContract;

import com.cxz.baselibs.mvp.BaseModel;

public class CarManageModel extends BaseModel implements CarManageContract.Model {
}
