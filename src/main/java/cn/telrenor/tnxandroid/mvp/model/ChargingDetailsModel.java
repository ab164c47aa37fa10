/*
 * Carries no requests; it only satisfies the charging details model contract.
 */
package cn.telrenor.tnxandroid.mvp.model;

import cn.telrenor.tnxandroid.mvp.contract.ChargingDetailsContract;

import com.cxz.baselibs.mvp.BaseModel;

public class ChargingDetailsModel extends BaseModel implements ChargingDetailsContract.Model {
}
