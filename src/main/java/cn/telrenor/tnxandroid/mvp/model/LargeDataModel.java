/*
 * Adds no members; everything this model offers comes from BaseModel.
 */
package cn.telrenor.tnxandroid.mvp.model;

import cn.telrenor.tnxandroid.mvp.contract.LargeDataContract;

import com.cxz.baselibs.mvp.BaseModel;

public class LargeDataModel extends BaseModel implements LargeDataContract.Model {
}
