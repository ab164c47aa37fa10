/*
 * Implements the empty video model contract with nothing beyond BaseModel.
 */
package cn.telrenor.tnxandroid.mvp.model;

import cn.telrenor.tnxandroid.mvp.contract.VideoContract;

import com.cxz.baselibs.mvp.BaseModel;

public class VideoModel extends BaseModel implements VideoContract.Model {
}
